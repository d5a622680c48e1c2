package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.event.TextMatchEnterCloseEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Both confirm and close post TextMatchEnterCloseEvent, so subscribers get it on either path.
 */
public class TextMatchEnterCloseDialog extends NewStyleBaseConfirmDialog {
    private void onConfirmClick(View view) {
        onConfirm();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        EventBus.getDefault().post(new TextMatchEnterCloseEvent());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The per-user flag is stored when the view is created, before the user confirms or
        // closes.
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_MATCH_BAN" + CurrentUserHelper.getInstance().getCurrentUserId(), true);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(2131231502);
        subtitle.setVisibility(View.GONE);
        detail.setVisibility(View.GONE);
        title.setText(ResourceUtil.getString(2131952944));
        confirmButton.setText(ResourceUtil.getString(2131952435));
        setCanceledOnTouchOutside(true);
        // Routes the confirm button to this class's onConfirm so the event is posted.
        confirmButton.setOnClickListener(this::onConfirmClick);
    }


    @Override
    protected void onClose() {
        super.onClose();
        EventBus.getDefault().post(new TextMatchEnterCloseEvent());
    }
}
