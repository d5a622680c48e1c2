/*
 * Forwards the loading screen's cancel button to stopMatch, and passes tapped text to
 * openSchemeUrl as a scheme URL.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.fragment.VoiceLoadingFragment;

public class VoiceLoadingFragmentListener implements VoiceLoadingFragment.Listener {

    private VoiceContract.Presenter presenter;

    public VoiceLoadingFragmentListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancelClick() {
        // Both handlers do nothing when built with a null presenter, so such taps are dropped
        // instead of throwing.
        if(presenter != null) {
            presenter.stopMatch();
        }
    }

    @Override
    public void onTextClick(String text) {
        if(presenter != null) {
            presenter.openSchemeUrl(text);
        }
    }
}
