/*
 * Lets the user choose a zodiac sign from a list. showUser builds the rows from a string-array
 * resource and marks the user's current sign. A tap in SignProfileAdapter updates selectedSign
 * through onSignSelected, and save passes its number to presenter.saveZodiac. The presenter's
 * outcome callbacks lead to setLoading, which finishes the screen and records whether the save
 * succeeded.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.SignItemData;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivityProfileSignLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class SignProfileActivity extends BaseTwoPInviteActivity implements SignProfileAdapter.onItemClick, SignProfileContract.View {

    private ActivityProfileSignLayoutBinding binding;
    private List<SignItemData> signItems = new ArrayList<>();
    private SignProfileAdapter adapter;
    private SignProfileContract.Presenter presenter;
    private SignItemData selectedSign;

    /**
     * Each entry splits into a resource-name part and a number part. With mySign 3, the entry
     * whose number part is "3" is marked selected and becomes selectedSign. Rows are appended to
     * signItems, so each call adds the full set to whatever is already there.
     */
    private void loadSigns(int mySign) {
        String[] mySignArrays = CCApplication.getInstance().getResources().getStringArray(R.array.sign_arrays);
        for (int i = 0; i < mySignArrays.length; i++) {
            // each entry is "<name key>,<sign number>"
            String[] signInfo = mySignArrays[i].split(",");
            SignItemData signItemData = new SignItemData();
            signItemData.setSignNum(Integer.parseInt(signInfo[1]));
            signItemData.setSignName(ResourceUtil.getStringByName(CCApplication.getInstance(), signInfo[0]));
            if (StringUtil.isNumeric(signInfo[1])) {
                if (mySign == Integer.parseInt(signInfo[1])) {
                    signItemData.setSelected(true);
                    selectedSign = signItemData;
                }
            }
            signItems.add(signItemData);
        }

        adapter.setItems(signItems);
        // A sign of 0 matches no entry and counts as no sign, so save stays disabled until a row
        // is tapped.
        if (mySign == 0) {
            binding.saveButton.setClickable(false);
            binding.saveButton.setEnabled(false);
        } else {
            binding.saveButton.setClickable(true);
            binding.saveButton.setEnabled(true);
        }
    }

    private void onSaveClick(View view) {
        save();
    }

    public void save() {
        if (!DoubleClickUtil.isFastClick()) {
            // Needs both a presenter and a selection; a tap on a disabled button or a fast repeat
            // does nothing.
            if (presenter != null && selectedSign != null) {
                presenter.saveZodiac(selectedSign.getSignNum());
            }
        }
    }

    public void attachPresenter(SignProfileContract.Presenter presenter) {
        this.presenter = presenter;
        // Starts the presenter before onCreate creates the adapter, which loadSigns uses, so
        // showUser must arrive after onCreate returns.
        presenter.onStart();
    }

    @Override
    public void onSignSelected(SignItemData signItemData) {
        // Any pick enables save, including when the user started with sign 0.
        selectedSign = signItemData;
        binding.saveButton.setClickable(true);
        binding.saveButton.setEnabled(true);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // When isStateSaved reports saved state, it returns without finishing and without
        // recording anything.
        if (isStateSaved()) {
            return;
        }
        // Finishes the screen and records is_sign_save: true from onProfileSaved, false from
        // closePage.
        finish();
        StatisticUtils.create("PROFILE_SIGN_SETTING").addParam("is_sign_save", String.valueOf(isLoading)).send();
    }

    @Override
    public void showUser(OldUser user) {
        if (user == null) {
            return;
        }
        loadSigns(user.getZodiac());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileSignLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SignProfilePresenter presenter = new SignProfilePresenter(this, this);
        attachPresenter(presenter);

        adapter = new SignProfileAdapter(this, this);
        binding.signList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.signList.setLayoutManager(linearLayoutManager);

        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener() {
            @Override
            public void onLeftClick() {
                // The back arrow does not finish the screen directly; it calls the presenter's
                // hideLoading.
                if (SignProfileActivity.this.presenter != null) {
                    SignProfileActivity.this.presenter.hideLoading();
                }
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        binding.saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.titleView.setOnLongClickListener(null);
    }

    @Override
    public void onProfileSaved() {
        // Runs hideLoading before setLoading finishes the screen.
        hideLoading();
        setLoading(true);
    }

    @Override
    public void onProfileSaveFailed() {
        hideLoading();
    }

    @Override
    public void closePage() {
        setLoading(false);
    }
}
