/*
 * Routes the match user view's actions to two receivers. Likes, video calls, gifts, filters,
 * mutual likes and favourites go to the discover presenter. Store tips, tip height, profiles, chat
 * and banner clicks go to the main view. Each call forwards its arguments unchanged, with no
 * checks of its own.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.MatchUserTestView;
import com.obtafen.android.app.mvp.store.StoreTip;

import common.modules.banner2.data.BannerResponse;

public class MatchUserTestViewListener implements MatchUserTestView.Listener{
     private DiscoverContract.Presenter presenter;
     private DiscoverContract.MainView mainView;

    public MatchUserTestViewListener(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onLikeSent() {
        presenter.likeMatchUser();
    }

    @Override
    public void onStoreTipRequested(StoreTip storeTip, AppConstant.EnterSource enterSource, int remainGems, int price, String giftId) {
        // The gem balance, price and gift id pass straight through to the store tip.
        mainView.showStoreTip(storeTip, enterSource,remainGems, price, giftId);
    }

    @Override
    public void onTipHeightChanged(int additionalHeight) {
        // The extra height is passed to the main view as it is.
        mainView.updateTipHeight(additionalHeight);
    }

    @Override
    public void onVideoCallRequested() {
        presenter.startVideoCall();
    }

    @Override
    public void onGiftRequested() {
        presenter.sendGift();
    }

    @Override
    public void onFilterRequested() {
        // The filter is opened with the source rvc and a null second argument.
        presenter.openFilter("rvc", null);
    }

    @Override
    public void onAvatarClicked(OldMatchUser matchUser) {
        mainView.showUserProfile(matchUser);
    }

    @Override
    public void onChatRequested() {
        mainView.openChat();
    }

    @Override
    public void onMutualLike() {
        presenter.onMutualLike();
    }

    @Override
    public void onBannerClicked(BannerResponse.ListBean listBean) {
        mainView.handleBannerClick(listBean);
    }

    @Override
    public void onFavoriteSelected() {
        presenter.selectFavorite();
    }


}
