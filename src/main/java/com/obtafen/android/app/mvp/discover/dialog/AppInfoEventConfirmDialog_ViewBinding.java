/*
 * Connects the confirm dialog's two buttons to its close handler and detaches them again on
 * unbind. Both views are looked up as required, so a layout missing either id fails during binding
 * rather than on a later tap.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class AppInfoEventConfirmDialog_ViewBinding implements Unbinder {
    private AppInfoEventConfirmDialog target;

    private View knowView;
    private View rankingView;

    @UiThread
    public AppInfoEventConfirmDialog_ViewBinding(AppInfoEventConfirmDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_know, "method 'onCloseClick'");
        knowView = view;
        // Both buttons get a debouncing listener that calls the same close method, so they act
        // identically.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_ranking, "method 'onCloseClick'");
        rankingView = view;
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
        // The cleared target marks a finished unbind; a second call throws instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        knowView.setOnClickListener(null);
        knowView = null;
        rankingView.setOnClickListener(null);
        rankingView = null;
    }
}
