/*
 * Binds SyncAgeActivity's five view fields from its layout and routes clicks on the sync button to
 * onClick. The constructor throws if any id is missing from source. unbind clears the fields and
 * detaches the listener, and it may be called only once.
 */
package com.obtafen.android.app.mvp.chatmessage.updateinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;

public class SyncAgeActivity_ViewBinding implements Unbinder {
  private SyncAgeActivity target;

  private View viewSyncBtn;

  @UiThread
  public SyncAgeActivity_ViewBinding(final SyncAgeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.aw8, "field 'mTitleView'", CustomTitleView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.t1, "field 'mImageView'", ImageView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.aws, "field 'mDescriptionView'", TextView.class);
    // One lookup serves both the mSyncBtn field and the click listener that carries out the
    // activity's @OnClick on the same id.
    view = Utils.findRequiredView(source, R.id.m5, "field 'mSyncBtn' and method 'onClick'");
    target.mSyncBtn = Utils.castView(view, R.id.m5, "field 'mSyncBtn'", TextView.class);
    viewSyncBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTipsView = Utils.findRequiredViewAsType(source, R.id.awt, "field 'mTipsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, which is what makes a
    // second unbind throw.
    SyncAgeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleView = null;
    target.mImageView = null;
    target.mDescriptionView = null;
    target.mSyncBtn = null;
    target.mTipsView = null;

    viewSyncBtn.setOnClickListener(null);
    viewSyncBtn = null;
  }
}
