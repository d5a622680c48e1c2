/*
 * Wraps an inflated guide layout, passes its two button taps to a Listener set after construction,
 * and switches the root's visibility. The second button hides the guide before it notifies the
 * listener, while the first leaves the guide shown. destroy() detaches both click handlers and
 * drops its references; after that, show() and hide() do nothing and isShowing() reports false.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import com.obtafen.android.databinding.ViewDiscoverPermissionGuideBinding;

/**
 * Guide shown on the discover screen when camera use is off: the first button asks to turn it on
 * again, the second goes back to the match panel.
 */
public class DiscoverPermissionGuideView implements BaseDiscoverView {
    private View rootView;
    private ViewDiscoverPermissionGuideBinding binding;
    private Listener listener;

    public DiscoverPermissionGuideView(View rootView) {
        this.rootView = rootView;
        this.binding = ViewDiscoverPermissionGuideBinding.bind(rootView);
        // Leaves the guide visible, so whoever handles onFirstAction decides whether to hide it.
        binding.btnEnableFace.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFirstAction();
            }
        });
        // Hides first, so the listener already sees isShowing() as false when onSecondAction runs.
        binding.btnReselect2.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.onSecondAction();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void destroy() {
        // The click handlers are cleared before the binding is dropped, so the buttons no longer
        // hold this object or its listener.
        listener = null;
        if (binding != null) {
            binding.btnEnableFace.setOnClickListener(null);
            binding.btnReselect2.setOnClickListener(null);
        }
        binding = null;
        rootView = null;
    }

    public interface Listener {
        void onFirstAction();

        void onSecondAction();
    }
}
