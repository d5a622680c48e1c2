/*
 * Lists the accounts stored in the local history DAO and lets the user switch to one or delete it.
 * Tapping another account with a stored token asks the presenter to fetch its info, and a login
 * success leads to the main screen. A missing token or a failed fetch removes that entry and opens
 * the login screen. The title's right button toggles edit mode, where the footer is hidden and
 * items can be deleted through ConfirmDeleteUserDialog.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.HistoryLoginUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.HistoryLoginUserDaoHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActHistoryLoginUserBinding;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryLoginUserActivity
    extends BaseTwoPInviteActivity
    implements HistoryLoginUserContract.View {

  private static final Logger logger = LoggerFactory.getLogger(HistoryLoginUserActivity.class);

  private ActHistoryLoginUserBinding binding;

  /**
   * False at start; while it is true the footer is hidden and the adapter shows delete controls.
   */
  private boolean editMode;

  /**
   * Reloaded in full from the DAO after every removal, then handed to the adapter.
   */
  private List<HistoryLoginUser> userList;

  private HistoryLoginUserAdapter adapter;

  private View footerView;

  private ConfirmDeleteUserDialog confirmDeleteDialog;

  private HistoryLoginUserContract.Presenter presenter;

  private CustomTitleView.OnNavigationListener navigationListener =
      new CustomTitleView.OnNavigationListener.SimpleListener() {
    @Override
    public void onLeftClick() {
      finish();
    }

    @Override
    public void onRightClick() {
      // Both fields stay null when initUserList returned early or threw, so the toggle does
      // nothing then.
      if (adapter == null || footerView == null) {
        return;
      }
      editMode = !editMode;
      footerView.setVisibility(editMode ? View.GONE : View.VISIBLE);
      adapter.setEditMode(editMode);
      binding.firstTextView.setText(ResourceUtil.getString(editMode ? R.string.done2 : R.string.edit));
      binding.secondTextView.setVisibility(editMode ? View.VISIBLE : View.GONE);
      binding.titleView.setRightBtnText(
          ResourceUtil.getString(editMode ? R.string.btn_ok : R.string.add_account)
      );
    }
  };

  /**
   * The dialog is reused, but its listener is replaced on every call so it captures the user being
   * deleted now. On confirm, the listener removes that uid, reloads all rows and rebinds the
   * adapter before returning true.
   */
  private void showDeleteDialog(HistoryLoginUser user) {
    if (confirmDeleteDialog == null) {
      confirmDeleteDialog = new ConfirmDeleteUserDialog();
    }

    confirmDeleteDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
      @Override
      public void onCancel() {
        confirmDeleteDialog.dismissDialog();
      }

      @Override
      public boolean canDismissOnConfirm() {
        HistoryLoginUserDaoHelper.getInstance().removeUserId(user.getUid());
        userList = HistoryLoginUserDaoHelper.getInstance().getDao().loadAll();
        adapter.setData(userList);
        return true;
      }
    });

    confirmDeleteDialog.setUserName(user.getFirstName());
    confirmDeleteDialog.showDialog(getSupportFragmentManager());
  }


  /**
   * Used when an account has no token or its info fetch fails. It tracks is_token_valid "false",
   * drops the entry from history and the list, and opens the login screen.
   */
  private void switchAccount(long uid) {
    StatisticUtils.event("SIGNUP_ACCOUNT_CHANGE")
        .addParam("is_token_valid", "false")
        .addParam("next_uid", String.valueOf(uid))
        .track();

    HistoryLoginUserDaoHelper.getInstance().removeUserId(uid);
    userList = HistoryLoginUserDaoHelper.getInstance().getDao().loadAll();
    adapter.setData(userList);
    ActivityUtil.openLogin(this);
    ToastUtils.showSuccessToast(R.string.login_history_login_success);
  }


  @Override
  public void onLoginSuccess(OldUser user) {
    // Clears the back stack above the main screen and closes this list.
    ActivityUtil.openMainClearTop(this);
    finish();
  }

  @Override
  public void onLoginFailed() {
  }

  /**
   * A null list returns before the adapter and footer exist. The footer, which opens the login
   * screen, is attached to the wrapping SmartRecyclerAdapter, not to the inner adapter.
   */
  public void initUserList() {
    userList = HistoryLoginUserDaoHelper.getInstance().getDao().loadAll();

    if (userList == null) {
      return;
    }

    adapter = new HistoryLoginUserAdapter();
    adapter.setData(userList);
    SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(adapter);

    footerView = LayoutInflater.from(this).inflate(
        R.layout.item_history_login_user_footer,
        null,
        false);

    footerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (DoubleClickUtil.isDoubleClick()) {
          return;
        }
        ActivityUtil.openLogin(HistoryLoginUserActivity.this);
      }
    });
    smartAdapter.addFooterView(footerView);

    adapter.setItemViewCallback(new HistoryLoginUserAdapter.ItemViewCallback() {
      @Override
      public void onItemClick(@NonNull HistoryLoginUser item) {
        if (DoubleClickUtil.isDoubleClick()) {
          return;
        }

        // Tapping the account already in use is ignored.
        if (item.getUid() == CurrentUserHelper.getInstance().getCurrentUserId()) {
          return;
        }

        String token = item.getToken();

        if (token == null || token.isEmpty()) {
          switchAccount(item.getUid());
        } else {
          // On success onLoaded only records the event; the screen change comes through
          // onLoginSuccess once the presenter has set and saved the user.
          presenter.fetchUserInfo(token, new BaseDataSource.GetDataSourceCallback<OldUser>() {
            @Override
            public void onDataNotAvailable() {
              switchAccount(item.getUid());
            }

            @Override
            public void onLoaded(@NonNull OldUser user) {
              StatisticUtils.event("SIGNUP_ACCOUNT_CHANGE")
                  .addParam("is_token_valid", "true")
                  .addParam("next_uid", String.valueOf(item.getUid()))
                  .track();
            }
          });
        }
      }

      @Override
      public void onDeleteClick(@NonNull HistoryLoginUser user) {
        if (DoubleClickUtil.isDoubleClick()) {
          return;
        }
        showDeleteDialog(user);
      }
    });
    binding.recyclerView.setAdapter(smartAdapter);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Init contentView
    binding = ActHistoryLoginUserBinding.inflate(getLayoutInflater());
    View contentView = binding.getRoot();
    setContentView(contentView);

    presenter = new HistoryLoginUserPresenter(this, this);

    binding.titleView.setOnNavigationListener(navigationListener);
    // An exception while building the list is only logged, leaving the screen without a list.
    try {
      // init list
      initUserList();
    } catch (Exception e) {
      logger.error(e.getLocalizedMessage());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    navigationListener = null;
  }
}
