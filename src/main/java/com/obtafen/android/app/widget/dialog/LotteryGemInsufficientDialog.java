package com.obtafen.android.app.widget.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.obtafen.android.R;

/**
 * Shown when the lucky wheel has no free spin left and the user's gems don't cover a spin. Its
 * confirm goes to the caller's listener (which opens the gem store); cancel closes it.
 */
public class LotteryGemInsufficientDialog extends NewStyleBaseConfirmDialog {

    public LotteryGemInsufficientDialog() {
        setButtonTexts(R.string.lottery_gem_insufficient_title, R.string.lottery_gem_insufficient_content,
                R.string.lottery_gem_insufficient_sub_content, R.string.lottery_gem_insufficient_cancel,
                R.string.lottery_gem_insufficient_confirm);
    }

    public void setConfirmListener(Listener listener) {
        setListener(listener);
    }

    public void show(@NonNull FragmentManager manager) {
        showDialog(manager);
    }
}
