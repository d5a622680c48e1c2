package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no views, constructor or bind method of its own.
 */
public final class ViewAvatarTopBarBinding implements ViewBinding {
}
