/*
 * Shows the deletion tips step, whose privacy line turns the privacy-policy phrase into a link.
 * onViewCreated binds the layout and wires navigation, next and back the same way as the other
 * deletion steps. It then builds the spanned privacy text. Tapping the phrase opens the policy
 * page in WebViewActivity with the phrase as its title.
 */
package com.obtafen.android.app.mvp.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.FragDeleteAccountTipsBinding;

public class DeleteAccountTipsFragment extends BaseDeleteAccountFragment {
  private FragDeleteAccountTipsBinding binding;

  @Override
  public int getLayoutResId() {
    return R.layout.frag_delete_account_tips;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = FragDeleteAccountTipsBinding.bind(view);
    binding.navigationBar.setOnNavigationListener(navigationListener);
    binding.nextButton.setOnClickListener(this::onNextClick);
    binding.backButton.setOnClickListener(this::onBackClick);
    setupPrivacyText();
  }

  @Override
  public String getFragmentKey() {
    return "tips";
  }

  private void openWebView(String url, String title) {
    // The intent is built on the application context but started through this fragment's
    // startActivity.
    Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("LOAD_URL", url);
    bundle.putString("TITLE_TEXT", title);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  private void onNextClick(View view) {
    onNextClick();
  }

  private void onBackClick(View view) {
    onCloseClick();
  }

  private void setupPrivacyText() {
    String highlight = ResourceUtil.getString(R.string.privacy_policy);
    String fullText = ResourceUtil.getFormattedString(R.string.tips_tips2, highlight);

    // Only the first occurrence of the phrase in the formatted text is linked. For example, a
    // phrase 14 chars long found at index 20 gets the span 20 to 34, end exclusive. If the
    // formatted text does not contain it (-1), the text is shown with no link.
    int start = fullText.indexOf(highlight);
    SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

    if (start != -1) {
      builder.setSpan(
          new PrivacyPolicyClickSpan(), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // A highlight color of 0 is transparent, so a tap does not paint a selection box over the
    // link.
    binding.privacyText.setHighlightColor(0);
    binding.privacyText.setText(builder);
    // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
    binding.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private class PrivacyPolicyClickSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      // Clears the tapped view's background to transparent (0) before opening the page.
      widget.setBackgroundColor(0);
      openWebView("https://www.app.example/privacy.html", ResourceUtil.getString(R.string.privacy_policy));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
      // The default link style is applied first, then its color is replaced with the primary color
      // and the underline is forced on.
      super.updateDrawState(ds);
      ds.setColor(ResourceUtil.getColor(R.color.primary));
      ds.setUnderlineText(true);
    }
  }
}
