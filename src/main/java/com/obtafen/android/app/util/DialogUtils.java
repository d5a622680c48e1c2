package com.obtafen.android.app.util;

import android.app.Dialog;
import android.content.Context;

import com.obtafen.android.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the plain progress dialogs that screens show while they wait. They cannot be cancelled
 * by the user; the caller dismisses them.
 */
public class DialogUtils {
    private static final Logger logger = LoggerFactory.getLogger(DialogUtils.class);

    private static volatile DialogUtils instance;

    public static DialogUtils getInstance() {
        if (instance == null) {
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }

    private DialogUtils() {
    }

    public Dialog createLoadingDialog(Context context) {
        return create(context, R.layout.dialog_progressbar);
    }

    public Dialog createProgressDialog(Context context) {
        return create(context, R.layout.dialog_progressbar_black);
    }

    public Dialog createDialog(Context context) {
        return create(context, R.layout.dialog_progressbar);
    }

    private Dialog create(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialogTheme);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        logger.debug("create dialog: {}", context);
        return dialog;
    }
}
