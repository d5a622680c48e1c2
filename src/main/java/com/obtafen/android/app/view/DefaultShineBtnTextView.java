package com.obtafen.android.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Goes through the two-argument constructor, so defStyleAttr is always 0.
 */
public class DefaultShineBtnTextView extends DefaultBtnTextView {

    public DefaultShineBtnTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
