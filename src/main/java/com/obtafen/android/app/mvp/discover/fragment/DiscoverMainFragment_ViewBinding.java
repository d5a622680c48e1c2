/*
 * Connects a DiscoverMainFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in a fragment field (cast where needed), and routes clicks,
 * editor actions, focus changes and text edits on some of those views to fragment methods. Views
 * that receive a listener are also kept in this object's own fields, along with the chat
 * TextWatcher, so that unbind can later detach exactly those listeners. The constructor runs first
 * on the UI thread; unbind clears every fragment field and listener set here, and may be called
 * only once.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;

/**
 * An instance binds one fragment to one view tree and cannot be reused: after unbind, target stays
 * null and any further unbind throws.
 */
public class DiscoverMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null here as the sign that the
     * bindings were already cleared.
     */
    private DiscoverMainFragment target;
    /**
     * Kept because removeTextChangedListener needs the same TextWatcher instance that was added; a
     * fresh instance would not match, and the original would stay attached to the input.
     */
    private TextWatcher chatMessageWatcher;
    /**
     * These fields hold the views that got listeners, so unbind can still reach them to set their
     * listeners to null after the fragment's own fields have been nulled.
     */
    private View editChatMessageView;
    private View filterBtnView;
    private View filterLockTipViewRef;
    private View localPreViewRef;
    private View matchExitViewRef;
    /**
     * The only listener view here with no matching fragment field, so this reference is unbind's
     * sole handle on it.
     */
    private View primeBtnView;
    private View primeNoAdViewRef;
    private View primeTipTextView;
    private View selectorBtnView;
    private View sendMessageBtnView;
    private View storeEntranceView;
    private View tapStartBtnView;
    private View testExitBtnView;
    private View dailyTaskEntranceView;

    /**
     * The given view must contain every id looked up below. If an id is missing or a view has an
     * unexpected class, the Utils lookup throws, and the fields assigned before that point stay
     * set.
     */
    @UiThread
    public DiscoverMainFragment_ViewBinding(DiscoverMainFragment discoverMainFragment, View view) {
        // The listeners below call the captured parameter, not this field. They keep reaching the
        // fragment after target is nulled, until unbind removes the listeners themselves.
        this.target = discoverMainFragment;
        // findRequiredViewAsType does the lookup and a checked cast in one call; the quoted string
        // only names the field in the error raised if the view is missing or has the wrong class.
        discoverMainFragment.mRemoteView = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.remote_view, "field 'mRemoteView'", FrameLayout.class);
        discoverMainFragment.fullLayoutHit = Utils.findRequiredView(view, R.id.fullLayoutHit, "field 'fullLayoutHit'");
        discoverMainFragment.mTouchableView = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_choose_touchable, "field 'mTouchableView'", LinearLayout.class);
        discoverMainFragment.mInputLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_chat_message, "field 'mInputLayout'", LinearLayout.class);
        // One lookup serves a field and three handler methods, which is why the description names
        // all of them; the plain View result is cast separately on the next line.
        View editChatMessage = Utils.findRequiredView(view, R.id.edit_chat_message, "field 'mEditChatMessage', method 'onEditImeOptionsClick', method 'onInputFocusChanged', and method 'onInputMessageChanged'");
        discoverMainFragment.mEditChatMessage = (EditText) Utils.castView(editChatMessage, R.id.edit_chat_message, "field 'mEditChatMessage'", EditText.class);
        // Stored so unbind can clear the editor-action, focus and text listeners attached next.
        this.editChatMessageView = editChatMessage;
        ((TextView) editChatMessage).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The fragment's return value goes straight back to the framework: true marks the
                // IME action as handled, false lets the EditText apply its default behaviour.
                return discoverMainFragment.onEditImeOptionsClick(textView, actionId, keyEvent);
            }
        });
        // Fires on both gaining and losing focus, and hasFocus is passed through unchanged, so the
        // fragment sees each transition.
        editChatMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.h(v, hasFocus);
                // castParam checks that the view is an EditText before handing it on; the name and
                // position arguments only label the error it raises otherwise.
                discoverMainFragment.onInputFocusChanged(Utils.castParam(v, "onFocusChange", 0, "onInputFocusChanged", 0, EditText.class), hasFocus);
            }
        });
        // Only onTextChanged forwards anything; the other two callbacks are empty. The fragment is
        // told once per edit and receives neither the text nor the changed range.
        TextWatcher textWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                discoverMainFragment.onInputMessageChanged();
            }
        };
        // Saved before being added, so unbind can remove this very instance.
        this.chatMessageWatcher = textWatcher;
        ((TextView) editChatMessage).addTextChangedListener(textWatcher);
        // Bound both to mBtnChatMessage, cast to ImageButton, and to the send handler, which
        // receives the clicked view.
        View sendMessageBtn = Utils.findRequiredView(view, R.id.btn_chat_message, "field 'mBtnChatMessage' and method 'onSendMessageBtnClicked'");
        discoverMainFragment.mBtnChatMessage = (ImageButton) Utils.castView(sendMessageBtn, R.id.btn_chat_message, "field 'mBtnChatMessage'", ImageButton.class);
        this.sendMessageBtnView = sendMessageBtn;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so one quick double tap runs doClick only once.
        sendMessageBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onSendMessageBtnClicked(v);
            }
        });
        // Stored as a plain View with no cast, so any view class is accepted under this id; the
        // handler takes no arguments.
        View matchExit = Utils.findRequiredView(view, R.id.ib_match_exit, "field 'mMatchExitView' and method 'onMatchExitClick'");
        discoverMainFragment.mMatchExitView = matchExit;
        this.matchExitViewRef = matchExit;
        matchExit.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onMatchExitClick();
            }
        });
        // Field-only bindings like this one get no listener and no reference field here; unbind
        // simply nulls them on the fragment.
        discoverMainFragment.noNetworkTipView = Utils.findRequiredView(view, R.id.no_network_tip_view, "field 'noNetworkTipView'");
        View localPreview = Utils.findRequiredView(view, R.id.local_preview, "field 'mLocalPreView' and method 'onSmallVideoClicked'");
        discoverMainFragment.mLocalPreView = (FrameLayout) Utils.castView(localPreview, R.id.local_preview, "field 'mLocalPreView'", FrameLayout.class);
        this.localPreViewRef = localPreview;
        localPreview.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onSmallVideoClicked(v);
            }
        });
        View primeTipText = Utils.findRequiredView(view, R.id.prime_tip_text_view, "field 'mPrimeTipText' and method 'onVipTipClick'");
        discoverMainFragment.mPrimeTipText = (TextView) Utils.castView(primeTipText, R.id.prime_tip_text_view, "field 'mPrimeTipText'", TextView.class);
        this.primeTipTextView = primeTipText;
        primeTipText.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onVipTipClick(v);
            }
        });
        discoverMainFragment.mPrimeTipView = Utils.findRequiredView(view, R.id.prime_tip_view, "field 'mPrimeTipView'");
        discoverMainFragment.mWaveView = Utils.findRequiredView(view, R.id.wave_view, "field 'mWaveView'");
        discoverMainFragment.mStartMiddleToast = Utils.findRequiredView(view, R.id.startMiddleToast, "field 'mStartMiddleToast'");
        discoverMainFragment.mNoFaceToast = (TextView) Utils.findRequiredViewAsType(view, R.id.noFaceToast, "field 'mNoFaceToast'", TextView.class);
        discoverMainFragment.mToastStartIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.toast_start_icon, "field 'mToastStartIcon'", ImageView.class);
        discoverMainFragment.mToastEndIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.toast_end_icon, "field 'mToastEndIcon'", ImageView.class);
        discoverMainFragment.mFragmentBackground = Utils.findRequiredView(view, R.id.fragment_background, "field 'mFragmentBackground'");
        discoverMainFragment.mPrimeRedDot = Utils.findRequiredView(view, R.id.prime_red_dot, "field 'mPrimeRedDot'");
        discoverMainFragment.mTopIconsTable = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.top_icons_table, "field 'mTopIconsTable'", RelativeLayout.class);
        // Same pattern as the match-exit view: no cast, and the click handler takes no arguments.
        View primeNoAd = Utils.findRequiredView(view, R.id.prime_no_ad_floating, "field 'mPrimeNoAdView' and method 'onPrimeNoAdEntrance'");
        discoverMainFragment.mPrimeNoAdView = primeNoAd;
        this.primeNoAdViewRef = primeNoAd;
        primeNoAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onPrimeNoAdEntrance();
            }
        });
        discoverMainFragment.mPrimeNoAdText = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_price_btm, "field 'mPrimeNoAdText'", TextView.class);
        discoverMainFragment.optionsLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'optionsLayout'", LinearLayout.class);
        discoverMainFragment.mSpecialEventMsgLottie = (LottieAnimationView) Utils.findRequiredViewAsType(view, R.id.special_event_msg_lottie, "field 'mSpecialEventMsgLottie'", LottieAnimationView.class);
        View testExitBtn = Utils.findRequiredView(view, R.id.btn_exit_after_match, "field 'mTestExitBtn' and method 'onExitMatchBtnClicked'");
        discoverMainFragment.mTestExitBtn = (ImageView) Utils.castView(testExitBtn, R.id.btn_exit_after_match, "field 'mTestExitBtn'", ImageView.class);
        this.testExitBtnView = testExitBtn;
        testExitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onExitMatchBtnClicked(v);
            }
        });
        discoverMainFragment.startMatchViewWrapper = Utils.findRequiredView(view, R.id.start_match_view_wrapper, "field 'startMatchViewWrapper'");
        discoverMainFragment.mInputTempView = Utils.findRequiredView(view, R.id.input_temp_view, "field 'mInputTempView'");
        discoverMainFragment.mPreviewCardContainer = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.preview_card_container, "field 'mPreviewCardContainer'", FrameLayout.class);
        discoverMainFragment.mPreviewLayer = Utils.findRequiredView(view, R.id.preview_layer, "field 'mPreviewLayer'");
        View dailyTaskEntrance = Utils.findRequiredView(view, R.id.daily_task_entrance, "field 'mDailyTaskEntrance' and method 'onDailyTaskClick'");
        discoverMainFragment.mDailyTaskEntrance = dailyTaskEntrance;
        this.dailyTaskEntranceView = dailyTaskEntrance;
        dailyTaskEntrance.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onDailyTaskClick(v);
            }
        });
        View storeEntrance = Utils.findRequiredView(view, R.id.store_entrance, "field 'mStoreEntrance' and method 'onStoreClick'");
        discoverMainFragment.mStoreEntrance = storeEntrance;
        this.storeEntranceView = storeEntrance;
        storeEntrance.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onStoreClick(v);
            }
        });
        discoverMainFragment.mStoreDefaultIcon = Utils.findRequiredView(view, R.id.store_default_logo, "field 'mStoreDefaultIcon'");
        discoverMainFragment.mLlVcpFreeTrailCount = Utils.findRequiredView(view, R.id.store_free_trail_count_ll, "field 'mLlVcpFreeTrailCount'");
        discoverMainFragment.mTvVcpFreeTrailCountTime = (TextView) Utils.findRequiredViewAsType(view, R.id.store_free_trail_count_time, "field 'mTvVcpFreeTrailCountTime'", TextView.class);
        discoverMainFragment.mStartGuideAnim = Utils.findRequiredView(view, R.id.start_guide_anim, "field 'mStartGuideAnim'");
        discoverMainFragment.mMissionRewardCount = (TextView) Utils.findRequiredViewAsType(view, R.id.mission_reward_count, "field 'mMissionRewardCount'", TextView.class);
        discoverMainFragment.mLlVcpFreeTrail = Utils.findRequiredView(view, R.id.start_free_trail_btn, "field 'mLlVcpFreeTrail'");
        View filterBtn = Utils.findRequiredView(view, R.id.filter_btn, "field 'mFilterBtn' and method 'onBeautyClick'");
        discoverMainFragment.mFilterBtn = filterBtn;
        this.filterBtnView = filterBtn;
        filterBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onBeautyClick();
            }
        });
        View selectorBtn = Utils.findRequiredView(view, R.id.selector_btn, "field 'mSelectorBtn' and method 'onSelectorGenderClicked'");
        discoverMainFragment.mSelectorBtn = selectorBtn;
        this.selectorBtnView = selectorBtn;
        selectorBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onSelectorGenderClicked(v);
            }
        });
        View tapStartBtn = Utils.findRequiredView(view, R.id.tap_start_btn, "field 'mTapStartBtn' and method 'onStartMatchBtnClicked'");
        discoverMainFragment.mTapStartBtn = tapStartBtn;
        this.tapStartBtnView = tapStartBtn;
        tapStartBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onStartMatchBtnClicked();
            }
        });
        discoverMainFragment.mUnlimitedTextContent = Utils.findRequiredView(view, R.id.unlimited_text_content, "field 'mUnlimitedTextContent'");
        discoverMainFragment.mUnlimitedText = (TextView) Utils.findRequiredViewAsType(view, R.id.unlimited_text, "field 'mUnlimitedText'", TextView.class);
        discoverMainFragment.mIvSelector = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_selector, "field 'mIvSelector'", ImageView.class);
        View filterLockTip = Utils.findRequiredView(view, R.id.tv_filter_lock, "field 'mFilterLockTipView' and method 'onFilterLockClick'");
        discoverMainFragment.mFilterLockTipView = filterLockTip;
        this.filterLockTipViewRef = filterLockTip;
        filterLockTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onFilterLockClick();
            }
        });
        discoverMainFragment.mRvcToPcFailLayout = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.rvc_to_pc_fail_layout, "field 'mRvcToPcFailLayout'", FrameLayout.class);
        // Bound only for its click handler, with no fragment field. Unbind therefore has nothing
        // to null on the fragment for it and just detaches the listener.
        View primeBtn = Utils.findRequiredView(view, R.id.prime_no_ad_btn, "method 'onPrimeBtnClick'");
        this.primeBtnView = primeBtn;
        primeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                discoverMainFragment.onPrimeBtnClick();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Read into a local so target can be cleared before the fields are, while the fragment
        // stays reachable.
        DiscoverMainFragment discoverMainFragment = this.target;
        if (discoverMainFragment != null) {
            // Cleared first, so any later call sees null and falls through to the throw at the
            // end.
            this.target = null;
            // Nulling releases the fragment's hold on the view tree; fragment code that reads
            // these fields after unbind will see null.
            discoverMainFragment.mRemoteView = null;
            discoverMainFragment.fullLayoutHit = null;
            discoverMainFragment.mTouchableView = null;
            discoverMainFragment.mInputLayout = null;
            discoverMainFragment.mEditChatMessage = null;
            discoverMainFragment.mBtnChatMessage = null;
            discoverMainFragment.mMatchExitView = null;
            discoverMainFragment.noNetworkTipView = null;
            discoverMainFragment.mLocalPreView = null;
            discoverMainFragment.mPrimeTipText = null;
            discoverMainFragment.mPrimeTipView = null;
            discoverMainFragment.mWaveView = null;
            discoverMainFragment.mStartMiddleToast = null;
            discoverMainFragment.mNoFaceToast = null;
            discoverMainFragment.mToastStartIcon = null;
            discoverMainFragment.mToastEndIcon = null;
            discoverMainFragment.mFragmentBackground = null;
            discoverMainFragment.mPrimeRedDot = null;
            discoverMainFragment.mTopIconsTable = null;
            discoverMainFragment.mPrimeNoAdView = null;
            discoverMainFragment.mPrimeNoAdText = null;
            discoverMainFragment.optionsLayout = null;
            discoverMainFragment.mSpecialEventMsgLottie = null;
            discoverMainFragment.mTestExitBtn = null;
            discoverMainFragment.startMatchViewWrapper = null;
            discoverMainFragment.mInputTempView = null;
            discoverMainFragment.mPreviewCardContainer = null;
            discoverMainFragment.mPreviewLayer = null;
            discoverMainFragment.mDailyTaskEntrance = null;
            discoverMainFragment.mStoreEntrance = null;
            discoverMainFragment.mStoreDefaultIcon = null;
            discoverMainFragment.mLlVcpFreeTrailCount = null;
            discoverMainFragment.mTvVcpFreeTrailCountTime = null;
            discoverMainFragment.mStartGuideAnim = null;
            discoverMainFragment.mMissionRewardCount = null;
            discoverMainFragment.mLlVcpFreeTrail = null;
            discoverMainFragment.mFilterBtn = null;
            discoverMainFragment.mSelectorBtn = null;
            discoverMainFragment.mTapStartBtn = null;
            discoverMainFragment.mUnlimitedTextContent = null;
            discoverMainFragment.mUnlimitedText = null;
            discoverMainFragment.mIvSelector = null;
            discoverMainFragment.mFilterLockTipView = null;
            discoverMainFragment.mRvcToPcFailLayout = null;
            ((TextView) this.editChatMessageView).setOnEditorActionListener(null);
            this.editChatMessageView.setOnFocusChangeListener(null);
            ((TextView) this.editChatMessageView).removeTextChangedListener(this.chatMessageWatcher);
            this.chatMessageWatcher = null;
            this.editChatMessageView = null;
            // Each click target is detached first and then forgotten, so removal always happens
            // while its reference is still set.
            this.sendMessageBtnView.setOnClickListener(null);
            this.sendMessageBtnView = null;
            this.matchExitViewRef.setOnClickListener(null);
            this.matchExitViewRef = null;
            this.localPreViewRef.setOnClickListener(null);
            this.localPreViewRef = null;
            this.primeTipTextView.setOnClickListener(null);
            this.primeTipTextView = null;
            this.primeNoAdViewRef.setOnClickListener(null);
            this.primeNoAdViewRef = null;
            this.testExitBtnView.setOnClickListener(null);
            this.testExitBtnView = null;
            this.dailyTaskEntranceView.setOnClickListener(null);
            this.dailyTaskEntranceView = null;
            this.storeEntranceView.setOnClickListener(null);
            this.storeEntranceView = null;
            this.filterBtnView.setOnClickListener(null);
            this.filterBtnView = null;
            this.selectorBtnView.setOnClickListener(null);
            this.selectorBtnView = null;
            this.tapStartBtnView.setOnClickListener(null);
            this.tapStartBtnView = null;
            this.filterLockTipViewRef.setOnClickListener(null);
            this.filterLockTipViewRef = null;
            // primeBtnView has no fragment field, so this is the only cleanup it gets.
            this.primeBtnView.setOnClickListener(null);
            this.primeBtnView = null;
            return;
        }
        // Reached when target is already null, meaning unbind was called a second time on the same
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
