package com.obtafen.android.app.mvp.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obtafen.android.R;
import com.obtafen.android.app.modules.billing.IPurchaseHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;

/**
 * Base of the store and purchase screens: billing available/unavailable and page shown/hidden
 * hooks, and the tips these screens show after a purchase or a failed load.
 */
public abstract class BasePaymentActivity extends BaseActivity {

    /** Tips at or under this length show as a short toast, longer ones as a long one. */
    private static final int SHORT_TIP_MILLIS = 2000;

    private final IPurchaseHelper.StateListener paymentStateListener = canPurchase -> {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (canPurchase) {
            onPaymentAvailable();
            onPayStart();
        } else {
            onPaymentUnavailable();
            onPayEnd();
        }
    };

    /** The view with this id in the content, as the caller's type. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Billing reports its state now if it already knows it, and again on every change.
        PurchaseHelper.getInstance().addStateListener(paymentStateListener);
    }

    @Override
    protected void onDestroy() {
        PurchaseHelper.getInstance().removeStateListener(paymentStateListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageShow();
    }

    @Override
    protected void onPause() {
        onPageHide();
        super.onPause();
    }

    /** Billing is connected: purchases can start. */
    protected void onPaymentAvailable() {
    }

    /** Billing is not connected: purchases cannot start. */
    protected void onPaymentUnavailable() {
    }

    /** Billing is connected: the screens that sell show their offer with purchases open. */
    protected void onPayStart() {
    }

    /** Billing is not connected: the screens that sell show their offer closed. */
    protected void onPayEnd() {
    }

    /** The page came to the front (each onResume). */
    protected void onPageShow() {
    }

    /** The page left the front (each onPause). */
    protected void onPageHide() {
    }

    /** A tip of text with iconRes before it (no icon when iconRes is 0). */
    public void showTip(@DrawableRes int iconRes, String text) {
        showTip(iconRes, 0, 0, text, SHORT_TIP_MILLIS);
    }

    /** A tip of text with iconRes before it, shown short or long after durationMillis. */
    public void showTip(@DrawableRes int iconRes, String text, int durationMillis) {
        showTip(iconRes, 0, 0, text, durationMillis);
    }

    /** A tip with the icon drawn at iconWidth by iconHeight px (its own size when either is 0). */
    public void showTip(@DrawableRes int iconRes, int iconWidth, int iconHeight, String text) {
        showTip(iconRes, iconWidth, iconHeight, text, SHORT_TIP_MILLIS);
    }

    /** The tip after a purchase or a load that failed. */
    public void showFailedTip() {
        showTip(0, getString(R.string.common_error_tip));
    }

    private void showTip(@DrawableRes int iconRes, int iconWidth, int iconHeight, String text, int durationMillis) {
        if (isFinishing() || isDestroyed() || TextUtils.isEmpty(text)) {
            return;
        }
        TextView tipView = new TextView(this);
        tipView.setText(text);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        if (iconRes != 0) {
            Drawable icon = ContextCompat.getDrawable(this, iconRes);
            if (icon != null) {
                int width = iconWidth > 0 && iconHeight > 0 ? iconWidth : icon.getIntrinsicWidth();
                int height = iconWidth > 0 && iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight();
                icon.setBounds(0, 0, width, height);
                tipView.setCompoundDrawables(icon, null, null, null);
                tipView.setCompoundDrawablePadding(icon.getBounds().width() / 4);
            }
        }
        Toast toast = new Toast(getApplicationContext());
        toast.setView(tipView);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getStatusBarHeight());
        toast.setDuration(durationMillis > SHORT_TIP_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
