package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the layout this class is named after; callers reach its root through ViewBinding.
 */
public final class ActWrongGenderBinding implements ViewBinding {}
