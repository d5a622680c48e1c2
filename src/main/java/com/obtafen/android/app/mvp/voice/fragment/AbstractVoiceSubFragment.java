/*
 * Base for fragments that put themselves into the fragmentContent container of the main view's
 * child fragment manager, or take themselves out of it. show replaces whatever is in that
 * container, attach adds this fragment beside it, and hide removes it. Each one adds its
 * transaction to the back stack and commits allowing state loss, so the commit still runs after
 * state has been saved. The shown flag records the last request, even when the transaction was
 * skipped. setMainView has to come first, since show, hide and attach all dereference mainView.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.voice.VoiceContract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractVoiceSubFragment extends BaseFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractVoiceSubFragment.class);

    protected VoiceContract.MainView mainView;

    protected boolean shown;

    public void setMainView(@NonNull VoiceContract.MainView mainView) {
        this.mainView = mainView;
    }


    public void hide() {
        if(mainView.shouldHideMatchView() || !isAdded()) {
            //view destroyed or not added, nothing to remove
        }else {
            FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
            ft.remove(this);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        shown = false;
    }

    /**
     * Empty hook for subclasses to release resources.
     */
    public void onRelease() {

    }

    public void toggle() {
        if(shown) {
                show();
        }else {
                hide();
        }
    }

    public void show() {
        if(mainView.shouldHideMatchView() || isAdded()) {
            //view destroyed or already added, nothing to do
        }else {
            FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fragmentContent, this);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        shown = true;
    }

    public void attach() {
        if(mainView.shouldHideMatchView() || isAdded()) {
            //view destroyed or already added, nothing to do
        }else {
            FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
            ft.add(R.id.fragmentContent, this);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        shown = true;
    }
}
