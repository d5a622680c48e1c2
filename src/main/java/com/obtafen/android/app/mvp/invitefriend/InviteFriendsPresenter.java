/*
 * Loads invite data for the screen in two chained steps. onStart asks FriendLinksHelper for the
 * share links and passes them to the view. Only after that succeeds does it ask
 * InviteFriendTestHelper for the invited users, then hands them over with the reward list taken
 * from the links response. A links failure goes to showLoadError. Every callback checks isDetached
 * first, because onDestroy clears the view and activity and answers may arrive later.
 */
package com.obtafen.android.app.mvp.invitefriend;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;
import com.obtafen.android.app.helper.FriendLinksHelper;
import com.obtafen.android.app.helper.InviteFriendTestHelper;
import com.obtafen.android.app.util.ActivityUtil;

import java.util.List;

public class InviteFriendsPresenter implements InviteFriendsContract.Presenter {
    private InviteFriendsContract.View view;
    private Activity activity;

    public InviteFriendsPresenter(Activity activity, InviteFriendsContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Late answers return early here instead of reaching a screen whose activity is invalid or
     * whose view was cleared by onDestroy.
     */
    private boolean isDetached() {
        return ActivityUtil.isActivityInvalid(this.activity) || this.view == null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
        // The activity calls this on every start, so each return to the screen fetches the links
        // again.
        FriendLinksHelper.getInstance().getLinks(new BaseGetObjectCallback<GetAddFriendsLinksResponse>() {
            @Override
            public void onFetched(GetAddFriendsLinksResponse object) {
                if (isDetached()) {
                    return;
                }

                InviteFriendsPresenter.this.view.showLinks(object);

                // 获取用户邀请列表
                InviteFriendTestHelper.getInstance().getInviteSuccessList(new BaseGetObjectCallback.SimpleCallback<List<RelationUser>>() {
                    @Override
                    public void onFetched(List<RelationUser> users) {
                        if (isDetached()) {
                            return;
                        }

                        InviteFriendsPresenter.this.view.showInviteUsers(users, object.getInviteRewards());
                    }
                });
            }

            @Override
            public void onError(String message) {
                if (isDetached()) {
                    return;
                }
                InviteFriendsPresenter.this.view.showLoadError();
            }
        });
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Clearing both references makes isDetached true for any pending callback.
        this.view = null;
        this.activity = null;
    }
}
