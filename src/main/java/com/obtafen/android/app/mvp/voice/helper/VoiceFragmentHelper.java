/*
 * Creates and caches the voice screen's sub-fragments on first request. Each gets the main view,
 * and the loading fragment also gets a listener built on the presenter. Only the match-leave
 * fragment goes into the tracked list, so pause, resume and release reach only that fragment. The
 * loading and match-failed fragments are not touched by those methods.
 */
package com.obtafen.android.app.mvp.voice.helper;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.fragment.AbstractVoiceSubFragment;
import com.obtafen.android.app.mvp.voice.fragment.VoiceLoadingFragment;
import com.obtafen.android.app.mvp.voice.fragment.VoiceMatchFailedFragment;
import com.obtafen.android.app.mvp.voice.fragment.VoiceMatchLeaveFragment;
import com.obtafen.android.app.mvp.voice.listener.VoiceLoadingFragmentListener;

import java.util.ArrayList;
import java.util.List;

public class VoiceFragmentHelper {

    private VoiceContract.Presenter presenter;
    private VoiceContract.MainView mainView;

    private VoiceLoadingFragment loadingFragment;
    private VoiceMatchFailedFragment matchFailedFragment;
    private VoiceMatchLeaveFragment matchLeaveFragment;

    private List<AbstractVoiceSubFragment> fragments = new ArrayList<>();


    public VoiceFragmentHelper(VoiceContract.Presenter presenter, VoiceContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    public void release() {
        for (AbstractVoiceSubFragment fragment : fragments) {
            fragment.onRelease();
        }
        // The references are cleared after the tracked fragments are released. A fragment that a
        // getter creates after this gets a null main view, so release belongs at the end of the
        // screen's life.
        this.presenter = null;
        this.mainView = null;
    }

    public VoiceLoadingFragment getLoadingFragment() {
        if (loadingFragment == null) {
            loadingFragment = new VoiceLoadingFragment();
            loadingFragment.setMainView(mainView);
            loadingFragment.setListener(new VoiceLoadingFragmentListener(presenter));
        }
        return loadingFragment;
    }

    public VoiceMatchLeaveFragment getMatchLeaveFragment() {
        if (matchLeaveFragment == null) {
            matchLeaveFragment = new VoiceMatchLeaveFragment();
            matchLeaveFragment.setMainView(mainView);
            fragments.add(matchLeaveFragment);
        }
        return matchLeaveFragment;
    }


    public VoiceMatchFailedFragment getMatchFailedFragment() {
        if (matchFailedFragment == null) {
            matchFailedFragment = new VoiceMatchFailedFragment();
            matchFailedFragment.setMainView(mainView);
        }
        return matchFailedFragment;
    }

    public void pauseFragments() {
        for (AbstractVoiceSubFragment fragment : fragments) {
            // Hides each tracked fragment. resumeFragments calls toggle rather than a show method,
            // so what a resume does depends on each fragment's toggle.
            fragment.hide();
        }
    }

    public void resumeFragments() {
        for (AbstractVoiceSubFragment fragment : fragments) {
            fragment.toggle();
        }
    }

}
