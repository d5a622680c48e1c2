/*
 * Final confirmation step of account deletion. The user must type the exact word shown,
 * highlighted, in the tip before the delete button is enabled. Delete reaches the host as next,
 * which submits the deletion, and cancel closes the whole flow.
 */
package com.obtafen.android.app.mvp.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.FragDeleteAccountBinding;

public class DeleteAccountFragment extends BaseDeleteAccountFragment {
    private FragDeleteAccountBinding binding;
    /**
     * updateDeleteButton compares against this exactly and case-sensitively, so "delete" or "
     * DELETE" leaves the button disabled.
     */
    private final String requiredText = "DELETE";
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateDeleteButton();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.frag_delete_account;
    }

    @Override
    public String getFragmentKey() {
        return "check";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragDeleteAccountBinding.bind(view);
        binding.titleView.setOnNavigationListener(navigationListener);
        binding.deleteButton.setOnClickListener(this::onDeleteClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        String str = ResourceUtil.getString(R.string.delete_account_step3_tip_html);
        SpannableString spannableString = SpannableString.valueOf(str);
        // Highlight the word the user has to type
        if (str.indexOf(requiredText) > -1) {
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.delete_highlight)), str.indexOf(requiredText), str.indexOf(requiredText) + requiredText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tipsText.setText(spannableString);
        }
        binding.inputEdit.addTextChangedListener(textWatcher);
        // Syncs the button with the current text at once, because the watcher only fires on later
        // edits.
        updateDeleteButton();
    }

    private void onDeleteClick(View view) {
        onNextClick();
    }

    private void onCancelClick(View view) {
        onCloseClick();
    }

    protected void updateDeleteButton() {
        binding.deleteButton.setEnabled(requiredText.equals(String.valueOf(binding.inputEdit.getText())));
    }
}
