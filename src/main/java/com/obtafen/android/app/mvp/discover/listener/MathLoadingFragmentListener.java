package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.fragment.MatchLoadingFragment;
import com.obtafen.android.app.util.ActivityUtil;

/**
 * Every call checks what it uses, so a listener built with null drops events instead of throwing.
 */
public class MathLoadingFragmentListener implements MatchLoadingFragment.Listener{

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public MathLoadingFragmentListener(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }


    @Override
    public void onGirlsOnlyTipAction() {
        if(presenter != null){
            // The girls-only tip asks for female partners: the option is copied with gender F.
            OnlineOption option = new OnlineOption(presenter.getOnlineOption());
            option.setGender("F");
            presenter.updateOnline(option, presenter.getCurrentUser(), true);
        }
    }

    @Override
    public void onMatchTipOptionClick(String tip, String option) {
        // The fragment reports the answer itself (STAGE2_TIP_CLICK); the presenter has no step
        // for it.
    }

    @Override
    public void onEditProfileAction() {
        if(mainView != null){
            // Profile editing opened from here always uses the source "match_tips".
            ActivityUtil.openEditProfile(mainView.getContext(), "match_tips");
        }
    }
}
