/*
 * Binds an already inflated layout whose root is a ConstraintLayout to typed references for two
 * text views and one image view, with bind as its only entry point. bind looks each id up in a
 * fixed order and either returns a binding holding all three views or throws, naming the first id
 * not found.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class FragmentAppealResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView detailText;

  private FragmentAppealResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resultText, @NonNull ImageView resultIcon, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.resultText = resultText;
    this.resultIcon = resultIcon;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealResultBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed. For example, if resultIcon and detailText are both absent, the
    // message names resultIcon because it is checked first.
    missingId: {
      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new FragmentAppealResultBinding((ConstraintLayout) rootView, resultText, resultIcon,
          detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
