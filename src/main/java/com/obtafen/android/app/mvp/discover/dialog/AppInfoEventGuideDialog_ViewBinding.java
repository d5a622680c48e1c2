/*
 * Binds the guide dialog's views and click handlers, and undoes both on unbind. The A and C
 * buttons each come from a single lookup that fills the text field and attaches the click. The B
 * text field and the B click target are looked up separately, and the close view carries only a
 * click. Each clicked view is kept so that unbind can remove its listener.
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

public class AppInfoEventGuideDialog_ViewBinding implements Unbinder {
    private AppInfoEventGuideDialog target;

    private View groupAView;
    private View groupCView;
    private View groupBView;
    private View closeView;

    @UiThread
    public AppInfoEventGuideDialog_ViewBinding(AppInfoEventGuideDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fifa_event_button1, "field 'mGroupAText' and method 'onGroupAClick'");
        // castView checks that the found view is a TextView, so changing the layout to another
        // view type fails here.
        target.mGroupAText = Utils.castView(view, R.id.fifa_event_button1, "field 'mGroupAText'", TextView.class);
        groupAView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGroupAClick();
            }
        });
        // Fills only the text field; this lookup attaches no listener.
        target.mGroupBText = Utils.findRequiredViewAsType(source, 2131363617, "field 'mGroupBText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fifa_event_button3, "field 'mGroupCText' and method 'onGroupCClick'");
        target.mGroupCText = Utils.castView(view, R.id.fifa_event_button3, "field 'mGroupCText'", TextView.class);
        groupCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGroupCClick();
            }
        });
        target.mTitleBg = Utils.findRequiredView(source, R.id.fifa_event_bg, "field 'mTitleBg'");
        // The B click target is kept only in groupBView, with no dialog field behind it.
        view = Utils.findRequiredView(source, R.id.fifa_event_button2, "method 'onGroupBClick'");
        groupBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGroupBClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fifa_event_close, "method 'onCloseClick'");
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
        // A local copy lets the dialog's fields be cleared after this.target is nulled; a second
        // unbind finds null and throws.
        AppInfoEventGuideDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupAText = null;
        target.mGroupBText = null;
        target.mGroupCText = null;
        target.mTitleBg = null;

        // Each listener is removed before its reference is dropped, so these views no longer call
        // into the dialog.
        groupAView.setOnClickListener(null);
        groupAView = null;
        groupCView.setOnClickListener(null);
        groupCView = null;
        groupBView.setOnClickListener(null);
        groupBView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
