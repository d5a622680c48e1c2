/*
 * Fills WebViewActivity's title, web view, line and container fields from the views under a given
 * root, and each lookup fails if its id is absent. No listeners are attached, so unbind only drops
 * these references, and calling it twice throws.
 */
package com.obtafen.android.app.mvp.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mytitle, "field \'mTitleView\'", CustomTitleView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field \'mWebView\'", WebView.class);
    // mLineView and mRoomView are plain Views, so no type cast is checked for them.
    target.mLineView = Utils.findRequiredView(source, R.id.line, "field \'mLineView\'");
    target.mRoomView = Utils.findRequiredView(source, R.id.fullscreen_container, "field \'mRoomView\'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mTitleView = null;
    target.mWebView = null;
    target.mLineView = null;
    target.mRoomView = null;
  }
}
