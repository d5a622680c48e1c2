/*
 * Binds DiscoverRegionDialog to its layout. The constructor looks up the region RecyclerView and
 * two clickable views by id, and fails if any of them is missing. It forwards their debounced taps
 * to onCloseClick and onVideoRegionGoMatch. unbind nulls the field, detaches both listeners, and
 * throws if called a second time.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DiscoverRegionDialog_ViewBinding implements Unbinder {

    private DiscoverRegionDialog target;

    /**
     * Held only so unbind can remove the listeners, since the dialog has no field for these views.
     */
    private View closeView;

    private View goMatchView;

    @UiThread
    public DiscoverRegionDialog_ViewBinding(final DiscoverRegionDialog target, View source) {
        this.target = target;

        target.mRvSelectedRegion = Utils.findRequiredViewAsType(source, 2131363311, "field 'mRvSelectedRegion'", RecyclerView.class);

        closeView = Utils.findRequiredView(source, 2131363201, "method 'onCloseClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });

        goMatchView = Utils.findRequiredView(source, 2131364215, "method 'onVideoRegionGoMatch'");
        goMatchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passes the tapped view on, unlike the close handler, which takes no argument.
                target.onVideoRegionGoMatch(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverRegionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind fail the check above.
        this.target = null;

        target.mRvSelectedRegion = null;

        closeView.setOnClickListener(null);
        closeView = null;

        goMatchView.setOnClickListener(null);
        goMatchView = null;
    }
}
