/*
 * A ViewBinding with no fields and no bind or inflate method; getRoot is its only member.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMatchedPlaceholderBinding implements ViewBinding {
    @NonNull
    public View getRoot() {
        throw null;
    }
}
