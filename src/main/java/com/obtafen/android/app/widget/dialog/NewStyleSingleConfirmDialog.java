/*
 * Turns the base confirm dialog into a single-button dialog. Texts stored by setTexts are copied
 * into the inherited views in onViewCreated, the cancel button is always hidden, and any view
 * whose text is empty is hidden as well.
 */
package com.obtafen.android.app.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.util.ResourceUtil;

public class NewStyleSingleConfirmDialog extends NewStyleBaseConfirmDialog
{
    private String title = "";
    private String content = "";
    private String confirmText = ResourceUtil.getString(2131953386);

    /**
     * Call this before the view is created. Later calls only change the fields, because the texts
     * are copied into the views once, in onViewCreated.
     */
    public void setTexts(String title, String content, String cfm)
    {
        this.title = title;
        this.content = content;
        this.confirmText = cfm;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        titleText.setText(title);
        contentText.setText(content);
        confirmButton.setText(confirmText);

        cancelButton.setVisibility(View.GONE);

        // TextUtils.isEmpty treats null and "" alike, so passing null for any text hides its view.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
    }
}
