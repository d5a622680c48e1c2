/*
 * Shows a short notice that a block succeeded, using a message and icon set before it is shown,
 * and closes itself after three seconds or on an outside touch.
 */
package com.obtafen.android.app.modules.block;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogBlockSuccessBinding;

public class BlockSuccessDialog extends BaseDialog {

  private DialogBlockSuccessBinding binding;
  private int iconRes = 0;
  private boolean useAnimation = false;
  private String message = "";

  public void setMessage(String message) {
    this.message = message;
  }

  /** iconRes is a lottie raw resource when useAnimation is set, else an image resource. */
  public void setIcon(boolean useAnimation, int iconRes) {
    this.useAnimation = useAnimation;
    this.iconRes = iconRes;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_block_success;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding = DialogBlockSuccessBinding.bind(view);
    // A null or empty message falls back to the block_success_tips string.
    if (TextUtils.isEmpty(message)) {
      binding.messageText.setText(ResourceUtil.getString(R.string.block_success_tips));
    } else {
      binding.messageText.setText(message);
    }
    // An iconRes of 0 means no icon was set, so the default success animation plays whatever
    // useAnimation says.
    if (iconRes != 0) {
      if (useAnimation) binding.iconView.setAnimation(iconRes);
      else binding.iconView.setImageResource(iconRes);
    } else {
      binding.iconView.setAnimation(R.raw.new_dialog_report_success);
    }
    setCancelableOnTouchOutside(true);

    // Each view creation makes a new Handler that posts the auto-dismiss 3000 ms after the view is
    // created.
    new Handler()
      .postDelayed(
        new Runnable() {
          @Override
          public void run() {
            dismissDialog();
          }
        },
        3000L
      );
  }
}
