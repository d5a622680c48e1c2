/*
 * A one-button notice on NewStyleBaseConfirmDialog: it hides the title and cancel button and shows
 * a wrap-content icon, message and confirm text. The onDestroyView override only calls super.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class TextMatchFilterStatementDialog extends NewStyleBaseConfirmDialog {


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iconImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        // With cancel hidden, confirm is the only button left.
        cancelButton.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconImage.setLayoutParams(layoutParams);
        iconImage.setImageDrawable(ResourceUtil.getDrawable(2131231519));
        contentText.setText(ResourceUtil.getString(2131952110));
        confirmButton.setText(ResourceUtil.getString(2131952778));
    }
}
