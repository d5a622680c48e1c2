/*
 * Appends an inline icon after the current text of an AppCompatTextView, drawn by a centred image
 * span.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obtafen.android.app.util.SpannableUtil;

/**
 * 图文混排
 */
public class CustomTextView extends AppCompatTextView {

  public CustomTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 在文字末尾追加图标
   */
  public void appendImage(int resId, int width, int height) {
    // A zero resource id means no icon and leaves the text unchanged.
    if (resId == 0) {
      return;
    }
    // The span below covers all five placeholder characters, so the drawable shows in their place.
    SpannableString ss = new SpannableString("image");
    Drawable image = getResources().getDrawable(resId);
    image.setBounds(0, 0, width, height);
    ss.setSpan(new SpannableUtil.CenteredImageSpan(image), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    append(ss);
  }
}
