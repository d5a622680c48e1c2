/*
 * Shows the outcome of a ban appeal and offers logout. The "state" argument picks the display: 1
 * shows the success icon and the in-appeal text, 3 shows the failure icon and the denial text, and
 * other values leave the layout defaults. The button fetches the current user. If there is one, it
 * sends a logout request with the user's token and ignores the response. It then clears the local
 * session with logout2 and opens login. Fetch errors and need-login results only open login.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.FragmentAppealResultBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppealResultFragment extends Fragment {
  private static final Logger logger = LoggerFactory.getLogger("AppealResultFragment");

  private FragmentAppealResultBinding binding;
  /**
   * Stays 0 when no arguments are set, which newInstance never does.
   */
  private int state;

  public static AppealResultFragment newInstance() {
    return new AppealResultFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // getInt returns 0 when the key is absent.
      state = arguments.getInt("state");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_appeal_result, container, false);
    binding = FragmentAppealResultBinding.bind(view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    logger.debug("mState = {}", state);
    if (state == 1) {
      binding.resultIcon.setImageResource(R.drawable.ic_report_success);
      binding.detailText.setText(R.string.ban_in_appeal);
    } else if (state == 3) {
      binding.resultIcon.setImageResource(R.drawable.ic_report_failed);
      binding.detailText.setText(R.string.ban_appeal_deny);
    }
    binding.resultText.setOnClickListener(this::onLogoutClick);
  }

  public void logOut2() {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    CurrentUserHelper.getInstance()
        .fetchCurrentUser(
            new GetCurrentUser() {
              @Override
              public void onError() {
                // The callback may arrive after the fragment has left its activity, so login is
                // opened only for a valid activity.
                if (!ActivityUtil.isActivityInvalid(getActivity())) {
                  ActivityUtil.openLogin(getActivity());
                }
              }

              @Override
              public void onFetched(OldUser user) {
                if (user != null) {
                  BaseRequest request = new BaseRequest();
                  request.setToken(user.getToken());
                  // Fire-and-forget: the local logout below does not wait for this request.
                  ApiEndpointClient.getApiService()
                      .logOut(request)
                      .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
                }
                // Runs even when the fetched user is null, so the local session is cleared in both
                // cases.
                CurrentUserHelper.getInstance().logout2();
                if (!ActivityUtil.isActivityInvalid(getActivity())) {
                  ActivityUtil.openLogin(getActivity());
                }
              }

              @Override
              public void onNeedLogin() {
                if (!ActivityUtil.isActivityInvalid(getActivity())) {
                  ActivityUtil.openLogin(getActivity());
                }
              }
            });
    // The event is logged right after the fetch starts, not when it completes, and only for states
    // 1 and 3. State 0, for example, logs nothing.
    String banState = null;
    if (state == 1) {
      banState = "in_appeal";
    } else if (state == 3) {
      banState = "rejected";
    }
    if (!TextUtils.isEmpty(banState)) {
      StatisticUtils.createEvent("APPEAL_LOG_OUT").putParam("result", banState).logEvent();
    }
  }

  private void onLogoutClick(View view) {
    logOut2();
  }
}
