package com.obtafen.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a user's preview card: it holds the card's photo, video and details.
 */
public class PreviewCardView extends FrameLayout {

    public PreviewCardView(Context context) {
        super(context);
    }

    public PreviewCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
