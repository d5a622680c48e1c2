/*
 * Binds ServerBusyDialog to its layout. The update view is stored in mUpdateView. It and the
 * continue view have their debounced taps forwarded, with the tapped view, to onUpdateClicked and
 * onContinueClicked. Both lookups are required, so a missing id fails at construction. unbind
 * clears the field and both listeners, and rejects a second call.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServerBusyDialog_ViewBinding implements Unbinder {

    private ServerBusyDialog target;

    private View updateView;

    /**
     * The continue view has no dialog field, so this reference exists only so unbind can detach
     * its listener.
     */
    private View continueView;

    @UiThread
    public ServerBusyDialog_ViewBinding(final ServerBusyDialog target, View source) {
        this.target = target;

        updateView = Utils.findRequiredView(source, 2131363697, "field 'mUpdateView' and method 'onUpdateClicked'");
        target.mUpdateView = Utils.castView(updateView, 2131363697, "field 'mUpdateView'", TextView.class);
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpdateClicked(view);
            }
        });
        continueView = Utils.findRequiredView(source, 2131363696, "method 'onContinueClicked'");
        continueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContinueClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerBusyDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that a second unbind hits the exception above.
        this.target = null;

        target.mUpdateView = null;

        updateView.setOnClickListener(null);
        updateView = null;

        continueView.setOnClickListener(null);
        continueView = null;
    }
}
