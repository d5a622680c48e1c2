/*
 * Edits a TextMatchOption's gender filter and, for hiPlus users, an age range on a range seek bar
 * from 18 to 35. Callers pass the user, option and mode through init and the setters before the
 * view is created. refreshUi loads the option's gender, enable flag and ages into fields and
 * views. Each edit writes back into the option and reports it through Listener.onOptionChanged.
 * While the view exists the presenter stays paused, and subscription change events received over
 * EventBus refetch the user and limits and then redraw. The action button shows either text match
 * times or price, or wall refresh free times or price, depending on textMatchMode.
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
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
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

public class TextGenderDialog extends BaseDialog {
    private Listener listener;
    private OldUser user;
    private TextMatchOption option;
    private TextMatchContract.Presenter presenter;
    private TextMatchContract.MainView mainView;
    private DialogTextGenderBinding binding;

    /**
     * Working age range, matching the seek bar's 18 to 35 range. onRangeChanged updates it on
     * every move, but the option only receives it on drag end or in applyOption.
     */
    private int minAge = 18;
    private int maxAge = 35;
    //hi+
    private boolean hiPlus;
    /**
     * Mirrors the age filter switch; loaded from the option in refreshUi and flipped in
     * onEnableToggle.
     */
    private boolean enabled;

    /**
     * Chooses text match or wall refresh pricing in refreshUi, and whether saving also starts a
     * match.
     */
    private boolean textMatchMode;

    @Override
    protected int getLayoutResId() {
        return 2131558570;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the dialog becomes visible, option is replaced by the object the helper
            // returns, so later edits go to that object rather than to the copy made in init. On
            // error the current option is kept.
            NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                @Override
                public void onFetched(TextMatchOption newOption) {
                    option = newOption;
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * Must run before the view is created, because selectGender and the seek bar callbacks read
     * option. hiPlus is false when user is null, and refreshUi does nothing without a user.
     */
    public void init(OldUser user, TextMatchOption option, boolean textMatchMode) {
        this.user = user;
        this.hiPlus = user != null && user.getIsHiPlus();
        this.option = new TextMatchOption(option); // 只拷贝，不修改传入对象的字段

        this.textMatchMode = textMatchMode;
    }

    //性别全选按钮
    public void onGenderAllClick(View view) {
        // An empty gender means both; selectGender highlights the same row for "" and "B".
        selectGender("");
    }

    public void onMaleClick(View view) {
        selectGender("M");
    }

    public void onFemaleClick(View view) {
        selectGender("F");
    }


    //应用选项并关闭
    private void onConfirmClick(View view) {
        applyOption();
    }

    public void applyOption() {
        // Dismisses first, then commits the working ages and switch state into option before
        // notifying. The slide gesture reaches here too. Ages are written even with the switch
        // off, using whatever refreshUi loaded or the last drag left.
        dismissDialog();
        option.setMinAge(minAge);
        option.setMaxAge(maxAge);
        option.setEnable(enabled);
        if (listener != null) {
            listener.onOptionChanged(option, user);
        }
    }

    private void onHiAgeClick(View view) {
        openHiAgeSettings();
    }

    public void openHiAgeSettings() {
        // Returns early when DoubleClickUtil reports a fast click, so repeated taps do not open
        // the screen more than once.
        if (DoubleClickUtil.isFastClick()) return;
        ActivityUtil.startHiPlusActivity(getActivity(), "hi_age", false);
    }

    public void onCloseClick(View view) {
        if (DoubleClickUtil.isFastClick()) return;
        if (mainView != null) {
            mainView.hideGenderDialog();
        }
    }

    @Override
    protected boolean interceptBack() {
        // Consumes back and forwards it, so mainView must have been set through setMainView before
        // back is pressed.
        mainView.onBackPressed();
        return true;
    }

    //hi+ 开关点击事件
    public void onEnableToggle(View view) {
        // By the time this runs the tap has already flipped the switch, so on a fast click it is
        // flipped back to keep its prior state.
        if (DoubleClickUtil.isFastClick()) {
            binding.switchButton.setChecked(!binding.switchButton.isChecked());
            return;
        }
        // Non-hiPlus users cannot turn the filter on: the switch is forced off and the hiPlus
        // screen opens with source "hi_age".
        if (hiPlus) {
            // Styling follows the switch's new checked state; enabled is assumed to match that
            // state before it is flipped.
            updateSeekBarStyle();
            // Flips enabled and stores the new value in option in one step. The listener then
            // receives it without waiting for save.
            option.setEnable(this.enabled = !this.enabled);
            if (listener != null) {
                listener.onOptionChanged(option, user);
            }
        } else {
            binding.switchButton.setChecked(false);
            ActivityUtil.startHiPlusActivity(getActivity(), "hi_age", false);
        }
    }

    //根据开关状态更新年龄选择区域的样式
    private void updateSeekBarStyle() {
        // Checked selects the active colours, backgrounds and thumbs and enables the bar;
        // unchecked selects the dimmed set and disables it. These are the same pairs refreshUi
        // uses.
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

        binding.fourthTextView.setText(String.valueOf(minAge));
        // The top stop is labelled "35+": a range of 20 to 35 shows "20" and "35+", while 20 to 30
        // shows "20" and "30".
        binding.thirdTextView.setText(maxAge != 35 ? String.valueOf(maxAge) : "35+");
    }

    //保存并关闭
    public void onSaveClick(View view) {
        if (DoubleClickUtil.isFastClick()) return;
        // Unlike applyOption, option is sent as it stands; it already holds the ages from the last
        // drag end and the switch state from onEnableToggle.
        dismissDialog();
        if (listener != null) {
            listener.onOptionChanged(option, user);
        }

        // Only in text match mode does saving log an event and start a match.
        if (textMatchMode) {
            StatisticUtils.createEvent("TEXT_MATCH_GENDER_OPTION_BTN2").send();
            if (mainView != null) {
                mainView.startMatch(false);
            }
        }
    }

    public void refreshUi() {
        // Does nothing until the view is bound and a user is set. It runs on resume and after the
        // subscription refetches.
        if (getView() == null || binding == null || user == null) return;

        // selectGender also notifies the listener, so every refresh reports the current option
        // once.
        selectGender(option.getGender());
        this.enabled = option.isEnable();
        this.minAge = option.getMinAge();
        this.maxAge = option.getMaxAge();

        // The switch and seek bar are on only when the user is hiPlus and the option is enabled.
        // Non-hiPlus users always see the default 18 and "35+" labels and imageView.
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

        // When inactive, the bar is drawn at the full 18 to 35 range, but the minAge and maxAge
        // fields keep the option's values. A later applyOption therefore still writes the stored
        // ages.
        if (hiPlus && binding.switchButton.isChecked()) {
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
        } else {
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
        }

        // In text match mode with matches left, the remaining count shows only when the helper
        // reports a limit. With none left, the button shows the option's fee with a coin span;
        // with no price, the button text is left unchanged.
        if (textMatchMode) {
            if (TextMatchLimitHelper.getInstance().canMatch()) {
                binding.fifthTextView.setText(ResourceUtil.getFormattedString(
                        2131953085,
                        TextMatchLimitHelper.getInstance().getRemainingTimes()
                ));
                binding.fifthTextView.setVisibility(TextMatchLimitHelper.getInstance().isLimited() ? View.VISIBLE : View.GONE);
                binding.btnTextView.setText(ResourceUtil.getString(2131952252));
            } else {
                binding.fifthTextView.setVisibility(View.GONE);
                if (option.getPrice() != null) {
                    binding.btnTextView.setText(ResourceUtil.getFormattedString(
                            2131952253,
                            option.getPrice().getFee()
                    ));

                    SpannableUtil.setCoinSpan(binding.btnTextView);
                }
            }
        } else {
            // In wall mode, the button shows the free label while free refreshes remain, otherwise
            // a coin price.
            if (WallLimitHelper.getInstance().hasFreeTimes()) {
                binding.btnTextView.setText(ResourceUtil.getString(2131952254));
            } else {
                // Fallback fee used when the helper has no refresh price; a known price replaces
                // it.
                int coins = 100;
                WallRefreshPrice price = WallLimitHelper.getInstance().getRefreshPrice();
                if (price != null) coins = price.getFee();
                binding.btnTextView.setText(ResourceUtil.getFormattedString(2131952255, coins));
                SpannableUtil.setCoinSpan(binding.btnTextView);
            }
        }
    }

    /**
     * Needs a bound view and a non-null gender, since a switch on a null String throws
     * NullPointerException. All three rows are cleared first, then "M", "F", or ""/"B" selects
     * one. Any other value leaves none selected but is still stored and reported.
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
            case "":
            case "B":
                binding.thirdLinearLayout.setSelected(true);
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onOptionChanged(option, user);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainView(TextMatchContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resumes the presenter paused in onViewCreated and drops the EventBus registration made
        // in onStart.
        if (presenter != null) {
            presenter.resume();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. After the current user is refetched, wall refresh times and the
     * text match limit are fetched independently. Each success redraws if the dialog is still
     * visible, so refreshUi may run twice; errors are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHiPlusStatusChange(SubscriptionChangedMessageEvent event) {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser currentUser) {
                user = currentUser;
                hiPlus = user.getIsHiPlus();
                //获取最新的 refresh times
                WallLimitHelper.getInstance().refreshTimes(new BaseGetObjectCallback<WallRefreshTimes>() {
                    @Override
                    public void onFetched(WallRefreshTimes wallRefreshTimes) {
                        if (isVisible()) {
                            refreshUi();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });

                //获取最新的 time limit
                TextMatchLimitHelper.getInstance().fetchLimit(new BaseGetObjectCallback<TextMatchTimeLimit>() {
                    @Override
                    public void onFetched(TextMatchTimeLimit textMatchTimeLimit) {
                        if (isVisible()) {
                            refreshUi();
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so returning from the hiPlus screen shows the current state.
        refreshUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, so the check lets onStart run
        // repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogTextGenderBinding.bind(view);
        setBottomStyle(true);
        // A step of 1 keeps values whole, and the ends match the age defaults and the "35+" label.
        binding.seekBar.setRange(18, 35, 1f);
        binding.seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isTouching) {
                option.setMinAge(minAge);
                option.setMaxAge(maxAge);
                if (listener != null) {
                    listener.onOptionChanged(option, user);
                }
            }

            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isTouching) {
                // Changes reported while the bar is disabled are ignored, leaving minAge and
                // maxAge untouched.
                if (binding.seekBar.isEnabled()) {
                    // The float is cast to int, which truncates, so a value of 24.0 gives 24.
                    int newMinAge = (int) min;
                    binding.fourthTextView.setText(String.valueOf(newMinAge));
                    int newMaxAge = (int) max;
                    if (newMaxAge == 35) {
                        binding.thirdTextView.setText("35+");
                    } else {
                        binding.thirdTextView.setText(String.valueOf(newMaxAge));
                    }
                    minAge = newMinAge;
                    maxAge = newMaxAge;
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isTouching) {

            }
        });

        StatisticUtils.createEvent("TEXT_MATCH_GENDER_OPTION_BTN").send();

        // The presenter stays paused while this view exists; onDestroyView resumes it.
        if (presenter != null) {
            presenter.pause();
        }

        binding.slideGroup.setTargetView(binding.sixthLinearLayout);
        // The slide gesture ends in applyOption, the same commit-and-close path as firstView.
        binding.slideGroup.setmListener(this::applyOption);
        binding.thirdLinearLayout.setOnClickListener(this::onGenderAllClick);
        binding.secondLinearLayout.setOnClickListener(this::onMaleClick);
        binding.fourthLinearLayout.setOnClickListener(this::onFemaleClick);
        binding.firstView.setOnClickListener(this::onConfirmClick);
        binding.btnTextView.setOnClickListener(this::onSaveClick);
        binding.firstLinearLayout.setOnClickListener(this::onCloseClick);
        binding.switchButton.setOnClickListener(this::onEnableToggle);
        binding.seventhLinearLayout.setOnClickListener(this::onHiAgeClick);
    }

    /**
     * Called after every edit (gender, switch, drag end, apply, save) with the dialog's current
     * option object and user.
     */
    public interface Listener {
        void onOptionChanged(TextMatchOption option, OldUser user);
    }
}
