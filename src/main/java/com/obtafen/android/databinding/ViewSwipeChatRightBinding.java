package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Binding type with no bound view fields and no bind factory.
 */
public final class ViewSwipeChatRightBinding implements ViewBinding {}
