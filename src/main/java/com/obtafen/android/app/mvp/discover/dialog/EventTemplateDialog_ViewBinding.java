/*
 * Binds EventTemplateDialog to its layout. The constructor fills six view fields by id and sends
 * debounced taps on the close view to onCloseClick. Every lookup is required, so a layout missing
 * any of these ids fails at construction. unbind clears the fields and the listener, and throws
 * IllegalStateException if called again.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventTemplateDialog_ViewBinding implements Unbinder {

    private EventTemplateDialog target;

    private View closeView;

    @UiThread
    public EventTemplateDialog_ViewBinding(final EventTemplateDialog target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, 2131363684, "field 'mTitle'", TextView.class);
        // Looked up as a plain View with no type check, unlike the other fields.
        target.mTitleLine = Utils.findRequiredView(source, 2131364287, "field 'mTitleLine'");
        target.mSubtitle = Utils.findRequiredViewAsType(source, 2131363683, "field 'mSubtitle'", TextView.class);
        target.mDes = Utils.findRequiredViewAsType(source, 2131363682, "field 'mDes'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, 2131362387, "field 'mImageView'", ImageView.class);
        target.mBtnText = Utils.findRequiredViewAsType(source, 2131363681, "field 'mBtnText'", TextView.class);

        // The close view is click-only. It is stored here rather than in the dialog so that unbind
        // can detach its listener.
        closeView = Utils.findRequiredView(source, 2131362386, "method 'onCloseClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EventTemplateDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null before the fields are cleared so that a second unbind is rejected by the
        // check above.
        this.target = null;

        target.mTitle = null;
        target.mTitleLine = null;
        target.mSubtitle = null;
        target.mDes = null;
        target.mImageView = null;
        target.mBtnText = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
