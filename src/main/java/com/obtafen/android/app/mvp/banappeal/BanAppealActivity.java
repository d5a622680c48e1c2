/*
 * Hosts the ban appeal flow in one container. onCreate places a new AppealSheetFragment there, and
 * showAppealResult replaces it with a reused AppealResultFragment that carries the server state
 * under "state". closePage opens login and finishes.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.databinding.ActivityBanAppealBinding;

public class BanAppealActivity extends BaseTwoPInviteActivity {

    private ActivityBanAppealBinding binding;
    /**
     * Created on the first result and reused afterwards, with its arguments replaced on each call.
     */
    private AppealResultFragment resultFragment;

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commit schedules the replacement instead of running it at once.
        transaction.commit();
    }

    public void showAppealResult(int state) {
        if (resultFragment == null) {
            resultFragment = AppealResultFragment.newInstance();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        resultFragment.setArguments(bundle);
        replaceFragment(resultFragment);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBanAppealBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        replaceFragment(new AppealSheetFragment());
    }

    /**
     * Saves nothing and skips super, so this activity writes no state to outState.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void closePage() {
        ActivityUtil.openLogin(this);
        finish();
    }
}
