/*
 * Binds AgoraPermissionFragment's five TextViews and its camera and microphone request clicks in
 * Butter Knife form. Each request view is looked up once, cast to TextView for its field, and also
 * kept as a plain View so its debounced listener can be removed in unbind. The enabled labels and
 * the permission description are bound as fields only, with no listeners. unbind may run once: it
 * clears the target fields first, then detaches the two listeners.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.obtafen.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AgoraPermissionFragment_ViewBinding implements Unbinder {
    private AgoraPermissionFragment target;

    private View cameraRequestButton;
    private View microphoneRequestButton;

    @UiThread
    public AgoraPermissionFragment_ViewBinding(final AgoraPermissionFragment target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, R.id.camera_request, "field 'mCameraRequest' and method 'onCameraRequestClicked'");
        // castView throws if the view is not a TextView; the description string names the field in
        // that error.
        target.mCameraRequest = Utils.castView(view, R.id.camera_request, "field 'mCameraRequest'", TextView.class);
        this.cameraRequestButton = view;
        // Debounced so that rapid repeated taps do not fire the permission request more than once
        // in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraRequestClicked();
            }
        });
        // findRequiredViewAsType combines lookup and cast for views that need no listener.
        target.mCameraEnabled = Utils.findRequiredViewAsType(source, R.id.camera_enabled, "field 'mCameraEnabled'", TextView.class);
        View view2;
        view2 = Utils.findRequiredView(source, R.id.microphone_request, "field 'mMicrophoneRequest' and method 'onMicrophoneRequestClicked'");
        target.mMicrophoneRequest = Utils.castView(view2, R.id.microphone_request, "field 'mMicrophoneRequest'", TextView.class);
        this.microphoneRequestButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicrophoneRequestClicked();
            }
        });

        target.mMicrophoneEnabled = Utils.findRequiredViewAsType(source, R.id.microphone_enabled, "field 'mMicrophoneEnabled'", TextView.class);
        target.mPermissionDes = Utils.findRequiredViewAsType(source, R.id.permission_des, "field 'mPermissionDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgoraPermissionFragment target = this.target;
        if (target == null) {
            // Reached when unbind is called again after target was nulled on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCameraRequest = null;
            target.mCameraEnabled = null;
            target.mMicrophoneRequest = null;
            target.mMicrophoneEnabled = null;
            target.mPermissionDes = null;
            // The listeners capture the fragment, so detaching them lets the views drop that
            // reference.
            this.cameraRequestButton.setOnClickListener( null);
            this.cameraRequestButton = null;
            this.microphoneRequestButton.setOnClickListener( null);
            this.microphoneRequestButton = null;
        }
    }
}
