package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Has no members; it only carries the ViewBinding type.
 */
public final class ViewOldUserWelcomeBinding implements ViewBinding {}
