/*
 * Attaches an AppealResultFragment to its view tree. The result logo and text are stored in the
 * fragment's fields, and the logout button only gets a debounced click listener that calls
 * onLogoutClick. unbind may run once; it clears the two fields and the listener.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class AppealResultFragment_ViewBinding implements Unbinder {
  private AppealResultFragment target;

  private View viewLogout;

  @UiThread
  public AppealResultFragment_ViewBinding(final AppealResultFragment target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.result_logo, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'mTextView'", TextView.class);
    // No fragment field receives this view; viewLogout alone holds it, so the listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.btn_log_out, "method 'onLogoutClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field writes makes any later unbind hit the exception above.
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;

    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
