/*
 * Receives callbacks from a report dialog opened for one match and relays them to the
 * DiscoverMainFragment's presenter and bars. The presenter is paused when the report items appear
 * and resumed in onDestroyView, which also hides the top and bottom bars and turns off the dark
 * status bar font.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.modules.report.BaseReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.util.ToastUtils;

class DiscoverMainReportListener implements BaseReportDialog.Listener {
    final DiscoverMainFragment fragment;
    final OldMatch match;

    DiscoverMainReportListener(DiscoverMainFragment fragment, OldMatch match) {
        this.fragment = fragment;
        this.match = match;
    }

    @Override
    public void onItemsShown() {
        fragment.presenter.pause();
    }

    @Override
    public void onDismissed() {
        ToastUtils.show(R.string.report_not_sent);
    }

    @Override
    public void onItemClicked(Item item) {
        // The chosen reason is attached to the match; onReportResult later passes the success or
        // failure for the same match.
        if (fragment.presenter != null && match != null) {
            fragment.presenter.setMatchMessage(match, item.getReason());
        }
    }

    @Override
    public void onReportResult(Item item, boolean result) {
        if (fragment.presenter != null && match != null) {
            fragment.presenter.setMatch(match, result);
        }
    }

    @Override
    public void onDestroyView() {
        fragment.presenter.resume();
        fragment.bars.getTopBar().setVisible(false);
        fragment.bars.getBottomBar().setVisible(false);
        ImmersionBar.with(fragment.getActivity())
                .statusBarDarkFont(false)
                .init();
    }
}
