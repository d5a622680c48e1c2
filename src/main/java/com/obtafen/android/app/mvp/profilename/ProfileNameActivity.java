/*
 * Edits the user's first name through ProfileNamePresenter, in the same loop as the introduction
 * screen. Trimmed edits go to the presenter, which enables or disables save, and each outcome
 * callback ends the loading that save shows. The count is against 15. The keyboard shows or hides
 * as the input gains or loses focus. A secondary message stays visible while a typed name is
 * non-empty; isInitialText skips the change caused by showProfile's own setText.
 */
package com.obtafen.android.app.mvp.profilename;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivityProfileNameBinding;

public class ProfileNameActivity extends BaseTwoPInviteActivity
        implements ProfileNameContract.View, CustomTitleView.OnNavigationListener {
    private ActivityProfileNameBinding binding;

    private ProfileNameContract.Presenter presenter;
    /**
     * Set by showProfile and cleared by the text change that follows. That change comes from
     * showProfile filling in the loaded name, so it never shows the secondary message.
     */
    private boolean isInitialText = true;

    private void updateCounter(String text) {
        // For example, "Ann" gives "3/15"; the count is for display only.
        String counterText = text.length() + "/15";
        binding.primaryText.setText(counterText);
    }


    @Override
    public void showValidationError() {
        hideLoading();
        binding.secondaryText.setVisibility(View.VISIBLE);
        binding.secondaryText.setText(ResourceUtil.getString(2131952491));
    }

    @Override
    public void onRightClick() {
        // presenter is null after onDestroy, so clicks then do nothing.
        if (presenter != null) {
            showLoading();
            presenter.onSaveRequested();
        }
    }

    public void setKeyboardVisible(EditText view, boolean isVisible) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (isVisible) {
            // Gaining focus forces the soft keyboard up and hides the secondary message; losing
            // focus hides the keyboard for the input's window.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            binding.secondaryText.setVisibility(View.GONE);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The presenter and counter update on every change, including showProfile's fill, before the
     * message logic runs. Example: showProfile fills "Ann" and this call only clears
     * isInitialText. Typing "Anna" then shows the message, and clearing the field hides it.
     */
    public void onNameEdited(Editable editable) {
        String firstName = editable.toString().trim();
        presenter.onNameChanged(firstName);
        updateCounter(firstName);
        if (isInitialText) {
            isInitialText = false;
        } else {
            if (TextUtils.isEmpty(firstName)) {
                binding.secondaryText.setVisibility(View.GONE);
            } else {
                binding.secondaryText.setVisibility(View.VISIBLE);
                binding.secondaryText.setText(ResourceUtil.getString(2131952862));
            }
        }
    }

    @Override
    public void showSaveSuccess() {
        hideLoading();
        finish();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void setSaveButtonEnabled(boolean enabled) {
        // The disabled save button is drawn at 0.48 alpha.
        final float alpha = enabled ? 1f : 0.48f;
        binding.titleView.setRightButtonState(alpha, enabled);
    }

    @Override
    public void showProfile(OldUser user) {
        binding.titleView.setRightDrawable(R.drawable.ic_profile_name_save);
        setSaveButtonEnabled(false);
        String firstName = user.getFirstName();
        // Raised just before setText, so the watcher call it triggers leaves the secondary message
        // alone.
        isInitialText = true;
        binding.nameInput.setText(firstName);
        // If placing the cursor at the end of firstName throws, the cursor goes to the start
        // instead.
        try {
            binding.nameInput.setSelection(firstName.length());
        } catch (Exception e) {
            binding.nameInput.setSelection(0);
        }

        updateCounter(firstName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is created before the watcher that calls it is added.
        presenter = new ProfileNamePresenter(this, this);
        presenter.onCreate();
        final ProfileNameActivity internal = this;
        binding.titleView.setOnNavigationListener(internal);
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onNameEdited(s);
            }
        });
        binding.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setKeyboardVisible(binding.nameInput, hasFocus);
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // A null presenter makes onRightClick ignore any later clicks.
        presenter = null;
        binding.titleView.setOnLongClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void showNetworkError() {
        // Only ends the loading state; no message is shown.
        hideLoading();
    }
}
