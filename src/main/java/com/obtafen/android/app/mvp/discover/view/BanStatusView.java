/*
 * Shows and hides a ban warning panel and reports its show and close as statistics events. A tap
 * on the close control notifies the Listener, hides the panel and reports the click. After
 * destroy, show and hide do nothing because rootView is null.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

public class BanStatusView implements BaseDiscoverView {

    private View rootView;
    private Listener listener;

    public BanStatusView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void destroy() {
        hide();
        this.rootView = null;
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        StatisticUtils.newEvent("BAN_WARNING_SHOW").report();
    }

    @OnClick(R.id.fl_ban_close)
    public void onCloseClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // The listener hears about the close before the panel hides, and the click is reported
        // even when no listener is set.
        if (listener != null) {
            listener.onClose();
        }
        hide();
        StatisticUtils.newEvent("BAN_WARNING_CLICK").report();
    }

    public interface Listener {

        void onClose();

    }

}
