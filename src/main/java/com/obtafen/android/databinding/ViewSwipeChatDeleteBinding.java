package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds no view references; only the ViewBinding type is declared.
 */
public final class ViewSwipeChatDeleteBinding implements ViewBinding {
}
