/*
 * Base for panels that are swapped into the switchBar container of the main view's child fragment
 * manager. setMainView must be called before show or hide, since both read mainView without a null
 * check. show and hide commit a back-stack transaction only when the main view is inactive and the
 * fragment's state is not saved. The shown flag records the last request even when no transaction
 * ran.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDiscoverSubFragment extends BaseFragment {
    private final static Logger logger = LoggerFactory.getLogger(AbstractDiscoverSubFragment.class);
    /**
     * Stays null unless the host activity is a BaseTwoPInviteActivity.
     */
    protected BaseTwoPInviteActivity inviteActivity;
    protected DiscoverContract.MainView mainView;
    protected boolean shown = false;

    public void onShow() {

    }

    public void setMainView(@NonNull DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void hide() {
        if (!mainView.isActive()) {
            // The isAdded check makes a repeated hide a no-op, and the isStateSaved check avoids
            // committing after onSaveInstanceState, which the fragment manager rejects with an
            // exception.
            if (!isStateSaved() && isAdded()) {
                FragmentTransaction transaction = mainView.getChildFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
        shown = false;
    }

    public void toggle() {
        if (shown) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseTwoPInviteActivity) {
            inviteActivity = (BaseTwoPInviteActivity) activity;
        }
    }

    public void show() {
        if (!mainView.isActive()) {
            if (!isStateSaved() && !isAdded()) {
                FragmentTransaction transaction = mainView.getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.switchBar, this);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
        shown = true;
    }
}
