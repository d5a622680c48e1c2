/*
 * Screen for a blocked account. It shows the number of block days as one small view per digit,
 * followed by a message whose terms and privacy phrases are clickable. onCreate reads the day
 * count from the launching intent, builds the digit views, and then builds the linked message.
 */
package com.obtafen.android.app.mvp.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.databinding.ActivityInvalidDeviceAgeBinding;

public class InvalidDeviceAgeActivity extends BaseActivity {

    private ActivityInvalidDeviceAgeBinding binding;

    private void setupPrivacyText() {
        String termsText = ResourceUtil.getString(R.string.PROFILE_TERMS_AND_CONDITIONS_TITLE);
        String privacyText = ResourceUtil.getString(R.string.LANG_GENDER_REGISTRATION_BOTTOM);
        String text = ResourceUtil.getFormatString(
                R.string.LANG_INVALID_DEVICE_AGE_REGISTRATION_SUBTITLE,
                termsText,
                privacyText
        );

        // indexOf finds only the first occurrence of each phrase. If either phrase is missing from
        // the formatted string, neither span is added and the message stays plain text.
        int termsIndex = text.indexOf(termsText);
        int privacyIndex = text.indexOf(privacyText);
        SpannableStringBuilder privacyBuilder = new SpannableStringBuilder(text);

        if (termsIndex != -1 && privacyIndex != -1) {
            privacyBuilder.setSpan(
                    new SpannableUtil.EULAClickSpan(this, R.color.register_link),
                    termsIndex,
                    termsIndex + termsText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            privacyBuilder.setSpan(
                    new SpannableUtil.PrivacyPolicyClickSpan(this, R.color.register_link),
                    privacyIndex,
                    privacyIndex + privacyText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // The transparent highlight stops a tapped link from painting a coloured background.
        // LinkMovementMethod is needed for the click spans in the text to react to taps.
        binding.messageText.setHighlightColor(Color.TRANSPARENT);
        binding.messageText.setText(privacyBuilder);
        binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds one inflated item per character of the decimal number, each with 4dp margins on both
     * sides. For example, 30 becomes "30" and adds two items, "3" and "0", while 7 adds a single
     * item.
     */
    private void showBlockDays(long blockDays) {
        String daysText = String.valueOf(blockDays);
        for (int i = 0; i < daysText.length(); i++) {
            char digit = daysText.charAt(i);
            // The item is inflated with no parent, so its size comes from the params passed to
            // addView. Those params give wrap-content width and full parent height.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_block_days, null);
            TextView digitText = itemView.findViewById(R.id.digitText);
            digitText.setText(String.valueOf(digit));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.leftMargin = DensityUtil.dip2px(4.0F);
            params.rightMargin = DensityUtil.dip2px(4.0F);
            binding.contentLayout.addView(itemView, params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInvalidDeviceAgeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getLong returns 0 when the key is absent, which renders a single "0" item.
            long blockDays = extras.getLong("BLOCK_DAYS");
            showBlockDays(blockDays);
        }
        setupPrivacyText();
    }
}
