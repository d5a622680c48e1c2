/*
 * Pairs a view with the ViewBinding interface and nothing else; the static bind is the only way to
 * build one, since the constructor is private.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatMessageSendBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatMessageSendBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatMessageSendBinding bind(@NonNull View rootView) {

        // Any View subtype is accepted.
        return new ItemRecycleChatMessageSendBinding(rootView);
    }
}
