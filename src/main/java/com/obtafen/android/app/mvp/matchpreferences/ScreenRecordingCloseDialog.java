/*
 * Customises the shared confirm dialog to ask about turning screen recording off. Once its view
 * exists it shows and resizes the icon, hides the title, and fills the message and both button
 * labels from string resources.
 */
package com.obtafen.android.app.mvp.matchpreferences;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class ScreenRecordingCloseDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.iconImage.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconImage.setLayoutParams(layoutParams);
        iconImage.setImageResource(2131232491);

        titleText.setVisibility(View.GONE);

        contentText.setText(2131953106);
        cancelButton.setText(2131951951);
        confirmButton.setText(2131951959);
    }
}
