/*
 * Binds the success dialog's icon, description, confirm label and flag-driven view, and attaches a
 * debounced click to the confirm label that calls the dialog's confirm method. Every lookup is
 * required, so a missing id or a wrong view type fails while binding.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class ClaimSignInTaskSuccessDialog_ViewBinding implements Unbinder {
    private ClaimSignInTaskSuccessDialog target;

    private View confirmView;

    @UiThread
    public ClaimSignInTaskSuccessDialog_ViewBinding(ClaimSignInTaskSuccessDialog target,
            View source) {
        this.target = target;

        View view;
        target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'mTitleIcon'", ImageView.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
        // One lookup both fills the confirm field and receives the click, and the view is kept so
        // that unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirmTextView' and method 'onConfirmClick'");
        target.mConfirmTextView = Utils.castView(view, R.id.tv_confirm, "field 'mConfirmTextView'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        target.mSpecialAnim = Utils.findRequiredView(source, R.id.fl_content, "field 'mSpecialAnim'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClaimSignInTaskSuccessDialog target = this.target;
        // Throws on a second unbind, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleIcon = null;
        target.mDescriptionTextView = null;
        target.mConfirmTextView = null;
        target.mSpecialAnim = null;

        // Only the confirm view had a listener, so it is the only one detached.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
