/*
 * Lazily builds the store's guide dialogs, keeping one instance of each kind per helper and adding
 * each to a shared list when it is first built. It also holds the view and presenter until release
 * clears them.
 */
package com.obtafen.android.app.mvp.store;

import com.obtafen.android.app.mvp.discover.dialog.UnlimitedMatchGuideDialog;
import com.obtafen.android.app.mvp.store.dialog.DailyCoinsGuideDialog;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class StoreDialogHelper {

    private DailyCoinsGuideDialog dailyCoinsGuideDialog;

    private StoreContract.Presenter presenter;
    private StoreContract.View view;
    private List<BaseDialog> dialogs;
    private UnlimitedMatchGuideDialog unlimitedMatchGuideDialog;

    public StoreDialogHelper(StoreContract.View view, StoreContract.Presenter presenter) {
        dialogs = new ArrayList<>();
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * Only the view and presenter are dropped; the dialogs already built stay cached and listed.
     */
    public void release() {
        presenter = null;
        view = null;
    }

    /**
     * The first call creates and records the dialog, and later calls return that same instance.
     */
    public DailyCoinsGuideDialog getDailyCoinsGuideDialog() {
        if (dailyCoinsGuideDialog == null) {
            dailyCoinsGuideDialog = new DailyCoinsGuideDialog();
            dialogs.add(dailyCoinsGuideDialog);
        }
        return dailyCoinsGuideDialog;
    }

    public UnlimitedMatchGuideDialog getUnlimitedMatchGuideDialog() {
        if (unlimitedMatchGuideDialog == null) {
            unlimitedMatchGuideDialog = new UnlimitedMatchGuideDialog();
            dialogs.add(unlimitedMatchGuideDialog);
        }
        return unlimitedMatchGuideDialog;
    }

}
