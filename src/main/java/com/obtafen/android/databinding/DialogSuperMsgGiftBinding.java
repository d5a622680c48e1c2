/*
 * Binds R.layout.dialog_super_msg_gift as a LinearLayout root, a RecyclerView, a TextView and two
 * View fields. Both inflate overloads call bind, which checks recyclerView, tvTitle, btnSend and
 * btnCancel in that order. It throws naming the first one that is absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_super_msg_gift. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogSuperMsgGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets no adapter or layout manager on this RecyclerView, so the caller has to supply both
   * before the list shows any items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as TextView, so bind throws ClassCastException if the view with this id is another
   * class.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * btnSend and btnCancel are plain View, so only their presence is checked.
   */
  @NonNull
  public final View btnSend;

  @NonNull
  public final View btnCancel;

  private DialogSuperMsgGiftBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle, @NonNull View btnSend, @NonNull View btnCancel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.btnSend = btnSend;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuperMsgGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuperMsgGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams and attaches afterwards. When attachToParent is
    // true, parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.dialog_super_msg_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuperMsgGiftBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id holding the failed id.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnSend;
      View btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root cast needs the layout's root to be a LinearLayout, or it throws
      // ClassCastException.
      return new DialogSuperMsgGiftBinding((LinearLayout) rootView, recyclerView, tvTitle, btnSend, btnCancel);
    }
    // Example: if tvTitle is absent, recyclerView is found, the second lookup breaks, and btnSend
    // and btnCancel are skipped. The message names tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
