/*
 * Edits the profile introduction on a screen driven by ProfileIntroductionPresenter. onCreate
 * builds the presenter and sends every text change to it, trimmed; the presenter answers by
 * enabling or disabling save. onStart and onStop are forwarded, so each start reloads the user and
 * refills the input through showProfile. Save shows a loading state that each outcome ends:
 * success finishes the activity, a rejected text shows a message, and a network failure only hides
 * the loading.
 */
package com.obtafen.android.app.mvp.profileintroduce;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivityProfileIntroduceBinding;

public class ProfileIntroductionActivity extends BaseTwoPInviteActivity
        implements ProfileIntroductionContract.View, CustomTitleView.OnNavigationListener {
    private ActivityProfileIntroduceBinding binding;

    private ProfileIntroductionContract.Presenter presenter;

    /**
     * Shows the length against 150, e.g. "hello" gives "5/150"; the number is for display only.
     */
    private void updateCounter(String text) {
        String counterText = text.length() + "/150";
        binding.primaryText.setText(counterText);
    }

    @Override
    public void showValidationError() {
        hideLoading();
        binding.secondaryText.setVisibility(View.VISIBLE);
        // The text comes from the string resource with this numeric id, the same one the name
        // screen uses.
        binding.secondaryText.setText(ResourceUtil.getString(2131952491));
    }

    @Override
    public void onRightClick() {
        // presenter is null after onDestroy, so late clicks do nothing.
        if (presenter != null) {
            showLoading();
            presenter.onSaveRequested();
        }
    }

    /**
     * Runs for typing and also for the setText in showProfile. That fill passes text equal to the
     * loaded introduction, so the presenter keeps save disabled. Each edit also hides any earlier
     * validation message.
     */
    public void onIntroductionEdited(Editable editable) {
        String introduction = editable.toString().trim();
        presenter.onIntroductionChanged(introduction);
        updateCounter(introduction);
        binding.secondaryText.setVisibility(View.GONE);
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
    public void showProfile(OldUser currentUser) {
        binding.titleView.setRightDrawable(R.drawable.ic_nav_title_save_selector);
        setSaveButtonEnabled(false);
        String introduction = currentUser.getIntroduction();
        binding.introductionInput.setText(introduction);
        // Places the cursor at the end of the loaded text.
        binding.introductionInput.setSelection(introduction.length());
        updateCounter(introduction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileIntroduceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter must exist before the watcher is added, because the first text change
        // calls it.
        presenter = new ProfileIntroductionPresenter(this, this);
        presenter.onCreate();
        final ProfileIntroductionActivity proxy = this;
        binding.titleView.setOnNavigationListener(proxy);
        binding.introductionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onIntroductionEdited(s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A null presenter makes onRightClick ignore any later clicks.
        presenter.onDestroy();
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
