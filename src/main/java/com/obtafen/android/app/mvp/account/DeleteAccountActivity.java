/*
 * Hosts the three-step account deletion flow (tips, reasons, check) as fragments stacked in one
 * container. It moves between them when a fragment reports back, next or close through the
 * Provider callbacks. Fragments are cached by key and re-indexed from the fragment manager on
 * creation, so fragments restored after recreation are reused rather than added twice. The last
 * step submits the chosen reason through the presenter. On success the presenter logs out and
 * opens login; on failure it calls showError.
 */
package com.obtafen.android.app.mvp.account;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class DeleteAccountActivity extends BaseTwoPInviteActivity implements DeleteAccountContract.View, BaseDeleteAccountFragment.Provider {
    protected DeleteAccountPresenter presenter;
    /**
     * Set in onSaveInstanceState and cleared in the next onResume. While it is true, showFragment
     * commits nothing, because committing after state is saved throws IllegalStateException.
     */
    private boolean stateSaved3;
    private HashMap<String, BaseDeleteAccountFragment> fragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_delete);

        // Must run before showFragment so that a restored tips fragment is found and not added a
        // second time.
        indexFragments();
        presenter = new DeleteAccountPresenter(this);
        // The first step is not put on the back stack, so back from tips finishes the activity
        // instead of leaving an empty container.
        showFragment("tips", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    private void indexFragments() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof DeleteAccountTipsFragment) {
                    fragments.put("tips", (BaseDeleteAccountFragment) fragment);
                } else if (fragment instanceof DeleteAccountReasonFragment) {
                    fragments.put("reasons", (BaseDeleteAccountFragment) fragment);
                } else if (fragment instanceof DeleteAccountFragment) {
                    fragments.put("check", (BaseDeleteAccountFragment) fragment);
                }
            }
        }
    }

    /**
     * Returns the cached fragment for a key, or builds and caches a new one. An unknown key gives
     * null and caches nothing.
     */
    private BaseDeleteAccountFragment getOrCreateFragment(String key) {
        BaseDeleteAccountFragment fragment = fragments.get(key);
        if (fragment == null) {
            switch (key) {
                case "tips":
                    fragment = new DeleteAccountTipsFragment();
                    break;

                case "reasons":
                    fragment = new DeleteAccountReasonFragment();
                    break;

                case "check":
                    fragment = new DeleteAccountFragment();
                    break;

                default:
                    break;
            }

            if (fragment != null) {
                fragments.put(key, fragment);
            }
        }
        return fragment;
    }

    protected void submitReason() {
        showLoading();
        // Reuses the cached reasons fragment, which still holds the user's choice while the check
        // step is shown on top of it.
        DeleteAccountReasonFragment fragment = (DeleteAccountReasonFragment) getOrCreateFragment("reasons");
        presenter.scheduleDeletion(fragment.getSelectedReason());
    }

    protected void showFragment(String key, boolean addToBackStack) {
        if (key == null) {
            return;
        }
        Fragment fragment = getOrCreateFragment(key);
        // No transactions once the instance state has been saved
        if (!fragment.isAdded() && !stateSaved3) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_right, R.anim.exit_to_left)
                    .add(R.id.container, fragment);
            // Each later step is added over the earlier ones, not replacing them, and these back
            // stack entries are what popBackStack in onFragmentBack removes.
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Pairs with the showLoading in submitReason. The toast text is fixed, whatever message
        // the presenter passed.
        hideLoading();
        ToastUtils.showToast("Fail to delete account, please retry later.");
    }

    @Override
    public void showResumeError(String errorMessage) {

    }

    @Override
    public void onFragmentBack(BaseDeleteAccountFragment fragment) {
        String key = fragment.getFragmentKey();
        // Back from the first step leaves the screen. From a later step it pops the last
        // transaction, which uncovers the previous step.
        switch (key) {
            case "tips":
                finish();
                break;

            case "reasons":
            case "check":
                getSupportFragmentManager().popBackStack();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFragmentNext(BaseDeleteAccountFragment sourceFragment) {
        String key = sourceFragment.getFragmentKey();
        String nextKey = null;
        // Example: tips leads to reasons and reasons leads to check. Check submits instead of
        // navigating. An unknown key leaves nextKey null, which showFragment ignores.
        switch (key) {
            case "tips":
                nextKey = "reasons";
                break;

            case "check":
                submitReason();
                return;

            case "reasons":
                nextKey = "check";
                break;
            default:
                break;
        }
        showFragment(nextKey, true);
    }

    @Override
    public void onFlowClosed(BaseDeleteAccountFragment fragment) {
        finish();
    }

    @Override
    public void onUserLoaded(OldUser user) {

    }

    @Override
    public void onAccountResumed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the activity is interactive again, fragment transactions are allowed.
        stateSaved3 = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before the superclass saves fragment state, so no transaction can slip in between.
        stateSaved3 = true;
        super.onSaveInstanceState(outState);
    }
}
