/*
 * Sub-fragment that puts itself on screen by replacing the R.id.mask container in the main view's
 * child fragment manager, and takes itself off by removing itself. Both transactions go on the
 * back stack. The shown flag follows the latest request even when the transaction is skipped.
 * setMainView must be called before show or hide, because both dereference mainView.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import androidx.fragment.app.FragmentTransaction;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;

public class AbstractTextMatchSubFragment extends BaseFragment {

    protected TextMatchContract.MainView mainView;
    protected boolean shown;

    public void onReset() {

    }

    public void setMainView(TextMatchContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void hide() {
        // No removal while the host's state is saved or when this fragment is not attached, but
        // shown is still cleared.
        if (mainView.isStateSaved() || !isAdded()) {

        } else {
            FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
            ft.remove(this);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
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


    public void show() {
        // Skipped when the state is saved or the fragment is already attached, so repeated calls
        // never stack a second transaction; shown is set either way.
        if (mainView.isStateSaved() || isAdded()) {

        } else {
            FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
            ft.replace(R.id.mask, this);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        shown = true;
    }
}
