/*
 * Routes actions from MatchUgcUserView to the presenter or main view with the same targets as
 * MatchPgcUserViewListener, though the callback names differ: for instance onCloseRequested opens
 * the gift panel and onGiftRequested opens the emoji panel. There is no store tip callback here,
 * and the profile request does nothing.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.MatchUgcUserView;

public class MatchUgcUserViewListener implements MatchUgcUserView.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public MatchUgcUserViewListener(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onCameraRequested() {
        presenter.onAttach();
    }

    @Override
    public void onStickerSent(EmojiSticker sticker) {
        presenter.onStickerSelected(sticker);
    }

    @Override
    public void onExitRequested() {
        presenter.onDetach();
    }

    @Override
    public void onFilterRequested() {
        // Same fixed "rvc" key with no FilterItem as the PGC listener.
        presenter.applyFilter("rvc", null);
    }

    @Override
    public void onCloseRequested() {
        mainView.showGiftPanel();
    }

    @Override
    public void onSelectRequested() {
        presenter.onRefreshView();
    }

    @Override
    public void onGiftRequested() {
        mainView.showEmojiPanel();
    }

    @Override
    public void onCountDownFinished() {
        // The main view hears of the countdown end only while presenter.isBlocked() is false.
        if (presenter.isBlocked()) {
            return;
        }

        mainView.onMatchCountDownEnd();
    }

    @Override
    public void onReportRequested() {
        presenter.onReload();
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // The muted flag is passed unchanged to setPaused.
        presenter.setPaused(muted);
    }

    @Override
    public void onProfileRequested(OldMatchUser matchUser) { }

    @Override
    public void onMutualMatch() {
        presenter.onRetry();
    }

    @Override
    public void onLikeRequested() {
        presenter.onPauseView();
    }

    @Override
    public void onLikeFailed(String enterSource) {
        // The enter source string is forwarded unchanged to onNotice.
        presenter.onNotice(enterSource);
    }
}
