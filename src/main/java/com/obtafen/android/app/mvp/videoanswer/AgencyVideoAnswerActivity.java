/*
 * Screen shown when a video call invite arrives from a push. It reads the caller from the
 * MATCH_DATA extra, shows the call fee (with a struck-through full fee and a discounted fee when a
 * coupon is available), and counts down to an auto-reject. onStart() fetches the current user,
 * then starts the waiting animation and the countdown. onAccept() needs that user: it opens the
 * store when the balance is below the discounted fee, and otherwise shows the connecting state and
 * finishes after one second. Cancel, accept and the countdown's end each log a
 * VIDEO_CHAT_RECEIVED_CLICK event with their own result.
 */
package com.obtafen.android.app.mvp.videoanswer;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.match.MatchView;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.swipecard.loading.RadarView;

public class AgencyVideoAnswerActivity extends BaseTwoPInviteActivity {

  /**
   * Null when MATCH_DATA cannot be turned into a user; in that case onCreate() finishes.
   */
  private OldMatchUser matchUser;
  /**
   * This field is set only in the onStart() fetch callback, and onAccept() returns early until it
   * is set.
   */
  private OldUser currentUser;

  MatchView mMatchAvatar;

  RadarView mMatchRadar;

  TextView feeTextView;

  TextView feeDiscountTextView;

  // --------------------------------------- Accept
  TextView mPcGirlAcceptAnimationText;
  FrameLayout mPcGirlAcceptAnimationLayout;
  TextView status;

  /**
   * Created again on each onStart() fetch after cancelling the previous timer; it is also
   * cancelled on accept, on cancel and in onDestroy().
   */
  private CountDownTimer acceptTimer;
  View mToast;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(2131558464);
    ButterKnife.bind(this);

    // getExtras() must be non-null. When fromJson yields null, the activity finishes without
    // filling the views or creating the handler.
    String matchInvite = getIntent().getExtras().getString("MATCH_DATA");
    matchUser = GsonConverter.fromJson(matchInvite, OldMatchUser.class);
    if (matchUser == null) {
      finish();
    } else {
      updateViews();
      // The handler exists only on this branch, which is why onAccept() and onDestroy() check it
      // for null.
      handler = new Handler();
      StatisticUtils.newEvent("VIDEO_CHAT_RECEIVED")
          .put("from", "push_accept")
          .put("talent_uid", String.valueOf(matchUser.getUid()))
          .send();
    }
  }

  private void updateViews() {
    // If dpToPx(52) and dpToPx(56) return 156 and 168, a 2000 px screen gives (2000 - 156 - 168) *
    // 0.4 - 168 = 502.4, cut to 502 px.
    int topMargin = (int) ((WindowUtil.getScreenHeight() - DensityUtil.dpToPx(52) - DensityUtil.dpToPx(56)) * 0.4 - DensityUtil.dpToPx(56));
    MarginUtil.setMargins(
        mMatchAvatar,
        0,
        topMargin,
        0,
        0);
    mMatchRadar.setPaintColor(RadarView.VIDEO_PAINT_COLOR);
    mMatchRadar.setVisibility(View.VISIBLE);
    feeTextView.setText(ResourceUtil.getFormattedString(2131952263, matchUser.getPrivateCallFee()));
    // With a coupon, the full fee is struck through and the discounted fee is shown beside it. The
    // else branch sets the paint flags to 0, which also clears anti-aliasing.
    if (CallCouponHelper.getInstance().hasAvailableCoupon()) {
      feeTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      feeTextView.setTextColor(ResourceUtil.getColor(2131099925));
      feeDiscountTextView.setText(ResourceUtil.getFormattedString(2131952263,
          CallCouponHelper.getInstance().getDiscountedFee(matchUser.getPrivateCallFee())));
      feeDiscountTextView.setVisibility(View.VISIBLE);
    } else {
      feeTextView.getPaint().setFlags(0);
      feeTextView.setTextColor(ResourceUtil.getColor(2131099926));
      feeDiscountTextView.setVisibility(View.GONE);
    }

    status.setText(ResourceUtil.getFormattedString(2131952337, matchUser.getFirstName()));
  }

  @OnClick
  public void onAccept() {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    // These guards cover a tap that arrives before the onStart() user fetch has returned, or after
    // matchUser failed to parse.
    if (currentUser == null || matchUser == null) {
      return;
    }

    // The balance is compared with the discounted fee, so with a coupon a user holding less than
    // the full fee can still accept.
    if (currentUser.getMoney() < CallCouponHelper.getInstance().getDiscountedFee(matchUser.getPrivateCallFee())) {
      ActivityUtil
          .openStore(this, AppConstant.EnterSource.push_accept, StoreTip.common, true);
    } else {
      if (acceptTimer != null) {
        acceptTimer.cancel();
      }
      status.setText(ResourceUtil.getString(2131952832));
      mMatchAvatar.startConnectingAnimation();
      mPcGirlAcceptAnimationLayout.setVisibility(View.GONE);
      if (handler != null) {
        // Removing first leaves only one pending finish, even if this branch runs again.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, 1000);
      }
      mToast.setVisibility(View.VISIBLE);

      StatisticUtils.newEvent("VIDEO_CHAT_RECEIVED_CLICK")
          .put("from", "push_accept")
          .put("talent_uid", String.valueOf(matchUser.getUid()))
          .put("result", "accept")
          .send();
    }
    // The notification is sent on both branches, including when the store is opened.
    ConversationHelper.getInstance()
        .sendInviteNotification(matchUser.getUid(), "push_accept", 4, new BaseGetObjectCallback.SimpleCallback<>());
  }

  @OnClick
  public void onCancel() {
    if (DoubleClickUtil.isDoubleClick() || ActivityUtil.isFinished(this)) {
      return;
    }
    if (acceptTimer != null) {
      acceptTimer.cancel();
    }
    finish();
    StatisticUtils.newEvent("VIDEO_CHAT_RECEIVED_CLICK")
        .put("from", "push_accept")
        .put("talent_uid", String.valueOf(matchUser.getUid()))
        .put("result", "reject")
        .send();
  }

  private Handler handler;
  private Runnable finishRunnable = new Runnable() {
    @Override
    public void run() {
      finishActivitySafely();
    }
  };

  private void finishActivitySafely() {
    if (DoubleClickUtil.isDoubleClick() || ActivityUtil.isFinished(this)) {
      return;
    }
    finish();
  }

  @Override
  protected void onDestroy() {
    if (handler != null) {
      handler.removeCallbacks(finishRunnable);
    }
    // With the handler null, onAccept() can no longer post a finish after destruction.
    handler = null;
    if (acceptTimer != null) {
      acceptTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
      @Override
      public void onFetched(OldUser user) {
        // A null mMatchAvatar means the views are not bound, so no avatars, animation or timer are
        // set up.
        if (mMatchAvatar == null) {
          return;
        }
        currentUser = user;
        mMatchAvatar.setAvatars(
            currentUser.getMiniAvatar(),
            matchUser.getMiniAvatar());
        mMatchAvatar.prepareAnimation();
        mMatchAvatar.startWaitingAnimation();
        mPcGirlAcceptAnimationLayout.setVisibility(View.VISIBLE);
        if (acceptTimer != null) {
          acceptTimer.cancel();
        }
        // The duration comes from remote config and the timer ticks every second; integer division
        // truncates, so a millisUntilFinished of 29500 shows 29, and Math.max keeps the shown
        // value from going below 0.
        acceptTimer = new CountDownTimer(FirebaseRemoteConfigHelper.getInstance().getInviteCountdownMillis(), 1000L) {
          @Override
          public void onTick(long millisUntilFinished) {
            if (mPcGirlAcceptAnimationText == null) {
              return;
            }
            int second = (int) (millisUntilFinished / 1000);
            second = Math.max(0, second);
            mPcGirlAcceptAnimationText
                .setText(ResourceUtil.getFormattedString(2131952616, second));
          }

          @Override
          public void onFinish() {
            // With the text view null, the timer neither finishes the activity nor logs the
            // auto-reject.
            if (mPcGirlAcceptAnimationText == null) {
              return;
            }
            finish();
            StatisticUtils.newEvent("VIDEO_CHAT_RECEIVED_CLICK")
                .put("from", "push_accept")
                .put("talent_uid", String.valueOf(matchUser.getUid()))
                .put("result", "auto_reject")
                .send();
          }
        };
        acceptTimer.start();
      }
    });
  }

  @Override
  public boolean handleInvite(CombinedConversationWrapper wrapper) {
    // Returns false for every wrapper passed in.
    return false;
  }
}
