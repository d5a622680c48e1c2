/*
 * Lazily creates one daily coins info dialog per helper and records it in a dialog list.
 */
package com.obtafen.android.app.mvp.store.quickrecharge;

import com.obtafen.android.app.mvp.store.dialog.DailyCoinsInfoDialog;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class QuickRechargeDialogHelper {
    private DailyCoinsInfoDialog dailyCoinsDialog;

    private List<BaseDialog> dialogs = new ArrayList<>();

    /**
     * Returns the same instance on every call, and the list gains it only when it is first
     * created.
     */
    public DailyCoinsInfoDialog getDailyCoinsDialog() {
        if (dailyCoinsDialog == null) {
            dailyCoinsDialog = new DailyCoinsInfoDialog();
            dialogs.add(dailyCoinsDialog);
        }

        return dailyCoinsDialog;
    }

}
