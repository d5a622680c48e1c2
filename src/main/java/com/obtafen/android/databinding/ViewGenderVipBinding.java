package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no fields or methods, and no views are looked up here.
 */
public final class ViewGenderVipBinding implements ViewBinding {}
