/*
 * Runs the voice-match language picker: the user checks languages and sees the current gender
 * option and its fee. setData supplies the user, a new VoiceOption built from the caller's option,
 * and the config. onViewCreated then builds allLanguages from a resource array and sets up the
 * list, whose header checkbox stands for a default entry. It then calls setVip, whose region-VIP
 * fetch ends in refreshViewState restoring the stored selection. Each check change goes through
 * selectLanguage, which refetches the region pass and then either writes the selection into
 * voiceOption and calls the listener, or shows the VIP offer. The close, gender and match buttons
 * save under the same rule: VIP, or only the default entry selected.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.data.VoiceLanguageItemData;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.helper.VoiceLanguageVipHelper;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceLanguageDialog extends BaseDialog {
    /**
     * Entries currently checked. refreshViewState and selectLanguage both re-add the default entry
     * when this becomes empty, so after either runs it holds at least one entry.
     */
    private List<VoiceLanguageItemData> selectedLanguages = new ArrayList<>();
    /**
     * Every language in the resource array, in array order; the adapter's rows map one-to-one onto
     * this list, and the header row is separate.
     */
    private List<VoiceLanguageItemData> allLanguages = new ArrayList<>();
    private static final Logger logger = LoggerFactory.getLogger(VoiceLanguageDialog.class);

    private VoiceWeekVipConfirmDialog weekVipConfirmDialog;
    private OldUser user;
    private boolean isVip;
    private VoiceContract.MainView mainView;
    private VoiceContract.Presenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CheckBox headCheckBox;
    private View headerView;
    private LanguageSelectAdapter languageAdapter;
    /**
     * Entry with code "default", built in onViewCreated and represented by the header checkbox.
     * Lookups such as contains use VoiceLanguageItemData's equals to match it.
     */
    private VoiceLanguageItemData defaultLanguage;

    /**
     * Last value from VoiceLanguageVipHelper; it is null until the first fetch returns, and
     * refreshViewState does nothing while it is null.
     */
    private RegionVip regionVip;

    @BindView(R.id.iv_voice_gender)
    ImageView mIvVoiceGender;

    @BindView(R.id.tv_voice_gender_name)
    TextView mTvVoiceGenderName;

    @BindView(R.id.tv_voice_gender_free)
    TextView mTvVoiceGenderFree;
    @BindView(R.id.iv_coin)
    ImageView mIvCoin;
    private AppConfigInformation configInfo;

    private VoiceOption voiceOption;
    private Listener listener;

    /**
     * Must be called before the view is created, because onViewCreated reads user.getIsVip().
     * Results reach the caller through Listener.onOptionSelected.
     */
    public void setData(OldUser user, VoiceOption voiceOption, AppConfigInformation configInfo) {
        this.user = user;
        this.voiceOption = new VoiceOption(voiceOption);
        this.configInfo = configInfo;
    }

    /**
     * Keeps equal items from piling up: an equal item is replaced at its index, otherwise the item
     * is appended. For example, adding an item equal to the one at index 2 keeps the size and puts
     * the new instance at index 2.
     */
    private void addOrUpdateLanguage(List<VoiceLanguageItemData> languages, VoiceLanguageItemData item) {
        if (languages.contains(item)) {
            languages.set(languages.indexOf(item), item);
        } else {
            languages.add(item);
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated against the list for layout params but not attached, so the wrapping adapter
        // can place it as a header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.voice_language_header, mRecyclerView, false);
        headCheckBox = headerView.findViewById(R.id.cb_head_select);
        // Checking or unchecking the header runs the same path as a row tap, with defaultLanguage
        // as the item. The setChecked calls in refreshViewState and selectLanguage also fire this
        // listener whenever they change the state.
        headCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                selectLanguage(defaultLanguage, isChecked);
            }
        });
        languageAdapter = new LanguageSelectAdapter();
        final SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(languageAdapter);
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
    }

    private boolean hasRegionVip() {
        return regionVip != null && regionVip.isRegionVip();
    }

    /**
     * A user counts as VIP here through the flag from setVip or through a region pass from the
     * last fetch; a null regionVip means no pass.
     */
    private boolean isVipUser() {
        return isVip || hasRegionVip();
    }

    /**
     * Rebuilds selectedLanguages from the stored option once user, option and regionVip are all
     * set; before that it changes nothing. Stored codes matching an allLanguages entry are
     * re-added, the default entry is added when the stored codes include "default", and an empty
     * result falls back to the default.
     */
    private void refreshViewState() {
        if (user != null && voiceOption != null && regionVip != null) {
            logger.debug("language init:{}, vip:{}, option:{}", selectedLanguages, isVip, voiceOption.getLanguages());
            // set when the stored option already contains the default entry
            boolean defaultSelected = false;
            if (voiceOption.getLanguages() != null && voiceOption.getLanguages().size() > 0) {
                List<String> languages = voiceOption.getLanguages();
                for (VoiceLanguageItemData item : allLanguages) {
                    logger.debug("refreshViewState item:{}, default:{}", item, defaultLanguage);
                    // Example: stored codes [en, default] with allLanguages [en, fr] add en, then
                    // default (updated again on fr), giving [en, default] with defaultSelected
                    // true.
                    if (languages.contains(item.getLanguageCode())) {
                        addOrUpdateLanguage(selectedLanguages, item);
                    }

                    if (languages.contains(defaultLanguage.getLanguageCode())) {
                        addOrUpdateLanguage(selectedLanguages, defaultLanguage);
                        defaultSelected = true;
                    }
                }
            }

            // Reached when the option had no codes or none matched; checking the header then also
            // runs selectLanguage for the default through its listener.
            if (selectedLanguages.size() == 0) {
                addOrUpdateLanguage(selectedLanguages, defaultLanguage);
                headCheckBox.setChecked(true);
            }

            // users without VIP are limited to the default entry
            if (!isVipUser()) {
                // Non-VIP users keep only the default entry even when the stored option listed
                // more, and the header can't be tapped off.
                selectedLanguages.clear();
                addOrUpdateLanguage(selectedLanguages, defaultLanguage);
                headCheckBox.setChecked(true);
                headCheckBox.setClickable(false);
            }

            if (defaultSelected) {
                headCheckBox.setChecked(true);
            }

            logger.debug("language select:{}, head click:{}", selectedLanguages, headCheckBox.isClickable());
            // Rebinds every row so each checkbox matches selectedLanguages.
            languageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the codes and names of selectedLanguages, in list order, into voiceOption. For a
     * non-VIP user both lists are written empty. Example: a VIP with [en, fr] saves codes [en,
     * fr].
     */
    private void saveSelectedLanguages() {
        List<String> languages = new ArrayList<>();
        List<String> languageNames = new ArrayList<>();
        if (isVipUser() && selectedLanguages != null && selectedLanguages.size() > 0) {
            for(VoiceLanguageItemData item : selectedLanguages) {
                languages.add(item.getLanguageCode());
                languageNames.add(item.getLanguageName());
            }
        }

        voiceOption.setLanguages(languages);
        voiceOption.setLanguagesName(languageNames);
    }

    /**
     * Applies one check change, refreshes the rows, then refetches the region pass before deciding
     * to save. When unchecking empties the list, the default is put back and the header is
     * checked. The header is locked while the default is the only entry, so one entry always stays
     * selected.
     */
    private void selectLanguage(VoiceLanguageItemData item, boolean isChecked) {
        logger.debug("language select item:{}, click:{}", item, isChecked);
        if (isChecked) {
            addOrUpdateLanguage(selectedLanguages, item);
            // Any checked entry makes the header tappable again, so the default can be unchecked
            // once something else is chosen.
            headCheckBox.setClickable(true);
        } else {
            if (selectedLanguages.contains(item)) {
                selectedLanguages.remove(item);
            }

            if (selectedLanguages.size() == 0) {
                addOrUpdateLanguage(selectedLanguages, defaultLanguage);
                headCheckBox.setChecked(true);
            }
            if (selectedLanguages.size() == 1 && selectedLanguages.contains(defaultLanguage)) {
                headCheckBox.setClickable(false);
            } else {
                headCheckBox.setClickable(true);
            }
        }
        languageAdapter.notifyDataSetChanged();

        // For non-VIP users, extra picks stay in the list but are not saved. The VIP offer is
        // shown instead. The pass is read when tapped: one got in the store since the sheet
        // last read it counts.
        VoiceLanguageVipHelper.getInstance().getRegionVip(new BaseGetObjectCallback.SimpleCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip vip) {
                regionVip = vip;
                // Saving needs VIP or a selection of only the default entry, the same rule the
                // close, gender and match buttons use.
                if (!isVipUser() && !(selectedLanguages.size() == 1 && selectedLanguages.contains(defaultLanguage))) {
                    showVipConfirmDialog();
                } else {
                    saveSelectedLanguages();
                    if (listener != null) {
                        listener.onOptionSelected(voiceOption);
                    }
                }
            }
        });
    }

    /**
     * Creates the VIP offer once and reuses it. mainView must be set by then, since its activity
     * is handed to the offer.
     */
    private void showVipConfirmDialog() {
        if (weekVipConfirmDialog == null) {
            weekVipConfirmDialog = new VoiceWeekVipConfirmDialog();
            weekVipConfirmDialog.setActivity(mainView.getBaseActivity());
        }

        weekVipConfirmDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Stores the flag and refetches the region pass; refreshViewState runs only in that fetch's
     * callback.
     */
    public void setVip(boolean vip) {
        isVip = vip;
        fetchRegionVip();
    }

    public void fetchRegionVip() {
        VoiceLanguageVipHelper.getInstance().getRegionVip(new BaseGetObjectCallback.SimpleCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip vip) {
                regionVip = vip;
                logger.debug("region vip refresh:{}", regionVip);
                refreshViewState();
            }
        });
    }

    /**
     * When the gender option costs gems, shows the VIP or regular fee from configInfo with the
     * coin icon; the fee choice uses isVip alone, not the region pass. Without configInfo the fee
     * text stays as it was. Otherwise it shows the free label and hides the coin.
     */
    public void updateGenderView() {
        if (voiceOption != null) {
            mTvVoiceGenderName.setText(voiceOption.getGenderString());
            mIvVoiceGender.setImageResource( voiceOption.getGenderOptionIcon());

            if (voiceOption.isSpendGemsGender()) {
                if (configInfo == null) return;

                int fee = isVip ? configInfo.getMatchFilterFee_VIP() : configInfo.getMatchFilterFee();
                mTvVoiceGenderFree.setText(String.valueOf(fee));
                mIvCoin.setVisibility(View.VISIBLE);
            } else {
                mTvVoiceGenderFree.setText(ResourceUtil.getString(R.string.personal_rent_free));
                mIvCoin.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainView(VoiceContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick
    public void onCloseClick() {
        // Repeated taps inside DoubleClickUtil's window are ignored.
        if (DoubleClickUtil.isDoubleClick()) return;

        // A non-VIP user with extra picks closes without saving them.
        if (isVipUser() || (selectedLanguages.size() == 1 && selectedLanguages.contains(defaultLanguage))) {
            saveSelectedLanguages();
            if (listener != null) {
                listener.onOptionSelected(voiceOption);
            }
        }
        dismissDialog();
    }

    @OnClick
    public void onRlVoiceGenderClick(View view) {
        if (DoubleClickUtil.isDoubleClick()) return;

        // The dialog closes first; the selection is then saved under the close rule, and the
        // gender dialog opens with the updated option.
        dismissDialog();

        if (isVipUser() || (selectedLanguages.size() == 1 && selectedLanguages.contains(defaultLanguage))) {
            saveSelectedLanguages();
            if (listener != null) {
                listener.onOptionSelected(voiceOption);
            }
        }

        if (mainView != null && presenter != null) {
            mainView.showGenderDialog(user, voiceOption, presenter.getAppConfig());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Dims the content behind to 0.72 and plays the bottom animation on show and hide.
        dialog.getWindow().setDimAmount(0.72f);
        dialog.getWindow().getAttributes().windowAnimations = R.style.common_dialog_animation_bottom;
        return dialog;
    }

    @OnClick
    public void onGoMatchClick(View view) {
        if(DoubleClickUtil.isDoubleClick()) return;

        StatisticUtils.event("VOICE_MATCH_LANGUAGE_OPTION_BTN").send();

        // A non-VIP user with anything beyond the default gets the offer; this dialog stays open
        // with nothing saved and no match started.
        if (!isVipUser()) {
            if (!(selectedLanguages.size() == 1 && selectedLanguages.contains(defaultLanguage))) {
                showVipConfirmDialog();
                return;
            }
        }

        // The listener gets the saved option before the main view is asked to start matching.
        saveSelectedLanguages();
        if (listener != null) {
            listener.onOptionSelected(voiceOption);
        }

        if(mainView != null) {
            mainView.onStartMatchRequested();
        }

        dismissDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.voice_language_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The default entry and both lists are rebuilt on each view creation, so a recreated view
        // starts empty.
        defaultLanguage = new VoiceLanguageItemData();
        defaultLanguage.setLanguageCode("default");
        selectedLanguages.clear();
        allLanguages.clear();
        String[] languages = CCApplication.getInstance().getResources().getStringArray(R.array.support_language);
        for (int index = 0; index < languages.length; ++index) {
            // each entry is "<name resource>,<language code>"
            String[] items = languages[index].split(",");
            VoiceLanguageItemData item = new VoiceLanguageItemData();
            // An entry without a comma throws ArrayIndexOutOfBoundsException here.
            item.setLanguageCode(items[1]);
            item.setLanguageName(ResourceUtil.getStringByName(CCApplication.getInstance(), items[0]));
            allLanguages.add(item);
        }

        // setupRecyclerView must run before setVip, because the fetch callback's refreshViewState
        // uses headCheckBox and languageAdapter.
        setupRecyclerView();
        setVip(user.getIsVip());
        updateGenderView();

        StatisticUtils.event("VOICE_MATCH_LANGUAGE_OPTION_EXP").send();
    }

    /**
     * Rows mirror allLanguages; a row shows checked when selectedLanguages contains its entry.
     */
    class LanguageSelectAdapter extends RecyclerView.Adapter<LanguageViewHolder> {

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_language_item, parent, false);
            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {
            VoiceLanguageItemData item = allLanguages.get(position);
            boolean selected = selectedLanguages.contains(item);
            holder.mCbItemSelect.setChecked(selected);
            holder.mSelectName.setText(item.getLanguageName());

            // selected is captured at bind time. A tap on the only selected entry is ignored, so a
            // row can't clear the last pick. Any other tap flips the entry through selectLanguage,
            // whose notifyDataSetChanged rebinds the rows with fresh state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (selectedLanguages.size() == 1 && selected) {
                        return;
                    }

                    selectLanguage(item, !selected);
                    holder.mCbItemSelect.setChecked(!selected);
                }
            });
        }

        @Override
        public int getItemCount() {
            return allLanguages.size();
        }
    }

    /**
     * Holds one row's checkbox and name label, bound by ButterKnife when the holder is created.
     */
    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_item_select)
        CheckBox mCbItemSelect;

        @BindView(R.id.select_name)
        TextView mSelectName;

        LanguageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the dialog's VoiceOption each time a selection is saved.
     */
    public interface Listener {
        void onOptionSelected(VoiceOption option);
    }
}
