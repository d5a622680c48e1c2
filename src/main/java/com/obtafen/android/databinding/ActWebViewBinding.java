/*
 * Binds a LinearLayout root and three required children of the web-view screen: a divider, a
 * WebView and a CustomTitleView. inflate builds the tree from a fixed layout resource and calls
 * bind. bind casts the root first, then looks up the children in order, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;

public final class ActWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final CustomTitleView titleView;

    private ActWebViewBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout, @NonNull View dividerView, @NonNull WebView webView, @NonNull CustomTitleView titleView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.webView = webView;
        this.titleView = titleView;
    }

    @NonNull
    public static ActWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned value is the layout root rather than parent.
        // If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(2131558461, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    @NonNull
    public static ActWebViewBinding bind(@NonNull View root) {
        int id;

        // Cast before the lookup block, so a root that is not a LinearLayout throws
        // ClassCastException before any child is checked. The same view serves as both rootLayout
        // and contentLayout.
        LinearLayout contentLayout = (LinearLayout) root;

        // Stops at the first missing child view and reports its ID.
        missingId:
        {
            id = 2131364691;
            View dividerView = ViewBindings.findChildViewById(root, id);
            if (dividerView == null) break missingId;

            id = 2131364703;
            WebView webView = (WebView) ViewBindings.findChildViewById(root, id);
            if (webView == null) break missingId;

            id = 2131364704;
            CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(root, id);
            if (titleView == null) break missingId;

            return new ActWebViewBinding(contentLayout, contentLayout, dividerView, webView, titleView);
        }
        // Reached only by a break. id then holds the ID of the divider, WebView or title view
        // whose lookup returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
