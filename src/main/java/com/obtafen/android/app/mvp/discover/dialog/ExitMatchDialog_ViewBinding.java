/*
 * Binds ExitMatchDialog to its layout. The constructor stores a title text and two text buttons in
 * titleView, confirmButton and cancelButton, and sends debounced taps on the buttons to
 * confirmExit and cancelExit. unbind clears the three fields and both listeners, and rejects a
 * second call with IllegalStateException.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExitMatchDialog_ViewBinding implements Unbinder {

    private ExitMatchDialog target;

    private View aboveTextView;

    private View belowTextView;

    @UiThread
    public ExitMatchDialog_ViewBinding(final ExitMatchDialog target, View source) {
        this.target = target;

        // The quoted labels only describe the failure when a view is missing; the fields assigned
        // and the methods called are the ones written in the code.
        target.titleView = Utils.findRequiredViewAsType(source, 2131363687, "field 'mDes'", TextView.class);
        aboveTextView = Utils.findRequiredView(source, 2131363685, "field 'mAboveText' and method 'onAboveClick'");
        // castView checks that the view already found is a TextView, so one lookup yields both the
        // click source and the typed field.
        target.confirmButton = Utils.castView(aboveTextView, 2131363685, "field 'mAboveText'", TextView.class);
        aboveTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirmExit();
            }
        });
        belowTextView = Utils.findRequiredView(source, 2131363686, "field 'mBelowText' and method 'onBelowClick'");
        target.cancelButton = Utils.castView(belowTextView, 2131363686, "field 'mBelowText'", TextView.class);
        belowTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitMatchDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that a repeat unbind fails fast at the check above.
        this.target = null;

        target.titleView = null;
        target.confirmButton = null;
        target.cancelButton = null;

        aboveTextView.setOnClickListener(null);
        aboveTextView = null;

        belowTextView.setOnClickListener(null);
        belowTextView = null;
    }
}
