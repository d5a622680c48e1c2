package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, no constructor and no bind method.
 */
public final class ViewPreviewCardBinding implements ViewBinding {}
