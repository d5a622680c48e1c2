/*
 * Collects the user's reason for deleting the account from a radio group, where one option takes
 * free text from an input field instead of a button label. The checked-change listener, the text
 * watcher and the focus listener all write the shared checkedId and selectedReason. Each change
 * ends in updateNextButton, so the next button is enabled only while a non-empty reason exists.
 * The selection and reason are saved in onSaveInstanceState and restored in onViewCreated before
 * any listener is attached. Next and back hand off to the base class's onNextClick and
 * onCloseClick.
 */
package com.obtafen.android.app.mvp.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.databinding.FragDeleteAccountReasonBinding;

public class DeleteAccountReasonFragment extends BaseDeleteAccountFragment {
  /**
   * Bundle keys shared by onSaveInstanceState and onViewCreated; both sides must use the same key
   * or the state is lost on recreation.
   */
  private final String reasonKey = "reason";
  private final String selectionKey = "selection";
  private FragDeleteAccountReasonBinding binding;
  /**
   * Null while no option is checked; returned as is by getSelectedReason.
   */
  private String selectedReason;
  /**
   * -1 means nothing is checked, the same value RadioGroup passes to the listener when the
   * selection is cleared.
   */
  private int checkedId = -1;
  private RadioGroup.OnCheckedChangeListener checkedChangeListener =
      new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int _checkedId) {
          checkedId = _checkedId;
          if (_checkedId != -1) {
            // For the free-text option the reason is the input's current text, which may still be
            // empty, so the button stays disabled until something is typed.
            if (_checkedId == R.id.other_reason) {
              selectedReason = String.valueOf(binding.otherReasonInput.getText());
            } else {
              group.requestFocus();
              RadioButton radioButton = group.findViewById(_checkedId);
              // For the fixed options the reason is the checked button's visible label.
              selectedReason = radioButton.getText().toString();
            }

          } else {
            selectedReason = null;
          }
          updateNextButton();
        }
      };
  private TextWatcher textWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Only the free-text option takes its reason from the input field
          if (checkedId == R.id.other_reason) {
            selectedReason = String.valueOf(s);
            updateNextButton();
          }
        }
      };

  @Override
  public int getLayoutResId() {
    return R.layout.frag_delete_account_reason;
  }

  protected void updateNextButton() {
    // TextUtils.isEmpty treats null and "" alike, so neither a cleared selection nor an empty
    // free-text entry enables the button.
    binding.nextButton.setEnabled(!TextUtils.isEmpty(selectedReason));
  }

  public String getSelectedReason() {
    return selectedReason;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    outState.putString(reasonKey, selectedReason);
    outState.putInt(selectionKey, checkedId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = FragDeleteAccountReasonBinding.bind(view);
    binding.navigationBar.setOnNavigationListener(navigationListener);
    binding.nextButton.setOnClickListener(this::onNextClick);
    binding.backButton.setOnClickListener(this::onBackClick);

    if (savedInstanceState != null) {
      selectedReason = savedInstanceState.getString(reasonKey);
      checkedId = savedInstanceState.getInt(selectionKey);
      if (checkedId != -1) {
        // selectedReason is restored first, so the free-text input below is refilled with the
        // saved text.
        binding.reasonGroup.check(checkedId);
        if (checkedId == R.id.other_reason) {
          binding.otherReasonInput.setText(selectedReason);
        }
      }
    }

    // Listeners are attached only after the restore, so the check() and setText() calls above do
    // not fire them; updateNextButton at the end then syncs the button with the restored state.
    binding.reasonGroup.setOnCheckedChangeListener(checkedChangeListener);
    binding.otherReasonInput.addTextChangedListener(textWatcher);
    // Focusing the input field selects the free-text option
    binding.otherReasonInput.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
              // Checking the free-text option fires the checked-change listener, which reads the
              // reason from the input.
              binding.reasonGroup.check(R.id.other_reason);
            }
          }
        });
    updateNextButton();
  }

  @Override
  public String getFragmentKey() {
    return "reasons";
  }

  private void onNextClick(View view) {
    onNextClick();
  }

  private void onBackClick(View view) {
    onCloseClick();
  }
}
