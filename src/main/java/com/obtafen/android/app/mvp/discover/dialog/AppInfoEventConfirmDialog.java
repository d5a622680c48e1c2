/*
 * A dialog that inflates a fixed layout, binds its clicks through ButterKnife once the view
 * exists, reports a page-show event, and closes itself when a bound button is tapped.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class AppInfoEventConfirmDialog extends BaseDialog {

    @Override
    protected int getLayoutResId() {
        return 2131558527;
    }

    @OnClick
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Sent on each view creation, so a recreated view reports the event again.
        StatisticUtils.event("WORLDCUP_TAG_2_PAGE_SHOW").send();
    }
}
