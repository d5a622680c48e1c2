/*
 * Confirmation dialog that shows only the content line: the delete prompt formatted with the user
 * name, with that name coloured, plus OK and cancel labels.
 */
package com.obtafen.android.app.mvp.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class ConfirmDeleteUserDialog extends NewStyleBaseConfirmDialog {

  /**
   * Read only in onViewCreated, so setUserName must run before the dialog view is created; an
   * empty string is used when it never runs.
   */
  private String userName = "";

  public void setUserName(String inUserName) {
    userName = inUserName;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    titleText.setVisibility(View.GONE);
    contentText.setVisibility(View.VISIBLE);
    subContentText.setVisibility(View.GONE);


    String text = ResourceUtil.getFormattedString(R.string.delete_login_user_tip, userName);
    CharSequence span = SpannableUtil.highlight(text, userName, Color.parseColor("#3685ff"));
    contentText.setText(span);

    confirmButton.setText(R.string.btn_ok);
    cancelButton.setText(R.string.cancel);
  }
}
