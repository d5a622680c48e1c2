package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

public final class CallNoMoneyTopBarBinding implements ViewBinding {

}
