package com.obtafen.android.app.mvp.common;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Base of the store and purchase screens.
 */
public abstract class BasePaymentActivity extends BaseActivity {

    /** The view with this id in the content, as the caller's type. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }
}
