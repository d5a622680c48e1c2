/*
 * Once the current user is fetched, shows a NewFriendDialog built from that user's small avatar
 * and the target user's avatar and first name. Confirming asks the activity to add the friend, and
 * cancelling does nothing. The userInfo and activity fields must be set before the callback fires.
 */
package com.obtafen.android.app.mvp.recommand.forgirl;

import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.widget.dialog.DialogSimpleCallback;
import com.obtafen.android.app.widget.dialog.NewFriendDialog;

class RecommandActivity$3 extends GetCurrentUser.SimpleCallback {
  UserInfo userInfo;

  RecommandActivity activity;

  @Override
  public void onFetched(OldUser currentUser) {
    NewFriendDialog newFriendDialog = new NewFriendDialog(currentUser.getMiniAvatar(), userInfo.fetchAvatar(), userInfo.getFirstName(), new DialogSimpleCallback<Object>() {
              @Override
              public boolean onConfirm(Object data) {
                // The add-friend result is only observed for errors. Success does nothing, and
                // each error message goes to the activity's shared logger.
                activity.addFriend(userInfo, new ResultCallback() {
                  @Override
                  public void onSuccess() {
                  }

                  @Override
                  public void onError(String errMsg) {
                    RecommandActivity.LOGGER.error(errMsg);
                  }
                });
              return true;
              }

              @Override
              public void onCancel() {
              }
            });
    // The dialog is shown through the activity's support fragment manager, so it belongs to that
    // activity's fragments.
    newFriendDialog.showDialog(activity.getSupportFragmentManager());
  }
}
