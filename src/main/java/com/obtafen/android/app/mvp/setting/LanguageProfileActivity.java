/*
 * Shows the profile language picker. The adapter holds the list and each row's selection, and
 * every toggle goes to the presenter, which answers through updateConfirmButton with the count and
 * whether the selection differs from the loaded one. The confirm button starts disabled, and a tap
 * on it asks the presenter to save; the success callback stores a preference flag and closes the
 * page. Back navigation goes through the presenter's cancel. Every close runs through
 * finishWithResult, which also completes a mission for the daily task source and sends a
 * statistics event. The activity needs intent extras; without them it finishes at once and never
 * gets a presenter.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.data.response.LanguageProfileListResponse;
import com.obtafen.android.app.helper.MissionDetailsHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivityProfileLanguageLayoutBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageProfileActivity extends BaseTwoPInviteActivity implements LanguageProfileContract.View {

    /**
     * Set in attachPresenter and cleared in onDestroy; the adapter and title callbacks check it
     * for null before using it.
     */
    LanguageProfileContract.Presenter presenter;

    private ActivityProfileLanguageLayoutBinding binding;
    private LanguageProfileAdapter adapter;
    /**
     * Read from the "source" intent extra and may become null when that extra is absent, which the
     * constant-first equals in finishWithResult tolerates.
     */
    private String source = "";

    private void initViews() {
        binding.defaultButton.setOnClickListener(this::onSaveButtonClick);
        // Stays disabled until updateConfirmButton is called with enable true, which the presenter
        // does only once the selection differs from the loaded one.
        binding.defaultButton.setClickable(false);
        binding.defaultButton.setEnabled(false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter = new LanguageProfileAdapter(getBaseContext(), new LanguageProfileAdapter.onItemClick() {
            @Override
            public void onSelectionChanged(List<String> selectedKeys) {
                if (presenter != null) {
                    presenter.onLanguagesChanged(selectedKeys);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                if (presenter != null) {
                    presenter.cancel();
                }
            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    private void onSaveButtonClick(View v) {
        trySaveLanguages();
    }


    @Override
    public void updateConfirmButton(int n, boolean enable) {
        // For example, three ticked languages give the n_confirm string formatted with 3.
        binding.defaultButton.setText(ResourceUtil.getFormattedString(R.string.n_confirm, n));
        binding.defaultButton.setClickable(enable);
        binding.defaultButton.setEnabled(enable);
    }

    @Override
    public void onSaveSuccess() {
        SharedPrefUtils.getInstance().putBoolean("LANGUAGE_SET", true);
        hideLoading();
        finishWithResult(true);
    }

    @Override
    public void showSaving() {
        showLoading();
    }

    @Override
    public void onSaveFailed(String message) {
        hideLoading();
        ToastUtils.showShort(message);
    }

    public void trySaveLanguages() {
        // Taps that DoubleClickUtil reports as a double click are dropped, so one press cannot
        // start two saves.
        if (!DoubleClickUtil.isDoubleClick()) {
            if (presenter != null) {
                presenter.saveLanguages();
            }
        }
    }

    public void attachPresenter(LanguageProfileContract.Presenter presenter) {
        this.presenter = presenter;
        // Loading starts here, so initViews must already have created the adapter that
        // showLanguages fills.
        this.presenter.loadUserLanguages();
    }

    @Override
    public void finishWithResult(boolean result) {
        // Returns early once finishing, so a second close, such as back after a save, neither
        // completes the mission nor sends the event twice.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if ("daily_task".equals(source)) {
            MissionDetailsHelper.getInstance().completeMission(108);
        }
        finish();
        Map<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("is_language_save", result);
        // Counts the keys ticked in the adapter when the page closes and sends the count as a
        // string; with two ticked it is "2".
        map.put("language_save_num", String.valueOf(adapter.getSupportedLanguageKeys() != null ? adapter.getSupportedLanguageKeys().size() : 0));
        StatisticUtils.createEvent("PROFILE_LANGUAGE_SETTING")
                .putParams(map)
                .send();
    }

    @Override
    public void closePage() {
        finishWithResult(false);
    }

    @Override
    public void showLanguages(List<LanguageProfileListResponse.LanguageData> languages) {
        if (languages != null) {
            adapter.setLanguages(languages);
            int welResult = 0;
            for (int i = 0; i < languages.size(); i++) {
                if (languages.get(i).isSupport()) {
                    welResult++;
                }
            }

            // Only the label changes here, and the button keeps its disabled state, since the
            // loaded selection has no changes yet.
            binding.defaultButton.setText(ResourceUtil.getFormattedString(R.string.n_confirm, welResult));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityProfileLanguageLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without extras the page closes before a presenter exists, which is why onDestroy checks
        // it for null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }

        source = getIntent().getStringExtra("source");

        initViews();
        attachPresenter(new LanguageProfilePresenter(this, this));
        StatisticUtils.createEvent("LANGUAGE_SETTING_ENTER")
                .send();
    }

    @Override
    protected void onDestroy() {
        // The presenter is missing when onCreate finished early without extras
        if (presenter != null) {
            presenter.onDestroy();
        }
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
}
