package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.fragment.MatchLoadingFragment;

/**
 * Every call checks presenter, so a listener built with null drops events instead of throwing.
 */
public class MathLoadingFragmentListener implements MatchLoadingFragment.Listener{

    private DiscoverContract.Presenter presenter;

    public MathLoadingFragmentListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onGirlsOnlyTipAction() {
        if(presenter != null){
            presenter.onGirlsOnlyTipAction();
        }
    }

    @Override
    public void onMatchTipOptionClick(String tip, String option) {
        if(presenter != null){
            presenter.onMatchTipOptionClick(tip,option);
        }
    }

    @Override
    public void onEditProfileAction() {
        if(presenter != null){
            // Profile editing opened from here always uses the source "match_tips".
            presenter.editProfile("match_tips");
        }
    }
}
