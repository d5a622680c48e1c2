package com.obtafen.android.app.mvp.voice.view;

/**
 * A view of the voice match page built over one of its stubs; VoiceViewHelper destroys each when
 * the page is released.
 */
public interface BaseVoiceView {
    void destroy();
}
