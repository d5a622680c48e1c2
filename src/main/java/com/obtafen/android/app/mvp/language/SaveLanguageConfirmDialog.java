/*
 * Shows a confirmation dialog that names the target language, with no title and leave/apply
 * buttons. Creating the view also records that the first-save prompt has been shown. The confirm
 * and cancel handling comes from the listener the activity sets.
 */
package com.obtafen.android.app.mvp.language;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class SaveLanguageConfirmDialog extends NewStyleBaseConfirmDialog {

  private String languageName;

  public void setLanguageName(String languageName) {
    this.languageName = languageName;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleText.setVisibility(View.GONE);
    cancelButton.setText(R.string.string_leave);
    confirmButton.setText(R.string.string_apply);
    // languageName must be set before the dialog is shown; the activity does this in
    // showSaveDialog.
    contentText.setText(
        ResourceUtil.getString(R.string.non_editable_label_language, languageName));
    // Written when the view is created, whatever button is pressed, so later saves from the done
    // button skip this dialog.
    SharedPrefUtils.getInstance().putBoolean("IS_FIRST_SAVE_LANGUAGE", false);
  }

}
