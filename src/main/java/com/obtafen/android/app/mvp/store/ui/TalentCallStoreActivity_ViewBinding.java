/*
 * Looks up the five views of TalentCallStoreActivity by id from a source view and assigns them to
 * its fields. unbind clears them again and can run only once.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class TalentCallStoreActivity_ViewBinding implements Unbinder {
    private TalentCallStoreActivity target;

    @UiThread
    public TalentCallStoreActivity_ViewBinding(TalentCallStoreActivity target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredView(source, R.id.mContainer, "field 'mContainer'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNotLaunch = Utils.findRequiredViewAsType(source, R.id.mNoLaunch, "field 'mNotLaunch'", TextView.class);
        target.mClose = Utils.findRequiredView(source, R.id.mClose, "field 'mClose'");
        target.mDes = Utils.findRequiredViewAsType(source, R.id.mDes, "field 'mDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TalentCallStoreActivity target = this.target;
        // target is set to null right after the check, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mRecyclerView = null;
        target.mNotLaunch = null;
        target.mClose = null;
        target.mDes = null;
    }
}
