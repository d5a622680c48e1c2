/*
 * Wires the taps of LanguageSettingGuideDialog. The constructor finds two required views by id and
 * forwards their debounced taps to onLanguageSettingClick and onClickContainer; the latter
 * receives the tapped view. No view fields are set on the dialog, so unbind only detaches the two
 * listeners, and a second unbind throws IllegalStateException.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LanguageSettingGuideDialog_ViewBinding implements Unbinder {

    private LanguageSettingGuideDialog target;

    private View languageSettingView;

    /**
     * The container view is its own click target, so taps on it reach onClickContainer.
     */
    private View containerView;

    @UiThread
    public LanguageSettingGuideDialog_ViewBinding(final LanguageSettingGuideDialog target,
            View source) {
        this.target = target;

        languageSettingView = Utils.findRequiredView(source, 2131363711, "method 'onLanguageSettingClick'");
        languageSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLanguageSettingClick();
            }
        });

        containerView = Utils.findRequiredView(source, 2131363206, "method 'onClickContainer'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickContainer(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageSettingGuideDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that a repeated unbind fails at the check above.
        this.target = null;


        languageSettingView.setOnClickListener(null);
        languageSettingView = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
