/*
 * Base fragment that holds a VoiceFragment reference, set from outside, and offers empty onShow
 * and onHide hooks for subclasses to override.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import com.obtafen.android.app.mvp.common.BaseFragment;

public class AbstractVoiceContentFragment  extends BaseFragment {

    protected VoiceFragment voiceFragment;

    public VoiceFragment getVoiceFragment() {
        return voiceFragment;
    }

    public void setVoiceFragment(VoiceFragment voiceFragment) {
        this.voiceFragment = voiceFragment;
    }

    public void onShow() {

    }


    public void onHide() {

    }

}
