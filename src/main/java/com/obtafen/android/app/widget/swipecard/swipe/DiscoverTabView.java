/*
 * Builds a three-tab switcher (video, voice, text) plus a price strip for the text tab. It
 * inflates its layout into itself and binds the views through ButterKnife before wiring the tab
 * listeners. Tabs are identified by the type codes 2, 3 and 4. A tap goes through
 * setSelectionIfChanged, which restyles the tabs via updateSelection; only when the type actually
 * changes and a callback is set does it notify the callback and log the switch. Separately,
 * updateMatchInfo fills either the free-count label or the fee, original price and discount tag
 * from a TextMatchOption.
 */
package com.obtafen.android.app.widget.swipecard.swipe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.TextMatchPrice;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

public class DiscoverTabView extends LinearLayout {

    @BindView(R.id.ll_body)
    View mRootView;
    @BindView(R.id.btn_video)
    View mVideoBtn;
    @BindView(R.id.btn_voice)
    View mVoiceBtn;
    @BindView(R.id.btn_text)
    View mTextBtn;
    @BindView(R.id.iv_tab_video)
    View mVideoIcon;
    @BindView(R.id.tv_tab_video)
    View mVideoText;
    @BindView(R.id.iv_tab_video_arrow)
    View mVideoArrow;
    @BindView(R.id.iv_tab_voice)
    View mVoiceIcon;
    @BindView(R.id.tv_tab_voice)
    View mVoiceText;
    @BindView(R.id.iv_tab_voice_arrow)
    View mVoiceArrow;
    @BindView(R.id.iv_tab_text)
    View mTextIcon;
    @BindView(R.id.iv_tab_text_arrow)
    View mTextArrow;
    @BindView(R.id.tv_tab_text)
    View mTextContent;
    @BindView(R.id.tv_tab_text_count)
    TextView mTextCount;
    @BindView(R.id.ll_no_times)
    LinearLayout mLlNoTimes;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_original)
    TextView mTvOriginal;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.tv_discount_tag)
    TextView mTvDiscountTag;

    // 2 = 视频, 3 = 语音, 4 = 文字
    private int selectedType = 2;

    /**
     * One listener is shared by all three tab buttons. The clicked view is compared by identity to
     * pick the type code and the analytics name; any other view leaves type at 0, so nothing
     * happens.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.i(view);

            String name = "null";
            int type = 0;
            if (view == mVideoBtn) {
                type = 2;
                name = "video";
            } else if (view == mVoiceBtn) {
                type = 3;
                name = "voice";
            } else if (view == mTextBtn) {
                type = 4;
                name = "text";
            }

            // The && chain runs left to right. setSelectionIfChanged restyles the tabs even when
            // callback is null, but the callback and both analytics events fire only when the type
            // really changed and a callback is set. Tapping the tab that is already selected does
            // nothing.
            if (type > 0 && setSelectionIfChanged(type) && callback != null) {
                callback.onTypeSelected(selectedType);
                //埋点
                AnalyticsUtil.getInstance().logEvent("DISCOVERY_SWITCH_BTN", "type", name);
                DwhAnalyticUtil.getInstance()
                        .logEvent("DISCOVERY_SWITCH_BTN", "type", name);
            }
        }
    };

    /**
     * Receives the new type code after a user tap. It stays null until setCallback is called;
     * until then, taps still restyle the tabs but nothing is notified or logged.
     */
    private Callback callback;

    public DiscoverTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks the views up in the
     * inflated tree. Listeners are attached last because the buttons are null until bound. The
     * initial selectedType of 2 is not applied to the views here, so tab styling stays as the
     * layout defines it until setSelection, or a setSelectionIfChanged with a different type,
     * runs.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_discover_tabs, this, true);

        ButterKnife.bind(this, this);

        mVideoBtn.setOnClickListener(clickListener);
        mVoiceBtn.setOnClickListener(clickListener);
        mTextBtn.setOnClickListener(clickListener);
    }

    /**
     * Codes 2, 3 and 4 each style exactly one tab as selected and the other two as unselected. Any
     * other code leaves every tab as it was.
     */
    private void updateSelection() {
        if (selectedType == 2) {
            setVideoTabSelected(true);
            setVoiceTabSelected(false);
            setTextTabSelected(false);
        } else if (selectedType == 3) {
            setVideoTabSelected(false);
            setVoiceTabSelected(true);
            setTextTabSelected(false);
        } else if (selectedType == 4) {
            setVideoTabSelected(false);
            setVoiceTabSelected(false);
            setTextTabSelected(true);
        }
    }

    /**
     * A selected tab gets selected state on its button and icon, a full-opacity label and a
     * visible arrow. An unselected tab gets 0.7 alpha on its label and its arrow removed from
     * layout.
     */
    private void setTextTabSelected(boolean selected) {
        mTextBtn.setSelected(selected);
        mTextIcon.setSelected(selected);
        mTextContent.setAlpha(selected ? 1 : 0.7F);
        mTextArrow.setVisibility(selected ? VISIBLE : GONE);
    }

    private void setVideoTabSelected(boolean selected) {
        mVideoBtn.setSelected(selected);
        mVideoIcon.setSelected(selected);
        mVideoText.setAlpha(selected ? 1 : 0.7F);
        mVideoArrow.setVisibility(selected ? VISIBLE : GONE);
    }

    private void setVoiceTabSelected(boolean selected) {
        mVoiceBtn.setSelected(selected);
        mVoiceIcon.setSelected(selected);
        mVoiceText.setAlpha(selected ? 1 : 0.7F);
        mVoiceArrow.setVisibility(selected ? VISIBLE : GONE);
    }

    /**
     * A negative discount shows "NEW". Otherwise discount is treated as the percentage still paid,
     * so 80 shows "20% " followed by the off string. The tag is made visible in both cases, so
     * this method never hides it.
     */
    private void setDiscountTag(int discount) {
        if (mTvDiscountTag == null) {
            return;
        }
        if (discount < 0) {
            mTvDiscountTag.setText("NEW");
        } else {
            mTvDiscountTag.setText((100 - discount) + "% " + ResourceUtil.getString(R.string.common_string_off));
        }
        mTvDiscountTag.setVisibility(VISIBLE);
    }

    /**
     * The null check covers calls made after the bindings were cleared by unbind.
     */
    public void setTextButtonVisible(boolean visible) {
        if (mTextBtn == null) {
            return;
        }
        mTextBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Enabled mode puts 122dp margins on both sides of the body and shows the voice button.
     * Disabled mode uses 64dp margins and removes the voice button from layout.
     */
    public void setVoiceModeEnabled(boolean enabled) {
        if (mRootView == null) {
            return;
        }
        int widthInDp = enabled ? 122 : 64;
        int paddingEnds = DensityUtil.dp2px(widthInDp);
        MarginUtil.setHorizontalMargins(mRootView, paddingEnds, paddingEnds);

        mVoiceBtn.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Returns true and restyles only when type differs from the current selection. Passing the
     * current type returns false and skips updateSelection.
     */
    public boolean setSelectionIfChanged(int type) {
        if (selectedType != type) {
            selectedType = type;
            updateSelection();
            return true;
        }
        return false;
    }

    /**
     * textMatchOption must be non-null, since getKey is read before anything else; the early
     * return covers views cleared by unbinding. With an empty key, a negative remain is clamped to
     * 0. For example, remain 3 with isOpen shows the free-count label, while remain 0 or -2 with
     * isOpen and a price hides the label and shows the price strip. With a non-empty key the count
     * is always hidden; a null price then returns early and leaves the strip as it was.
     */
    public void updateMatchInfo(boolean isOpen, int remain, TextMatchOption textMatchOption) {
        if (mTextCount == null || mTvDiscount == null || mTvOriginal == null || mTvTimes == null || mTvDiscountTag == null || mLlNoTimes == null) {
            return;
        }
        // 如果选择过具体地区，则显示地区的Option
        if (TextUtils.isEmpty(textMatchOption.getKey())) {
            mTextCount.setText(ResourceUtil.getFormattedString(R.string.match_text_free_count, Math.max(remain, 0)));
            mTextCount.setVisibility(isOpen && Math.max(remain, 0) != 0 ? VISIBLE : GONE);

            TextMatchPrice textMatchPrice = textMatchOption.getPrice();
            boolean isDiscount = Math.max(remain, 0) == 0 && isOpen && textMatchPrice != null;
            if (isDiscount) {
                int discount = textMatchPrice.getDiscount();
                int original = textMatchPrice.getOriginal();
                int price = textMatchPrice.getFee();
                mTvDiscount.setText(String.valueOf(price));
                // A discount below 100 shows the struck-through original price, a percentage tag
                // and yellow text. A discount of 100 or more hides the original price, shows the
                // NEW tag and uses white text.
                if (discount < 100) {
                    mTvOriginal.setText(String.valueOf(original));
                    TextViewKtxKt.setStrikeThrough(mTvOriginal, true);
                    mTvOriginal.setVisibility(VISIBLE);
                    setDiscountTag(discount);

                    mTvDiscount.setTextColor(ResourceUtil.getColor(R.color.color_ffdf5f));
                    mTvTimes.setTextColor(ResourceUtil.getColor(R.color.color_ffdf5f));
                } else {
                    mTvOriginal.setVisibility(GONE);
                    setDiscountTag(-1);

                    mTvDiscount.setTextColor(ResourceUtil.getColor(R.color.white));
                    mTvTimes.setTextColor(ResourceUtil.getColor(R.color.white));
                }
                mTvTimes.setText("/" + ResourceUtil.getString(R.string.common_string_times));
                mLlNoTimes.setVisibility(VISIBLE);

            } else {
                // Reached when free uses remain, the flag is off, or there is no price. The strip
                // is hidden and the tag text set back to NEW.
                setDiscountTag(-1);
                mLlNoTimes.setVisibility(GONE);
            }
        } else {   // 如果有地区，则价格变化
            mTextCount.setVisibility(GONE);
            if (textMatchOption.getPrice() == null) {
                return;
            }
            int discount = textMatchOption.getPrice().getDiscount();
            int original = textMatchOption.getPrice().getOriginal();
            int price = textMatchOption.getPrice().getFee();
            mTvDiscount.setText(String.valueOf(price));
            // Applies the same price styling as the empty-key branch, but regardless of isOpen and
            // remain.
            if (discount < 100) {
                mTvOriginal.setText(String.valueOf(original));
                TextViewKtxKt.setStrikeThrough(mTvOriginal, true);
                mTvOriginal.setVisibility(VISIBLE);
                setDiscountTag(discount);

                mTvDiscount.setTextColor(ResourceUtil.getColor(R.color.color_ffdf5f));
                mTvTimes.setTextColor(ResourceUtil.getColor(R.color.color_ffdf5f));
            } else {
                mTvOriginal.setVisibility(GONE);
                setDiscountTag(-1);

                mTvDiscount.setTextColor(ResourceUtil.getColor(R.color.white));
                mTvTimes.setTextColor(ResourceUtil.getColor(R.color.white));
            }
            mTvTimes.setText("/" + ResourceUtil.getString(R.string.common_string_times));
            mLlNoTimes.setVisibility(VISIBLE);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Unlike setSelectionIfChanged, this always restyles, even for the current type, and never
     * notifies the callback or logs analytics.
     */
    public void setSelection(int type) {
        this.selectedType = type;
        updateSelection();
    }

    /**
     * The owner receives user tab switches here, with type 2, 3 or 4.
     */
    public interface Callback {
        void onTypeSelected(int type);
    }
}
