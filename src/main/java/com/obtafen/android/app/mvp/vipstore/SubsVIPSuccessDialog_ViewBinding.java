/*
 * Binds a SubsVIPSuccessDialog's three text fields to views found by id in its layout and routes
 * taps on the claim view to onClaimClicked through a debouncing listener. The claim view is also
 * kept in claimView so unbind() can remove that listener. unbind() runs once: it drops the target,
 * nulls the three fields and the listener, and throws on a second call.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class SubsVIPSuccessDialog_ViewBinding implements Unbinder {
    private SubsVIPSuccessDialog target;

    private View claimView;

    @UiThread
    public SubsVIPSuccessDialog_ViewBinding(final SubsVIPSuccessDialog target, View source) {
        this.target = target;

        View view;
        target.mGemsCount = Utils.findRequiredViewAsType(source, R.id.gems_count, "field 'mGemsCount'", TextView.class);
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing id is reported for each.
        view = Utils.findRequiredView(source, R.id.gems_claim, "field 'mGemsClaim' and method 'onClaimClicked'");
        target.mGemsClaim = Utils.castView(view, R.id.gems_claim, "field 'mGemsClaim'", TextView.class);
        claimView = view;
        // The debouncing listener ignores taps that arrive before the previous one has been
        // handled, so a double tap claims once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClaimClicked();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, 2131364146, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubsVIPSuccessDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeat call throws instead of running again.
        this.target = null;

        target.mGemsCount = null;
        target.mGemsClaim = null;
        target.mTitle = null;

        claimView.setOnClickListener(null);
        claimView = null;
    }
}
