/*
 * Gives a RelativeLayout a pressed look by swapping its background and top padding as touches
 * start and end. The look depends on a mode read once from the MeButtonLayout styleable attribute.
 * The touch listener never consumes events, so click listeners set on the layout still fire.
 */
package com.obtafen.android.app.mvp.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DensityUtil;

public class MeButtonLayout extends RelativeLayout {

    /**
     * These values match the integer attribute; any value without a case below, such as 2 or 6,
     * falls back to the default pair.
     */
    private final int modeDefault = 0;
    private final int modeTypeOne = 1;
    private final int modeTypeThree = 3;
    private final int modeTypeFour = 4;
    private final int modeTypeFive = 5;
    private final int modeTypeSeven = 7;

    private int mode;

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN shows the pressed state, and up, cancel and outside all restore the
            // normal one, so an aborted press does not stay highlighted.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    updateBackground(true);
                    break;
                }
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:{
                    updateBackground(false);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    };

    public MeButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the first styleable entry is read, defaulting to modeDefault (0) when the attribute
        // is absent, and the TypedArray is recycled right after.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeButtonLayout);
        if (ta != null) {
            mode = ta.getInt(0, 0);
            ta.recycle();
        }
        // Runs after mode is set, so the first background already uses the configured mode.
        initState();
    }

    private void initState() {
        updateBackground(false);
        setOnTouchListener(touchListener);
    }

    // Picks the background and top padding for the current mode and pressed state.
    private void updateBackground(boolean pressed) {
        int bg = pressed ? 2131231541 : 2131231540;
        int paddingTop = pressed ? DensityUtil.dp2px(6f) : DensityUtil.dp2px(2.0f);
        // The defaults apply to modeDefault and to unknown modes. Each case overrides the
        // background pair, and some also override the padding. Example: modeTypeFour pressed gives
        // dp2px(4) top padding and modeTypeSeven pressed gives dp2px(2), both with the same
        // background, while modeTypeThree keeps the default 6dp/2dp padding.
        switch (mode) {
            case modeDefault:
                break;
            case modeTypeOne:
                bg = pressed ? 2131232287 : 2131232284;
                paddingTop = pressed ? DensityUtil.dp2px(14f) : DensityUtil.dp2px(12f);
                break;
            case modeTypeThree:
                bg = pressed ? 2131232279 : 2131232278;
                break;
            case modeTypeFour:
                bg = pressed ? 2131231324 : 2131231323;
                paddingTop = pressed ? DensityUtil.dp2px(4f) : DensityUtil.dp2px(2.0f);
                break;
            case modeTypeFive:
                bg = pressed ? 2131231329 : 2131231327;
                paddingTop = pressed ? DensityUtil.dp2px(4f) : DensityUtil.dp2px(2.0f);
                break;
            case modeTypeSeven:
                bg = pressed ? 2131231324 : 2131231323;
                paddingTop = pressed ? DensityUtil.dp2px(2f) : DensityUtil.dp2px(0f);
                break;
            default:
                break;
        }
        setBackgroundResource(bg);
        // Left, right and bottom padding are reset to 0 on every call, replacing any padding set
        // in XML.
        setPadding(0, paddingTop, 0, 0);
    }
}
