/*
 * Shows a two-step guide about the text match card. Tapping the text card swaps it for the recent
 * view and queues an automatic hide after 3000 ms through CloseRunnable on the Handler. Tapping
 * the recent view or the close text hides the guide at once. show and hide only toggle the root's
 * visibility, and do nothing once destroy has dropped the root.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class TextMatchMoveGuideView implements BaseDiscoverView{
    View mRecentView;
    View mTextMoveView;

    private View rootView;
    private Handler handler;
    private CloseRunnable closeRunnable;

    private class CloseRunnable implements Runnable{
        @Override
        public void run() {
            hide();
        }
    };

    public TextMatchMoveGuideView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        handler = new Handler();
        closeRunnable = new CloseRunnable();
    }

    public void hide() {
        if (rootView == null) return;

        rootView.setVisibility(View.GONE);
    }

    public void show() {
        if (rootView == null) return;

        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
    }

    @OnClick
    public void onCloseClick() {
        hide();
    }

    @OnClick
    public void onTextGuideClick() {
        mTextMoveView.setVisibility(View.GONE);
        mRecentView.setVisibility(View.VISIBLE);
        // Removing first keeps one pending auto-hide even if the text card is tapped repeatedly.
        handler.removeCallbacks(closeRunnable);
        handler.postDelayed(closeRunnable, 3000);
    }

}
