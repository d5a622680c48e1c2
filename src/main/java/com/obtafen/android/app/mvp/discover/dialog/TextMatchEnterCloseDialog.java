/*
 * Confirm dialog built on the views of NewStyleBaseConfirmDialog. When the view is created it
 * records for the current user that it was shown, shows the icon, hides both content texts, and
 * sets the title and button text. Confirm and cancel both call the parent first and then post a
 * TextMatchEnterCloseEvent on the default EventBus, so subscribers get the same event on either
 * path.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.event.TextMatchEnterCloseEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import org.greenrobot.eventbus.EventBus;

public class TextMatchEnterCloseDialog extends NewStyleBaseConfirmDialog {
    private void onConfirmClick(View view) {
        confirmDialog();
    }

    @Override
    public void confirmDialog() {
        super.confirmDialog();
        EventBus.getDefault().post(new TextMatchEnterCloseEvent());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key joins a fixed prefix with the current user id, so each user has a separate flag;
        // it is written every time the view is created.
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_MATCH_BAN" + CurrentUserHelper.getInstance().getCurrentUserId(), true);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(2131231502);
        contentText.setVisibility(View.GONE);
        subContentText.setVisibility(View.GONE);
        titleText.setText(ResourceUtil.getString(2131952944));
        confirmButton.setText(ResourceUtil.getString(2131952435));
        setCancelableOnTouchOutside(true);
        // Routes the confirm button to this class's confirmDialog so the event is posted.
        confirmButton.setOnClickListener(this::onConfirmClick);
    }


    @Override
    public void cancelDialog() {
        super.cancelDialog();
        EventBus.getDefault().post(new TextMatchEnterCloseEvent());
    }
}
