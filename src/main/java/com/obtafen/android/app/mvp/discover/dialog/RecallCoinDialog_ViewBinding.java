/*
 * Binds RecallCoinDialog to its layout. The constructor fills title, des and button by id, all as
 * required TextViews, and forwards debounced taps on the button to onBtnClick. unbind clears the
 * three fields and the listener, and throws IllegalStateException if called again.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecallCoinDialog_ViewBinding implements Unbinder {

    private RecallCoinDialog target;

    private View buttonView;

    @UiThread
    public RecallCoinDialog_ViewBinding(final RecallCoinDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, 2131362133, "field 'title'", TextView.class);
        target.des = Utils.findRequiredViewAsType(source, 2131362132, "field 'des'", TextView.class);
        buttonView = Utils.findRequiredView(source, 2131362131, "field 'button' and method 'onBtnClick'");
        // One view is both the click source and the typed button field, with castView checking its
        // class.
        target.button = Utils.castView(buttonView, 2131362131, "field 'button'", TextView.class);
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecallCoinDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that a second unbind fails at the check above.
        this.target = null;

        target.title = null;
        target.des = null;
        target.button = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
