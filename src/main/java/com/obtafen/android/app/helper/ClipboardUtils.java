/*
 * Copies plain text to the system clipboard through the application context and then shows a short
 * success toast.
 */
package com.obtafen.android.app.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;

public class ClipboardUtils {
    public static void copyToClipboard(String copyText) {
        ClipboardManager clipboard = (ClipboardManager) CCApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; in that case nothing is copied and no toast appears.
        // The clip label is an empty string, and the toast shows only after setPrimaryClip
        // returns.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("", copyText);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showShortToast(ResourceUtil.getString(R.string.commons_copy_success));
        }
    }
}
