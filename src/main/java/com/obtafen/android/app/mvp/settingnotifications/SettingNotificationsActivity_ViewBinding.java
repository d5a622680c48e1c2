/*
 * Wires the notification-settings screen to its layout. The constructor looks up four required
 * views by id, stores them in the activity's fields and routes clicks on the go-to-setting view to
 * onGoSettingClick. unbind undoes this once, nulling the fields and detaching the listener; a
 * second call throws.
 */
package com.obtafen.android.app.mvp.settingnotifications;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;

public class SettingNotificationsActivity_ViewBinding implements Unbinder {
    private SettingNotificationsActivity target;

    /**
     * Kept apart from the activity's field so unbind can still detach the click listener after it
     * has nulled that field.
     */
    private View goSettingClickView;

    @UiThread
    public SettingNotificationsActivity_ViewBinding(final SettingNotificationsActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", CustomTitleView.class);
        view = Utils.findRequiredView(source, R.id.gotoSetting, "field 'mGoSettingView' and method 'onGoSettingClick'");
        target.mGoSettingView = view;
        goSettingClickView = view;
        // The debouncing wrapper filters rapid repeat taps before it forwards the tapped view to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoSettingClick(p0);
            }
        });
        target.mGoSettingWrapperView = Utils.findRequiredView(source, R.id.gotoSettingWrapper, "field 'mGoSettingWrapperView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingNotificationsActivity target = this.target;
        // target doubles as the bound flag: it is nulled before anything else, so a later unbind
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mGoSettingView = null;
        target.mGoSettingWrapperView = null;
        target.mRecyclerView = null;

        goSettingClickView.setOnClickListener(null);
        goSettingClickView = null;
    }
}
