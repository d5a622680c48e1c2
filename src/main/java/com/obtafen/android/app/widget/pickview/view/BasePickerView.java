/*
 * Lays a dimmed, full-screen layer over the activity's content view, with a white panel pinned to
 * the bottom that subclasses fill through contentContainer and look up with findViewById. show
 * attaches the layer, optionally sliding the panel up. dismiss detaches it and tells the
 * OnDismissListener. Whether the layer has a parent is the only showing state, so repeated show or
 * dismiss calls do nothing.
 */
package com.obtafen.android.app.widget.pickview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.obtafen.android.app.widget.pickview.listener.OnDismissListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A bottom sheet laid over the activity's content: subclasses inflate their views into
 * contentContainer. A tap outside the sheet dismisses it when the picker is cancelable.
 */
public class BasePickerView
{
    private static final long ANIM_DURATION = 250L;

    private final Logger logger = LoggerFactory.getLogger(getClass());
    protected final Context context;
    protected ViewGroup contentContainer;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private OnDismissListener onDismissListener;
    private boolean cancelable;

    public BasePickerView(Context context)
    {
        this.context = context;
        // The context must be an Activity, or the cast throws; the layer is added to its
        // android.R.id.content view.
        decorView = ((Activity) context).findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.parseColor("#60000000"));
        // A tap on the dimmed area dismisses only when setCancelable(true) was called; the default
        // is false.
        rootView.setOnClickListener(v -> {
            if (cancelable)
            {
                dismiss();
            }
        });
        contentContainer = new FrameLayout(context);
        // Taps on the sheet itself must not reach the outside listener.
        contentContainer.setClickable(true);
        contentContainer.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // WRAP_CONTENT with BOTTOM gravity keeps the panel as tall as its content and pinned to
        // the bottom edge.
        rootView.addView(contentContainer, params);
    }

    public void show()
    {
        show(false);
    }

    public void show(boolean withAnim)
    {
        // A second show while attached would add the same view twice, which a ViewGroup rejects,
        // so it returns early.
        if (isShowing())
        {
            return;
        }
        decorView.addView(rootView);
        if (withAnim)
        {
            // The panel starts one full height of itself below its place and slides to rest over
            // ANIM_DURATION.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            in.setDuration(ANIM_DURATION);
            contentContainer.startAnimation(in);
        }
    }

    public boolean isShowing()
    {
        // Showing is judged only by whether the layer is attached.
        return rootView.getParent() != null;
    }

    public void dismiss()
    {
        if (!isShowing())
        {
            return;
        }
        decorView.removeView(rootView);
        logger.debug("picker dismissed");
        if (onDismissListener != null)
        {
            // The listener gets this picker itself, and only after the layer is already removed.
            onDismissListener.onDismiss(this);
        }
    }

    public void setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener)
    {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public <T extends View> T findViewById(int id)
    {
        // Only views inside the panel are searched, not the activity's views.
        return contentContainer.findViewById(id);
    }
}
