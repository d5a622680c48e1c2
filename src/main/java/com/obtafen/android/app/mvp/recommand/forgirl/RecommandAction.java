/*
 * Callbacks for acting on a shown user: skip, follow, and report a follow-state change with its
 * loading flag.
 */
package com.obtafen.android.app.mvp.recommand.forgirl;

import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;

public interface RecommandAction {

    void onSkipUser(UserInfo userInfo);

    void onFollowUser(UserInfo userInfo);

    void onUserStateChanged(UserInfo user, boolean isFollowed, boolean loading);
}
