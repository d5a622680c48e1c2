/*
 * Binds the chat search screen. The search input, the results RecyclerView and the empty-state
 * view are stored in the activity, and the cancel control calls onCloseClick through a debounced
 * listener. The cancel view is kept in closeView only so unbind can remove its listener. Unbind
 * clears the three fields and that reference, and throws if called again.
 */
package com.obtafen.android.app.mvp.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class ChatSearchActivity_ViewBinding implements Unbinder {
  private ChatSearchActivity target;

  private View closeView;

  @UiThread
  public ChatSearchActivity_ViewBinding(final ChatSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    target.mMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_msg_records, "field 'mMsgRecyclerView'", RecyclerView.class);
    // The no-data view is bound without a type check, since the field takes any View.
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'onCloseClick'");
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
    ChatSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mMsgRecyclerView = null;
    target.mNoDataView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
