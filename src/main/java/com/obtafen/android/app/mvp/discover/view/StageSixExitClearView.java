/*
 * Wraps an exit panel whose three buttons all lead to the same single onExit callback, each
 * filtered by the shared fast-double-click check. showWithMargin sets the margins and the clear
 * button's state but does not make the panel visible; show() does that. hide() hides the panel and
 * also turns the clear button off, so a later show() keeps it off unless showWithMargin turns it
 * back on.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.databinding.ViewExitClearBinding;

public class StageSixExitClearView implements BaseDiscoverView {

    private View view;
    private Listener listener;
    private final ViewExitClearBinding binding;

    public StageSixExitClearView(View view, Listener listener) {
        this.view = view;
        this.listener = listener;

        binding = ViewExitClearBinding.bind(view);

        binding.clearButton.setOnClickListener(this::onConfirmClick);
        binding.exitButton.setOnClickListener(this::onDismissClick);
        binding.cancelButton.setOnClickListener(this::onCloseClick);
    }

    private void onConfirmClick(View view) {
        dispatchExit();
    }

    private void onDismissClick(View view) {
        dispatchExit();
    }

    private void onCloseClick(View view) {
        dispatchExit();
    }

    /**
     * Funnels all three buttons into one place, so a quick second press on any of them is dropped
     * before it reaches the listener.
     */
    private void dispatchExit() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onExit();
        }
    }

    /**
     * Only clearButton is affected, and both its clickability and its visibility follow the flag.
     */
    public void setCloseButtonVisible(boolean isVisible) {
        if (binding == null) {
            return;
        }

        binding.clearButton.setClickable(isVisible);
        binding.clearButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroy() {
        hide();
    }

    public void hide() {
        if (view == null) {
            return;
        }

        view.setVisibility(View.GONE);

        setCloseButtonVisible(false);
    }

    public void showWithMargin(int topMargin, int bottomMargin, boolean isCloseVisible) {
        if (view == null) {
            return;
        }

        // Left and right margins are forced to 0; only the top and bottom come from the caller.
        MarginUtil.updateMargins(view, 0, topMargin, 0, bottomMargin);

        setCloseButtonVisible(isCloseVisible);
    }

    public void show() {
        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);
    }

    public interface Listener {
        void onExit();
    }
}
