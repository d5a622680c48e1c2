/*
 * Shows the progress of sending or checking an SMS code as a Lottie animation with a line of text,
 * and acts as the view half of the verification contract. On view creation it reads the "type" and
 * "data" arguments, builds a VerificationCodePagePresenter for itself and calls request(). The
 * presenter then drives it through showStage() and, once a code is sent, showSecurityCode(), which
 * swaps an InputCodeFragment into the container under the back-stack name "onSendCodeSuccess". If
 * the fragment manager has already saved state, that swap waits in pendingAction for onStart.
 * Animations load asynchronously, and only the newest load is kept.
 */
package com.obtafen.android.app.mvp.smsverify.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.smsverify.verify.VerificationCodeContract;
import com.obtafen.android.app.mvp.smsverify.verify.VerificationCodePagePresenter;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.ResourceUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerifyingFragment extends BaseFragment implements VerificationCodeContract.View {
    @BindView(R.id.oiv_loading)
    LottieAnimationView mCodeTipsLoading;
    @BindView(R.id.iv_code_tips)
    ImageView mCodeTipsIcon;
    @BindView(R.id.tv_code_tips)
    TextView mCodeTipsText;
    private static final Logger logger = LoggerFactory.getLogger(VerifyingFragment.class.getSimpleName());
    VerificationCodeContract.Presenter presenter;
    // Transaction deferred while the fragment manager state is saved; run in onStart
    private Runnable pendingAction;
    /**
     * Handle of the asset load in flight; loadAnimation cancels it before starting another, so an
     * earlier load's listener cannot replace a newer animation.
     */
    private Cancellable loadingCancellable;

    /**
     * Runs the transaction that showSecurityCode deferred; if state is saved again by the time the
     * posted action runs, it returns without changing anything.
     */
    private void showInputCodeFragment(InputCodeFragment codeFragment) {
        if (getFragmentManager().isStateSaved()) {
            return;
        }
        // With more than one back-stack entry this pops back to and including the last
        // "onSendCodeSuccess" entry (flag 1 is the inclusive pop flag), so an earlier input-code
        // screen is removed; with one entry or none it passes a null name instead.
        getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryCount() > 1 ? "onSendCodeSuccess" : null, 1);
        // The four ids are the enter, exit, pop-enter and pop-exit animations.
        getFragmentManager().beginTransaction().setCustomAnimations(2130772050, 2130772060,
                2130772049, 2130772061)
                .replace(R.id.fl_container, codeFragment)
                .addToBackStack("onSendCodeSuccess")
                .commitAllowingStateLoss();
    }

    /**
     * Called when an asset load finishes; the null check covers a load that completes after the
     * bindings have been cleared.
     */
    private void playLottieComposition(boolean repeat, LottieComposition composition) {
        if (mCodeTipsLoading == null) {
            return;
        }
        mCodeTipsLoading.loop(repeat);
        mCodeTipsLoading.setComposition(composition);
        mCodeTipsLoading.playAnimation();
    }

    /**
     * Maps each stage to its animation asset: only loading loops, while warning and sent play
     * once. The tip text is set from the given string resource for every stage.
     */
    @Override
    public void showStage(VerificationCodePagePresenter.StageType type, int stringResId) {
        if (mCodeTipsLoading == null) {
            return;
        }
        switch (type) {
            case loading:
                loadAnimation("sms_login_loading.json", true);
                break;
            case warning:
                loadAnimation("sms_login_error.json", false);
                break;
            case sent:
                loadAnimation("sms_login_sent.json", false);
                break;
        }
        mCodeTipsText.setText(ResourceUtil.getString(stringResId));
    }

    /**
     * A null or empty name is ignored and leaves the current animation playing. Otherwise the
     * asset is parsed asynchronously and handed to playLottieComposition with the given loop flag.
     */
    public void loadAnimation(String fileName, boolean repeat) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (loadingCancellable != null) {
            loadingCancellable.cancel();
            loadingCancellable = null;
        }
        loadingCancellable = LottieComposition.Factory.fromAssetFileName(mCodeTipsLoading.getContext(), fileName,
                composition -> playLottieComposition(repeat, composition));
    }

    public void setPresenter(VerificationCodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Packs the info under "data" for InputCodeFragment. If the fragment manager has saved state,
     * for example after the host stopped, the transaction is stored in pendingAction instead, and
     * a later call overwrites an earlier pending one.
     */
    @Override
    public void showSecurityCode(SecurityCodeInfo securityCodeInfo) {
        InputCodeFragment codeFragment = new InputCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", securityCodeInfo);
        codeFragment.setArguments(bundle);
        if (getFragmentManager().isStateSaved()) {
            pendingAction = () -> showInputCodeFragment(codeFragment);
            return;
        }
        // Same pop logic as showInputCodeFragment: remove a previous input-code entry before
        // adding the new one.
        getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryCount() > 1 ? "onSendCodeSuccess" : null, 1);
        getFragmentManager().beginTransaction().setCustomAnimations(2130772050, 2130772060,
                2130772049, 2130772061)
                .replace(R.id.fl_container, codeFragment)
                .addToBackStack("onSendCodeSuccess")
                .commitAllowingStateLoss();
    }

    /**
     * Bound to the back view by the ViewBinding; pops only the top back-stack entry.
     */
    @OnClick
    public void onViewClicked() {
        getFragmentManager().popBackStack();
    }


    /**
     * Without arguments no presenter is created and nothing is requested. "type" defaults to 0,
     * which request() ignores, since it acts only on 1, 2 and 3. The presenter constructor needs
     * this fragment to be hosted by an InHouseVerifyActivity.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            int mode = getArguments().getInt("type", 0);
            SecurityCodeInfo securityCodeInfo = getArguments().getParcelable("data");
            setPresenter(new VerificationCodePagePresenter(this, securityCodeInfo, mode));
            presenter.request();
        }
    }

    /**
     * Posting to the main handler runs the deferred transaction on a later loop turn, after the
     * state is restored; clearing the field keeps it from running twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (pendingAction != null) {
            MainHandlerUtil.post(pendingAction);
            pendingAction = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558485, container, false);
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
