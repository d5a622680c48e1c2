/*
 * Binds the profile guide dialog's title, confirm button, guide animation, confirm label and
 * description, and attaches debounced clicks to the confirm button and the close icon. Each lookup
 * is required, so a missing id fails while binding.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class DiscoverProfileGuideDialog_ViewBinding implements Unbinder {
    private DiscoverProfileGuideDialog target;

    private View confirmBtnView;
    private View closeView;

    @UiThread
    public DiscoverProfileGuideDialog_ViewBinding(DiscoverProfileGuideDialog target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredView(source, R.id.iv_profile_advantage, "field 'mTitle'");
        // The confirm button is stored both in the dialog field, which its touch listener uses,
        // and here, so that unbind can detach the click.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onConfirmClick'");
        target.mConfirmBtn = view;
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        target.mGuideAnim = Utils.findRequiredView(source, R.id.guide_anim, "field 'mGuideAnim'");
        // Typed as TextView, so a different view class fails here.
        target.mConfirmText = Utils.findRequiredViewAsType(source, 2131363616, "field 'mConfirmText'", TextView.class);
        target.mGuideDes = Utils.findRequiredViewAsType(source, R.id.tv_guide_des, "field 'mGuideDes'", TextView.class);
        // The close icon carries only a click, with no dialog field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverProfileGuideDialog target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mConfirmBtn = null;
        target.mGuideAnim = null;
        target.mConfirmText = null;
        target.mGuideDes = null;

        // Only the click listeners set here are removed, and each reference is then dropped.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
