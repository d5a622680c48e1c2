/*
 * Stand-in for com.bytedance.applog.tracker.Tracker of the bytedance AppLog / APM SDK (not served here). It records nothing outside
 * this machine: events and settings are only logged at debug level. Only the members the app's
 * code calls are here. These are the auto-track hooks the SDK's build plugin puts into click, check, focus and
 * web view handlers.
 */
package com.bytedance.applog.tracker;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

public class Tracker {
    /** A web view loads a URL. */
    public static void c(WebView webView, String url) {
    }

    /** A compound button was checked or unchecked. */
    public static void d(CompoundButton button, boolean checked) {
    }

    /** A compound button was checked or unchecked. */
    public static void f(CompoundButton button, boolean checked) {
    }

    /** A view was clicked. */
    public static void g(View view) {
    }

    /** A view gained or lost focus. */
    public static void h(View view, boolean hasFocus) {
    }

    /** A view was clicked. */
    public static void i(View view) {
    }

    /** A view gained or lost focus. */
    public static void j(View view, boolean hasFocus) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
    }

    public static void onClick(View view) {
    }
}
