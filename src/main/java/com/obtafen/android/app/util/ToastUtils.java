/*
 * Shows toasts through the application context, so callers need no Activity. Every public method
 * ends in one of the two display overloads. Only showToast(int, int) can choose the long length;
 * all the rest are short. The text overload drops null or empty text and logs what it shows. It
 * then shows the toast at once when already on the main thread, or posts it to a handler bound to
 * the main looper.
 */
package com.obtafen.android.app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Short toasts over the application context, shown on the main thread from any thread.
 */
public class ToastUtils {

    private static final Logger logger = LoggerFactory.getLogger(ToastUtils.class);

    /**
     * Created when the class loads, against the main looper, so it can be posted to from any
     * thread, including one that has no looper of its own.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void display(CharSequence text, int duration) {
        // Null or empty text shows nothing and is not logged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        logger.debug("toast: {}", text);
        Runnable show = () -> Toast.makeText(CCApplication.getInstance(), text, duration).show();
        // Toast.makeText needs a thread with a looper. On the main thread the toast is made before
        // this method returns; any other thread hands it over and returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    /**
     * The id is resolved before the empty check, so an empty string resource is skipped the same
     * way as empty text.
     */
    private static void display(@StringRes int resId, int duration) {
        display(CCApplication.getInstance().getString(resId), duration);
    }

    /** The toast lasts long when millis is above the short length (2 s). */
    public static void showToast(@StringRes int resId, int millis) {
        // For example, 2000 gives LENGTH_SHORT, while 2001 or 3500 give LENGTH_LONG. The result is
        // a length flag, so the toast does not last exactly millis.
        display(resId, millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showShortFormat(@StringRes int resId, Object... formatArgs) {
        // Resources.getString fills the string's format specifiers from formatArgs on the calling
        // thread, before any hand-over to the main thread.
        display(CCApplication.getInstance().getString(resId, formatArgs), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        display(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        display(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(CharSequence text) {
        display(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        display(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showText(CharSequence text) {
        display(text, Toast.LENGTH_SHORT);
    }

    public static void showText(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence text) {
        display(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastById(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(@StringRes int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }
}
