/*
 * Wraps the layout act_scanner: a LinearLayout root with two plain views, a DecoratedBarcodeView
 * and a child that is itself bound with ActScannerResultBinding. bind finds the four children in
 * order and throws a NullPointerException naming the first id that is missing. It then binds the
 * nested child and stores that binding rather than the raw view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.act_scanner. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View imageView1;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final View imageView;

  /**
   * Holds the nested binding built from the resultBinding child, not the child view itself.
   */
  @NonNull
  public final ActScannerResultBinding resultBinding;

  private ActScannerBinding(@NonNull LinearLayout rootView, @NonNull View imageView1, @NonNull DecoratedBarcodeView barcodeView, @NonNull View imageView, @NonNull ActScannerResultBinding resultBinding) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.barcodeView = barcodeView;
    this.imageView = imageView;
    this.resultBinding = resultBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root; attaching, if requested,
    // happens next.
    View root = inflater.inflate(R.layout.act_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView1;
      View imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      View imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Found as a plain View first, so a missing child takes the same break path as the others.
      id = R.id.resultBinding;
      View resultBinding = ViewBindings.findChildViewById(rootView, id);
      if (resultBinding == null) {
        break missingId;
      }
      // Runs only once the child exists. The found view is handed to ActScannerResultBinding.bind,
      // and its result is what this binding keeps.
      ActScannerResultBinding binding_resultBinding = ActScannerResultBinding.bind(resultBinding);

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActScannerBinding((LinearLayout) rootView, imageView1, barcodeView, imageView, binding_resultBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
