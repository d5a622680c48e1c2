/*
 * Lets the user pick one of four gender options for voice matching (both, M, F or L) and shows the
 * match filter fee. VIP users see the regular fee struck through beside their own fee. setup must
 * run before the view is created, because onViewCreated reads user, draftOption, rebuyAllowed and
 * appConfig. onViewCreated then binds the views and marks the saved gender without notifying
 * anyone (prepare true). After that, each tap edits draftOption. If the fee can be paid, the
 * listener gets onOptionConfirmed; otherwise it gets onInsufficientFunds. The language row text
 * depends on VIP or region VIP status, which is fetched asynchronously after every fee refresh.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.helper.VoiceLanguageVipHelper;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceGenderDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger(VoiceGenderDialog.class);

    @BindView(R.id.vc_btn_bth_boy_and_girl)
    View mBothContent;

    @BindView(R.id.vc_tv_both)
    TextView mBothText;

    @BindView(R.id.vc_btn_girl)
    View mGirlContent;

    @BindView(R.id.vc_tv_girl)
    TextView mGirlText;

    @BindView(R.id.vc_btn_boy)
    View mBoyContent;

    @BindView(R.id.vc_tv_boy)
    TextView mBoyText;

    @BindView(R.id.vc_btn_lgbtq)
    View mLgbtqContent;

    @BindView(R.id.vc_tv_lgbtq)
    TextView mLgbtqText;

    @BindView(R.id.vc_tv_male_fee)
    TextView mTvMaleFee;
    @BindView(R.id.vc_tv_female_fee)
    TextView mTvFemaleFee;
    @BindView(R.id.vc_tv_lgbtq_fee)
    TextView mTvLgbtqFee;
    @BindView(R.id.vc_tv_bth_fee)
    TextView mTvBothFee;

    //Regular fee, shown struck through for VIP users
    @BindView(R.id.vc_tv_female_full_fee)
    TextView mTvFemaleFullFee;
    @BindView(R.id.vc_tv_male_full_fee)
    TextView mTvMaleFullFee;
    @BindView(R.id.vc_tv_lgbtq_full_fee)
    TextView mTvLgbtqFullFee;

    @BindView(R.id.btn_rebuy)
    View mRebuyBtn;

    @BindView(R.id.tv_voice_languages)
    TextView mTvVoiceLanguages;

    @BindView(R.id.vc_ll_boy_fee)
    View mBoyFeeContent;
    @BindView(R.id.vc_ll_girl_fee)
    View mGirlFeeContent;
    @BindView(R.id.vc_ll_lgbtq_fee)
    View mLgbtqFeeContent;

    /**
     * Host view used to dismiss into matching, open the language dialog and answer
     * isStateSavedSafe. It must be set before isStateSavedSafe runs.
     */
    private VoiceContract.MainView mainView;

    /**
     * Decides which fee the views show. It is seeded from the user in setup and can be replaced
     * through setVip, while canAffordFilter reads user.getIsVip() instead.
     */
    private boolean vip;

    private Listener listener;
    private AppConfigInformation appConfig;
    /**
     * Working option that gender taps edit. setup builds it as a new VoiceOption holding the
     * incoming gender and languages.
     */
    private VoiceOption draftOption;
    /**
     * Option last handed on by selectGender or onVoiceLanguageClick, or the initial option from
     * setup. The language dialog receives this one, not draftOption.
     */
    private VoiceOption confirmedOption;
    private OldUser user;
    /**
     * Combined with the user not being female, decides in onViewCreated whether the rebuy button
     * is visible.
     */
    private boolean rebuyAllowed;

    /**
     * Returns true when the draft gender spends no gems, or when the user's money covers the fee
     * for their VIP status. Example: VIP fee 5 and money 3 give false for a gem-spending gender.
     * Returns false before setup supplies user and appConfig, which blocks every confirm path.
     */
    private boolean canAffordFilter() {
        if (user == null || appConfig == null) {
            return false;
        }
        int fee = user.getIsVip() ? appConfig.getMatchFilterFee_VIP() : appConfig.getMatchFilterFee();
        if (draftOption.isSpendGemsGender()) {
            return user.getMoney() >= fee;
        }
        return true;
    }

    private void refreshFees(boolean prepare) {
        // Skips everything while the view is gone or not yet bound, since the binding is what
        // fills mTvMaleFee. A setVip call before onViewCreated therefore only stores the flag.
        if (getView() == null || mTvMaleFee == null) {
            return;
        }

        // One price string fills the male, female and LGBTQ rows: the VIP fee when vip is set,
        // else the regular fee. The both row's fee text is not set here.
        String fee = String.valueOf(vip ? appConfig.getMatchFilterFee_VIP() : appConfig.getMatchFilterFee());
        mTvMaleFee.setText(fee);
        mTvFemaleFee.setText(fee);
        mTvLgbtqFee.setText(fee);

        // Non-VIP users get empty struck-through views. VIP users see the regular fee beside the
        // VIP fee.
        String fullFee = vip ? String.valueOf(appConfig.getMatchFilterFee()) : "";
        mTvFemaleFullFee.setPaintFlags(mTvFemaleFullFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvMaleFullFee.setPaintFlags(mTvFemaleFullFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvLgbtqFullFee.setPaintFlags(mTvFemaleFullFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvFemaleFullFee.setText(fullFee);
        mTvMaleFullFee.setText(fullFee);
        mTvLgbtqFullFee.setText(fullFee);
        // Re-applies the draft gender to the views. When prepare is false, as it is from setVip,
        // this also re-runs the listener callback.
        selectGender(draftOption.getGender(), prepare);
        // The language text is refreshed only after the region VIP lookup answers.
        fetchRegionVip();
    }

    private void updateLanguagesText(RegionVip regionVip) {
        // With no selected languages, or a user who is neither VIP nor region VIP, a default
        // string is shown. Otherwise the row shows the single language's name, or a different
        // string when several are selected.
        if (draftOption == null || draftOption.getLanguages() == null || draftOption.getLanguages().size() <= 0) {
            mTvVoiceLanguages.setText(ResourceUtil.getString(2131952661));
        } else {
            if (vip || (regionVip != null && regionVip.isRegionVip())) {
                if (draftOption.getLanguages().size() == 1) {
                    // Entries are "resourceName,languageCode"; show the name of the single selected language
                    String language = draftOption.getLanguages().get(0);
                    String[] allVoiceLanguageArray = CCApplication.getInstance().getResources().getStringArray(2130903041);
                    String languageName = "";
                    // Stops at the first entry whose code part equals the selected code.
                    for (int i = 0; i < allVoiceLanguageArray.length; i++) {
                        String[] keyValueArray = allVoiceLanguageArray[i].split(",");
                        if (language.equals(keyValueArray[1])) {
                            languageName = ResourceUtil.getStringByName(CCApplication.getInstance(), keyValueArray[0]);
                            break;
                        }
                    }
                    // An unmatched code, or a name lookup that returns empty, falls back to the
                    // same default string as an empty selection.
                    languageName = TextUtils.isEmpty(languageName) ? ResourceUtil.getString(2131952661) : languageName;
                    mTvVoiceLanguages.setText(languageName);
                } else {
                    mTvVoiceLanguages.setText(ResourceUtil.getString(2131952027));
                }
            } else {
                mTvVoiceLanguages.setText(ResourceUtil.getString(2131952661));
            }
        }
    }

    /**
     * Marks the option's group view selected and shows its fee view only while it is selected.
     */
    private void setGenderOptionState(View groupView, TextView textView, TextView feeView, View freeView, boolean selected) {
        groupView.setSelected(selected);
        freeView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the gender in draftOption first, so canAffordFilter judges the new choice. For "", M,
     * F or L, exactly one row ends up selected. Any other value is still stored and confirmed, but
     * the views stay as they were.
     */
    private void selectGender(String gender, boolean prepare) {
        draftOption.setGender(gender);
        switch (gender) {
            case "":
                setGenderOptionState(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, false);
                setGenderOptionState(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, false);
                // The both row passes its fee text as the view to show, so that text is visible
                // only while both is selected.
                setGenderOptionState(mBothContent, mBothText, mTvBothFee, mTvBothFee, true);
                setGenderOptionState(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, false);
                break;

            case "M":
                setGenderOptionState(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, true);
                setGenderOptionState(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, false);
                setGenderOptionState(mBothContent, mBothText, mTvBothFee, mTvBothFee, false);
                setGenderOptionState(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, false);
                break;

            case "F":
                setGenderOptionState(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, false);
                setGenderOptionState(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, true);
                setGenderOptionState(mBothContent, mBothText, mTvBothFee, mTvBothFee, false);
                setGenderOptionState(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, false);
                break;

            case "L":
                setGenderOptionState(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, false);
                setGenderOptionState(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, false);
                setGenderOptionState(mBothContent, mBothText, mTvBothFee, mTvBothFee, false);
                setGenderOptionState(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, true);
                break;

            default:
                break;
        }
        // prepare suppresses the callbacks so the first render neither confirms nor reports
        // missing funds. A copy goes into confirmedOption before the listener receives the live
        // draft.
        if (listener != null && !prepare) {
            if (canAffordFilter()) {
                this.confirmedOption = new VoiceOption(draftOption);
                listener.onOptionConfirmed(draftOption, user);
            } else {
                listener.onInsufficientFunds();
            }
        }
    }

    /**
     * Must run before the view is created. user must be non-null, since its VIP flag is read here.
     */
    public void setup(OldUser user, VoiceOption option, AppConfigInformation appConfig, boolean rebuyAllowed) {
        this.user = user;
        this.vip = user.getIsVip();
        this.rebuyAllowed = rebuyAllowed;
        this.draftOption = new VoiceOption();
        this.draftOption.setGender(option.getGender());
        this.draftOption.setLanguages(option.getLanguages());
        this.confirmedOption = new VoiceOption(option);
        this.appConfig = appConfig;
    }

    /**
     * Updates the prices. Because refreshFees then passes prepare false, this can fire
     * onOptionConfirmed or onInsufficientFunds once the view exists.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
        refreshFees(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainView(VoiceContract.MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * Both outcomes update the label. An error counts as no region VIP, so only the vip flag can
     * then unlock language names.
     */
    public void fetchRegionVip() {
        VoiceLanguageVipHelper.getInstance().getRegionVip(new BaseGetObjectCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip regionVip) {
                updateLanguagesText(regionVip);
            }

            @Override
            public void onError(String message) {
                updateLanguagesText(null);
            }
        });
    }

    @Override
    protected boolean isStateSavedSafe() {
        return mainView.shouldHideMatchView();
    }

    /**
     * Replaces the user for fee checks and callbacks without touching vip or the fee views.
     */
    public void setUser(OldUser user) {
        this.user = user;
    }

    public interface Listener {

        void onOptionConfirmed(VoiceOption option, OldUser user);

        void onInsufficientFunds();

        void onRebuy();
    }

    @OnClick
    public void onChooseBoyAndGirlBtnClicked(View btn) {
        selectGender("", false);
    }

    @OnClick
    public void onChooseBoyBtnClicked(View btn) {
        selectGender("M", false);
    }

    @OnClick
    public void onChooseGirlBtnClicked(View btn) {
        selectGender("F", false);
    }

    @OnClick
    public void onChooseLgbtqBtnClicked(View btn) {
        selectGender("L", false);
    }

    /**
     * A container tap closes the dialog and, if the fee can be paid, hands over the draft. It does
     * not update confirmedOption or report insufficient funds.
     */
    @OnClick
    public void onClickContainer(View view) {
        dismissDialog();
        if (canAffordFilter()) {
            if (listener != null) {
                listener.onOptionConfirmed(draftOption, user);
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Dims the content behind the dialog window at 0.72 and applies a window animation style
        // resource.
        dialog.getWindow().setDimAmount(0.72f);
        dialog.getWindow().getAttributes().windowAnimations = 2132017421;
        return dialog;
    }

    @OnClick
    public void onRebuyClicked(View btn) {
        // Drops a repeat tap inside DoubleClickUtil's window, so onRebuy fires once.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onRebuy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before refreshFees uses them. Passing prepare true then renders the
        // saved gender silently.
        ButterKnife.bind(this, view);
        logger.debug("onViewCreated :{}", draftOption);
        setCancelableOnTouchOutside(true);
        refreshFees(true);
        mRebuyBtn.setVisibility(!user.isFemale() && rebuyAllowed ? View.VISIBLE : View.GONE);

        StatisticUtils.createEvent("VOICE_MATCH_GENDER_OPTION_EXP").report();
    }

    @OnClick
    public void onVoiceGenderGoMatch() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        StatisticUtils.createEvent("VOICE_MATCH_GENDER_OPTION_BTN").report();

        // When the fee can be paid and a listener exists, the draft is confirmed and the method
        // returns. Dismissal and the match start happen only if mainView is set. In every other
        // case, a present listener hears onInsufficientFunds.
        if (canAffordFilter()) {
            if (listener != null) {
                listener.onOptionConfirmed(draftOption, user);
                if (mainView != null) {
                    dismissDialog();
                    mainView.onStartMatchRequested();
                }

                return;
            }
        }
        if (listener != null) {
            listener.onInsufficientFunds();
        }
    }


    @OnClick
    public void onVoiceLanguageClick(View view) {
        // Closes this dialog and confirms the draft if it is affordable. It then always opens the
        // language dialog with confirmedOption, which still holds the earlier option when the fee
        // check failed.
        dismissDialog();
        if (canAffordFilter()) {
            if (listener != null) {
                this.confirmedOption = new VoiceOption(draftOption);
                listener.onOptionConfirmed(draftOption, user);
            }
        }

        if (mainView != null) {
            mainView.showLanguageDialog(user, confirmedOption);
        }
    }

    @Override
    protected int getLayoutResId() {
        return 2131558598;
    }
}
