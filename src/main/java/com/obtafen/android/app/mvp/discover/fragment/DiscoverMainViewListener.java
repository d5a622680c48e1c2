/*
 * Answers the match view's user actions by calling the DiscoverMainFragment's presenter or UI;
 * presenter calls are skipped while the presenter is null.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.view.Listener;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ResourceUtil;

class DiscoverMainViewListener implements Listener {
    final DiscoverMainFragment fragment;

    DiscoverMainViewListener(DiscoverMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnlockRequested(String userId) {
        if (fragment.presenter != null) {
            // Reports the user with the fixed reason "matchBan".
            fragment.presenter.reportReason(userId, "matchBan");
        }
    }

    @Override
    public void onPopupDismissed() {
        // Shows the loading state again after the popup closes.
        fragment.setLoadingVisible(true);
    }

    @Override
    public void onCommunityLinkClicked() {
        // Opens an in-app web view titled with the community center string.
        ActivityUtil.openWebView(fragment.getAgoraActivity(), "https://www.app.example/community", ResourceUtil.getString(R.string.community_center));
    }

    @Override
    public void onAppealRequested() {
        if (fragment.presenter != null) {
            fragment.presenter.onRefreshCards();
        }
    }
}
