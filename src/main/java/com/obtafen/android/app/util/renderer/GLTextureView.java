package com.obtafen.android.app.util.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view a remote video is drawn on; VideoFilterRenderer draws the frames onto its surface.
 */
public class GLTextureView extends TextureView {

    private VideoFilterRenderer renderer;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setRenderer(VideoFilterRenderer renderer) {
        this.renderer = renderer;
    }
}
