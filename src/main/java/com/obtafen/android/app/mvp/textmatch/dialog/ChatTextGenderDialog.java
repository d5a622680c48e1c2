/*
 * Filter dialog for text matching that edits a TextMatchOption: a gender choice, an 18 to 35 age
 * range, and an age-filter switch that only hi-plus users can turn on. setFilterState must supply
 * the user and option before refreshViews can draw. refreshViews syncs the gender, slider, switch
 * and action button. The button text depends on whether the dialog was opened from chat (match
 * limits) or from the wall (refresh limits). Most edits go straight to the Listener with the
 * current option and user. The confirm and age-filter actions also dismiss the parent
 * TextFilterDialog. A subscription-change event reloads the user and both limit configs, then
 * redraws.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.TextMatchTimeLimit;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.WallRefreshTimes;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.TextMatchLimitHelper;
import com.obtafen.android.app.helper.WallLimitHelper;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.seekbar.OnRangeChangedListener;
import com.obtafen.android.app.widget.seekbar.RangeSeekBar;
import com.obtafen.android.databinding.DialogTextGenderBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatTextGenderDialog extends BaseDialog {
    private DialogTextGenderBinding binding;
    /**
     * Working age bounds, kept in step with the slider and the option. 18 and 35 match the slider
     * range set in onViewCreated.
     */
    private int minAge = 18;
    private int maxAge = 35;
    /**
     * Whether the user may use the age filter. Read from the user in setFilterState and again
     * after a subscription change.
     */
    private boolean hiPlus;
    /**
     * The dialog's own on/off state for the age filter. Flipped by the switch handler and written
     * into the option.
     */
    private boolean enabled;
    private Listener listener;
    private ChatContract.View chatView;
    private OldUser user;
    /**
     * True when opened from chat. It selects match-limit or wall-refresh wording for the button
     * and decides what confirmFilter does after notifying.
     */
    private boolean fromChat;
    /**
     * The option being edited. Set by setFilterState, replaced by the fetch in setUserVisibleHint,
     * and passed to the listener on each change.
     */
    private TextMatchOption option;

    public interface Listener {
        void onTextMatchOptionChanged(TextMatchOption textMatchOption, OldUser user);
    }

    @Override
    protected int getLayoutResId() {
        return 2131558570;
    }

    /**
     * Restyles the age range from the switch state: checked enables the seek bar with active
     * colours, unchecked disables it. Both age labels are rewritten from the ages, and a maximum of
     * 35 shows as "35+".
     */
    private void updateRangeStyle() {
        if (binding.switchButton.isChecked()) {
            binding.secondTextView.setTextColor(ResourceUtil.getColor(2131099690));
            binding.secondView.setBackground(ResourceUtil.getDrawable(2131231967));
            binding.fourthTextView.setBackground(ResourceUtil.getDrawable(2131231967));
            binding.thirdTextView.setBackground(ResourceUtil.getDrawable(2131231967));

            binding.seekBar.setEnabled(true);
            binding.seekBar.getLeftSeekBar().setThumbDrawableId(2131231562);
            binding.seekBar.getRightSeekBar().setThumbDrawableId(2131231562);
            binding.seekBar.setProgressColor(ResourceUtil.getColor(2131100615), ResourceUtil.getColor(2131100615));
            binding.fourthTextView.setTextColor(ResourceUtil.getColor(2131099690));
            binding.thirdTextView.setTextColor(ResourceUtil.getColor(2131099690));
        } else {
            binding.secondTextView.setTextColor(ResourceUtil.getColor(2131099848));
            binding.secondView.setBackground(ResourceUtil.getDrawable(2131231966));
            binding.fourthTextView.setBackground(ResourceUtil.getDrawable(2131231966));
            binding.thirdTextView.setBackground(ResourceUtil.getDrawable(2131231966));

            binding.seekBar.setEnabled(false);
            binding.seekBar.getLeftSeekBar().setThumbDrawableId(2131231563);
            binding.seekBar.getRightSeekBar().setThumbDrawableId(2131231563);

            binding.seekBar.setProgressColor(ResourceUtil.getColor(2131099865), ResourceUtil.getColor(2131099865));
            binding.fourthTextView.setTextColor(ResourceUtil.getColor(2131099848));
            binding.thirdTextView.setTextColor(ResourceUtil.getColor(2131099848));
        }
        // Both branches rewrite the labels, so a disabled range still shows the stored ages rather
        // than the fixed 18 and 35+ that refreshViews uses for non-hi-plus users.
        binding.fourthTextView.setText(String.valueOf(minAge));
        binding.thirdTextView.setText(maxAge != 35 ? String.valueOf(maxAge) : "35+");
    }

    /**
     * Writes the gender into the option, clears all three choices, then highlights one. "M"
     * selects the second layout, "F" the fourth, and "B" or an empty string the third; any other
     * value leaves none selected. The listener is told on every call, including the one made by
     * refreshViews. A null gender throws NullPointerException, because switching on a null String
     * does.
     */
    private void selectGender(String gender) {
        option.setGender(gender);
        binding.secondLinearLayout.setSelected(false);
        binding.fourthLinearLayout.setSelected(false);
        binding.thirdLinearLayout.setSelected(false);
        switch (gender) {
            case "M":
                binding.secondLinearLayout.setSelected(true);
                break;
            case "F":
                binding.fourthLinearLayout.setSelected(true);
                break;
            case "B":
            case "":
                binding.thirdLinearLayout.setSelected(true);
                break;
            default:
                break;
        }
        if (listener != null) {
           listener.onTextMatchOptionChanged(option, user);
        }
    }

    @Override
    protected boolean isStateSavedSafe() {
        // State saving is reported as safe only while the chat view is unavailable, so chatView
        // must be set before this is called.
        return !chatView.isViewAvailable();
    }

    /**
     * The empty gender selects the same layout as "B".
     */
    public void selectAnyGender() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        selectGender("");
    }

    public void selectMale() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        selectGender("M");
    }

    public void selectFemale() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        selectGender("F");
    }

    /**
     * The parent fragment must be a TextFilterDialog, or the cast fails. Unlike the gender
     * handlers, this has no fast-click guard. It dismisses first, then commits both age bounds and
     * the switch state into the option and notifies.
     */
    public void applyAgeFilter() {
        TextFilterDialog parent = (TextFilterDialog) getParentFragment();
        parent.dismissDialog();
        option.setMinAge(minAge);
        option.setMaxAge(maxAge);
        option.setEnable(enabled);
        if (listener != null) {
            listener.onTextMatchOptionChanged(option, user);
        }
    }

    public void openHiAgeSettings() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        ActivityUtil.startHiPlusActivity(getActivity(), "hi_age", false);
    }

    public void onChatButtonClick() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        if (chatView != null) {
            chatView.onChatEntranceClick();
        }
    }

    public void toggleHiPlusFilter() {
        if (DoubleClickUtil.isFastClick()) {
            // A too-fast click inverts the switch back, undoing the toggle the tap made, and
            // changes nothing else.
            binding.switchButton.setChecked(!binding.switchButton.isChecked());
            return;
        }
        // For hi-plus users, updateRangeStyle restyles from the switch's current state, then
        // enabled is inverted rather than read from the switch. Non-hi-plus users get the switch
        // forced off and are sent to the hi-plus screen.
        if (hiPlus) {
            updateRangeStyle();
            enabled = !enabled;
            option.setEnable(enabled);
            if (listener != null) {
                listener.onTextMatchOptionChanged(option, user);
            }
        } else {
            binding.switchButton.setChecked(false);
            ActivityUtil.startHiPlusActivity(getActivity(), "hi_age", false);
        }
    }

    public void confirmFilter() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        TextFilterDialog parent = (TextFilterDialog) getParentFragment();
        parent.dismissDialog();
        if (listener != null) {
            listener.onTextMatchOptionChanged(option, user);
        }
        if (fromChat) {
            StatisticUtils.event("TEXT_MATCH_GENDER_OPTION_BTN2").send();
        } else {
            if (chatView != null) {
                chatView.refreshWall(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogTextGenderBinding.bind(view);
        setCancelableOnTouchOutside(true);
        // The slider covers 18 to 35 in steps of 1, matching the default bounds and the "35+"
        // label rule.
        binding.seekBar.setRange(18f, 35f,  1f);
        binding.seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean b) {
                option.setMinAge(minAge);
                option.setMaxAge(maxAge);
                if (listener != null) {
                    listener.onTextMatchOptionChanged(option, user);
                }
            }

            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float v, float v1, boolean b) {
                // Moves made while the slider is disabled leave minAge and maxAge unchanged.
                // Values are truncated to int: dragging to 24.0 and 35.0 shows "24" and "35+" and
                // stores 24 and 35.
                if (binding.seekBar.isEnabled()) {
                    int min = (int) v;
                    binding.fourthTextView.setText(String.valueOf(min));
                    int max = (int) v1;
                    if (max == 35) {
                        binding.thirdTextView.setText("35+");
                    } else {
                        binding.thirdTextView.setText(String.valueOf(max));
                    }
                    minAge = min;
                    maxAge = max;
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean b) {

            }
        });
        StatisticUtils.event("TEXT_MATCH_GENDER_OPTION_BTN").send();
        binding.slideGroup.setTargetView(binding.sixthLinearLayout);
        binding.slideGroup.setmListener(this::applyAgeFilter);
        binding.thirdLinearLayout.setOnClickListener(this::onAnyGenderClick);
        binding.secondLinearLayout.setOnClickListener(this::onMaleClick);
        binding.fourthLinearLayout.setOnClickListener(this::onFemaleClick);
        binding.firstView.setOnClickListener(this::onAgeFilterClick);
        binding.btnTextView.setOnClickListener(this::onConfirmClick);
        binding.firstLinearLayout.setOnClickListener(this::onChatClick);
        binding.switchButton.setOnClickListener(this::onHiPlusSwitchClick);
        binding.seventhLinearLayout.setOnClickListener(this::onHiAgeClick);
    }

    private void onAnyGenderClick(View view) {
        selectAnyGender();
    }

    private void onMaleClick(View view) {
        selectMale();
    }

    private void onFemaleClick(View view) {
        selectFemale();
    }

    private void onAgeFilterClick(View view) {
        applyAgeFilter();
    }

    private void onConfirmClick(View view) {
        confirmFilter();
    }

    private void onChatClick(View view) {
        onChatButtonClick();
    }

    private void onHiPlusSwitchClick(View view) {
        toggleHiPlusFilter();
    }

    private void onHiAgeClick(View view) {
        openHiAgeSettings();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setChatView(ChatContract.View chatView) {
        this.chatView = chatView;
    }

    /**
     * Must run before refreshViews can draw anything, because refreshViews returns while user is
     * null. A null user counts as not hi-plus. The option field is set to a new TextMatchOption
     * built from the given one, and later edits go to that object.
     */
    public void setFilterState(OldUser user, TextMatchOption textMatchOption, boolean fromChat) {
        this.user = user;
        this.hiPlus = user != null && this.user.getIsHiPlus();
        this.option = new TextMatchOption(textMatchOption);
        this.fromChat = fromChat;
    }

    /**
     * Does nothing until the view is created and bound and a user is set. Non-hi-plus users see
     * fixed 18 and 35+ labels with the image shown. Whenever the switch ends up off, the slider is
     * reset to 18–35 with inactive styling. The button text then follows fromChat and the relevant
     * limit helper.
     */
    public void refreshViews() {
        if (getView() == null || binding == null || user == null) {
            return;
        }
        // selectGender also notifies the listener, so each refresh reports the option once.
        selectGender(option.getGender());
        enabled = option.isEnable();
        minAge = option.getMinAge();
        maxAge = option.getMaxAge();
        // The switch and slider are on only when the user is hi-plus and the option is enabled. A
        // hi-plus user with enable false gets both off.
        binding.switchButton.setChecked(hiPlus && enabled);
        binding.seekBar.setEnabled(hiPlus && enabled);
        if (!hiPlus) {
            binding.fourthTextView.setText("18");
            binding.thirdTextView.setText("35+");
            binding.imageView.setVisibility(View.VISIBLE);
        } else {
            binding.fourthTextView.setText(String.valueOf(minAge));
            binding.thirdTextView.setText(maxAge != 35 ? String.valueOf(maxAge) : "35+");
            binding.imageView.setVisibility(View.GONE);
        }

        if (!hiPlus || !binding.switchButton.isChecked()) {
            binding.seekBar.setProgress(18f, 35f);
            binding.seekBar.setProgressColor(ResourceUtil.getColor(2131099865), ResourceUtil.getColor(2131099865));
            binding.seekBar.getLeftSeekBar().setThumbDrawableId(2131231563);
            binding.seekBar.getRightSeekBar().setThumbDrawableId(2131231563);

            binding.secondTextView.setTextColor(ResourceUtil.getColor(2131099848));
            binding.secondView.setBackground(ResourceUtil.getDrawable(2131231966));
            binding.fourthTextView.setBackground(ResourceUtil.getDrawable(2131231966));
            binding.thirdTextView.setBackground(ResourceUtil.getDrawable(2131231966));

            binding.fourthTextView.setTextColor(ResourceUtil.getColor(2131099848));
            binding.thirdTextView.setTextColor(ResourceUtil.getColor(2131099848));
        } else {
            binding.seekBar.setProgress(minAge, maxAge);
            binding.seekBar.setProgressColor(ResourceUtil.getColor(2131100615), ResourceUtil.getColor(2131100615));
            binding.seekBar.getLeftSeekBar().setThumbDrawableId(2131231562);
            binding.seekBar.getRightSeekBar().setThumbDrawableId(2131231562);

            binding.secondTextView.setTextColor(ResourceUtil.getColor(2131099690));
            binding.secondView.setBackground(ResourceUtil.getDrawable(2131231967));
            binding.fourthTextView.setBackground(ResourceUtil.getDrawable(2131231967));
            binding.thirdTextView.setBackground(ResourceUtil.getDrawable(2131231967));

            binding.fourthTextView.setTextColor(ResourceUtil.getColor(2131099690));
            binding.thirdTextView.setTextColor(ResourceUtil.getColor(2131099690));
        }
        if (fromChat) {
            if (TextMatchLimitHelper.getInstance().canMatch()) {
                binding.fifthTextView.setText(ResourceUtil.getFormattedString(2131953085, TextMatchLimitHelper.getInstance().getRemainingTimes()));
                // The remaining-times line is shown only when the match limit applies.
                binding.fifthTextView.setVisibility(!TextMatchLimitHelper.getInstance().isLimited() ? View.GONE : View.VISIBLE);
                binding.btnTextView.setText(ResourceUtil.getString(2131952252));
            } else {
                binding.fifthTextView.setVisibility(View.GONE);
                // If matching is not allowed and no price is known, the button keeps whatever text
                // it had before.
                if (option.getPrice() != null) {
                    binding.btnTextView.setText(ResourceUtil.getFormattedString(2131952253, option.getPrice().getFee()));
                    SpannableUtil.applyIconSpan(binding.btnTextView);
                }
            }
        } else {
            if (WallLimitHelper.getInstance().canRefresh()) {
                binding.btnTextView.setText(ResourceUtil.getString(2131952254));
            } else {
                WallRefreshPrice wallRefreshPrice = WallLimitHelper.getInstance().getRefreshPrice2();
                // Without a refresh price, the label is formatted with the fallback fee of 100.
                int fee = wallRefreshPrice != null ? wallRefreshPrice.getFee() : 100;
                binding.btnTextView.setText(ResourceUtil.getFormattedString(2131952255, fee));
                SpannableUtil.applyIconSpan(binding.btnTextView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onStart. The isRegistered checks prevent a second
        // registration, which EventBus rejects, and an unregister of a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHiPlusStatusChange(SubscriptionChangedMessageEvent event) {
        // Fetches the current user again and updates hiPlus from it, then refreshes the wall and
        // match limits independently. Each successful fetch redraws while the dialog is visible,
        // so refreshViews may run twice. Errors leave the views as they were.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser userInfo) {
                user = userInfo;
                hiPlus = user.getIsHiPlus();
                WallLimitHelper.getInstance().refreshConfig(new BaseGetObjectCallback<WallRefreshTimes>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onFetched(WallRefreshTimes data) {
                        if (isVisible()) {
                            refreshViews();
                        }
                    }
                });
                TextMatchLimitHelper.getInstance().fetchLimit(new BaseGetObjectCallback<TextMatchTimeLimit>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onFetched(TextMatchTimeLimit data) {
                        if (isVisible()) {
                            refreshViews();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the current fields each time the dialog resumes. This has no effect before
        // setFilterState.
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the dialog becomes visible, the option field is replaced by the fetched
            // one. The views are not redrawn here; they reflect the new option at the next
            // refreshViews. A fetch error keeps the current option.
            NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onFetched(TextMatchOption data) {
                    option = data;
                }
            });
        }
    }
}
