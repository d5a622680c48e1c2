package com.obtafen.android.databinding;

import androidx.viewbinding.ViewBinding;

public final class StubVoiceStageOneOptionBinding implements ViewBinding {

}
