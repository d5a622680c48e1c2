/*
 * Holds typed references to the views of the layout activity_bind_account_phone. The root is a
 * RelativeLayout that contains a title bar, phone and code inputs, two image views, a container,
 * three texts, a submit button and a WebView. Callers get an instance from inflate, which inflates
 * the layout and hands its root to bind, or from bind on a root that is already inflated. bind
 * looks up each child by id in a fixed order and throws on the first one that is absent. As a
 * result, a constructed instance has every field set, and since the fields are final those
 * references never change.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ActivityBindAccountPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final ImageView passwordToggle;

  /**
   * Bound from R.id.bind_title_text rather than R.id.title_text, so the field name and the layout
   * id differ.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final DefaultBtnTextView submitButton;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only place that builds an instance, and it does so only after every
   * lookup has succeeded.
   */
  private ActivityBindAccountPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull EditText phoneInput,
      @NonNull EditText codeInput, @NonNull ImageView clearButton,
      @NonNull LinearLayout container, @NonNull TextView sendCodeText,
      @NonNull ImageView passwordToggle, @NonNull TextView titleText,
      @NonNull TextView hintText, @NonNull DefaultBtnTextView submitButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.clearButton = clearButton;
    this.container = container;
    this.sendCodeText = sendCodeText;
    this.passwordToggle = passwordToggle;
    this.titleText = titleText;
    this.hintText = hintText;
    this.submitButton = submitButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityBindAccountPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAccountPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params. Attaching happens
    // below, which means bind always receives the layout's own root, not the parent that inflate
    // would return if it attached.
    View root = inflater.inflate(R.layout.activity_bind_account_phone, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException, so
    // callers that pass true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAccountPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the absent
    // view. For example, if title_view is found but phone_input is missing, id holds
    // R.id.phone_input and the nine later lookups never run.
    missingId: {
      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.send_code_text;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.bind_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      DefaultBtnTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBindAccountPhoneBinding((RelativeLayout) rootView, titleView, phoneInput,
          codeInput, clearButton, container, sendCodeText, passwordToggle, titleText, hintText,
          submitButton, webView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
