/*
 * Binds GenderOptionGuideDialog to its layout. The constructor finds the confirm text and the
 * close image button by id, stores them in mBtConfirm and mBtClose, and sends their debounced taps
 * to onMBtConfirmClicked and onMBtCloseClicked. Both lookups are required and type-checked, so a
 * layout without these views, or with other view types, fails at construction. unbind clears the
 * fields and listeners, and throws on a second call.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GenderOptionGuideDialog_ViewBinding implements Unbinder {

    private GenderOptionGuideDialog target;

    /**
     * Separate untyped references, kept so unbind can detach the listeners after the dialog's
     * fields are nulled.
     */
    private View confirmView;

    private View closeView;

    @UiThread
    public GenderOptionGuideDialog_ViewBinding(final GenderOptionGuideDialog target, View source) {
        this.target = target;

        confirmView = Utils.findRequiredView(source, 2131361938, "field 'mBtConfirm' and method 'onMBtConfirmClicked'");
        target.mBtConfirm = Utils.castView(confirmView, 2131361938, "field 'mBtConfirm'", TextView.class);
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMBtConfirmClicked();
            }
        });
        closeView = Utils.findRequiredView(source, 2131361937, "field 'mBtClose' and method 'onMBtCloseClicked'");
        target.mBtClose = Utils.castView(closeView, 2131361937, "field 'mBtClose'", ImageButton.class);
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMBtCloseClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderOptionGuideDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeat unbind is caught by the null check.
        this.target = null;

        target.mBtConfirm = null;
        target.mBtClose = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
