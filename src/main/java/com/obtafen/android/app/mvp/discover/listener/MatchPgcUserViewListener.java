/*
 * Routes actions from MatchPgcUserView to the presenter or main view. Most calls forward directly;
 * onCountDownEnd is the only one with a condition, letting the main view handle the countdown end
 * only when the presenter is not blocked. Store tips pass all five arguments unchanged to
 * showStoreTipFrom, and the avatar click does nothing.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.MatchPgcUserView;
import com.obtafen.android.app.mvp.store.StoreTip;

public class MatchPgcUserViewListener implements MatchPgcUserView.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public MatchPgcUserViewListener(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onReport() {
        presenter.onAttach();
    }

    @Override
    public void onEmojiSent(EmojiSticker sticker) {
        presenter.onStickerSelected(sticker);
    }

    @Override
    public void onSwitchCamera() {
        presenter.onDetach();
    }

    @Override
    public void onFilter() {
        // Only the key "rvc" is passed with a null FilterItem, whereas MatchBlurFragmentListener
        // passes "blur" with the chosen item.
        presenter.applyFilter("rvc", null);
    }

    @Override
    public void onGift() {
        mainView.showGiftPanel();
    }

    @Override
    public void onCall() {
        presenter.onRefreshView();
    }

    @Override
    public void onEmojiPanel() {
        mainView.showEmojiPanel();
    }

    @Override
    public void onCountDownEnd() {
        // While blocked, the countdown end is dropped entirely; nothing is queued for later.
        if (presenter.isBlocked()) {
            return;
        }

        mainView.onMatchCountDownEnd();
    }

    @Override
    public void onMuteReport() {
        presenter.onReload();
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // The muted flag goes to setPaused as is: true pauses, false unpauses.
        presenter.setPaused(muted);
    }

    @Override
    public void onAvatarClick(OldMatchUser matchUser) { }

    @Override
    public void onLikeMutual() {
        presenter.onRetry();
    }

    @Override
    public void onLikeSent() {
        presenter.onPauseView();
    }

    @Override
    public void onLikeFailed(String scene) {
        // The scene string is forwarded unchanged to onNotice.
        presenter.onNotice(scene);
    }

    @Override
    public void onNoGemsCall(StoreTip storeTip, AppConstant.EnterSource from, int storeTab, int storeItemType, String extraParam) {
        // Argument order here matches showStoreTipFrom exactly, so a signature change on either
        // side must keep them in step.
        mainView.showStoreTipFrom(storeTip, from, storeTab, storeItemType, extraParam);
    }
}
