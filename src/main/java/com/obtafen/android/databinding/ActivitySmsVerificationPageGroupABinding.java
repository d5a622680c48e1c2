/*
 * Wraps the SMS verification layout in a typed object: inflation yields a LinearLayout tree, and
 * bind walks it once to fetch twelve required children, among them the captcha WebView, the Lottie
 * animation and the phone and code text views. Both inflate overloads end in bind, and bind can
 * also take a root that was inflated elsewhere. A missing child stops construction with an
 * exception, so an instance exists only when every field holds a view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.activity_sms_verification_page_group_a. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivitySmsVerificationPageGroupABinding implements ViewBinding {
  /**
   * The root that bind received, already cast to LinearLayout; getRoot returns this same object on
   * every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView captchaWebView;

  @NonNull
  public final TextView getCodeButton;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final View verifyButton;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView phoneEdit;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView codeEdit;

  @NonNull
  public final TextView termsText;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree.
   */
  private ActivitySmsVerificationPageGroupABinding(@NonNull LinearLayout rootView, @NonNull WebView captchaWebView, @NonNull TextView getCodeButton, @NonNull ImageView flagImage, @NonNull TextView countryCodeText, @NonNull LinearLayout countryLayout, @NonNull View verifyButton, @NonNull CustomTitleView titleView, @NonNull TextView phoneEdit, @NonNull LottieAnimationView animationView, @NonNull TextView hintText, @NonNull TextView codeEdit, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.captchaWebView = captchaWebView;
    this.getCodeButton = getCodeButton;
    this.flagImage = flagImage;
    this.countryCodeText = countryCodeText;
    this.countryLayout = countryLayout;
    this.verifyButton = verifyButton;
    this.titleView = titleView;
    this.phoneEdit = phoneEdit;
    this.animationView = animationView;
    this.hintText = hintText;
    this.codeEdit = codeEdit;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsVerificationPageGroupABinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated for the root and nothing is attached; the
    // caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsVerificationPageGroupABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_sms_verification_page_group_a, parent, false);
    // Adding the view by hand afterwards gives the same tree as attaching during inflation; parent
    // must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsVerificationPageGroupABinding bind(@NonNull View rootView) {
    // Each step assigns id before it searches, so when a search fails, id still names the view
    // that was missing.
    int id;
    // The labelled block is a shared failure exit: any null lookup breaks to the throw below.
    // Lookups run in the order written, so if flagImage and termsText are both absent, the message
    // names flagImage.
    missingId: {
      id = R.id.captchaWebView;
      // The generic result is cast to WebView on assignment, so a view with this id but another
      // class throws ClassCastException here instead of yielding null.
      WebView captchaWebView = ViewBindings.findChildViewById(rootView, id);
      if (captchaWebView == null) {
        break missingId;
      }

      id = R.id.getCodeButton;
      TextView getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.countryCodeText;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      View verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      TextView phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      TextView codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException unless
      // the root itself is a LinearLayout.
      return new ActivitySmsVerificationPageGroupABinding((LinearLayout) rootView, captchaWebView, getCodeButton, flagImage, countryCodeText, countryLayout, verifyButton, titleView, phoneEdit, animationView, hintText, codeEdit, termsText);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name, so a missing
    // termsText gives a message ending in id/termsText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
