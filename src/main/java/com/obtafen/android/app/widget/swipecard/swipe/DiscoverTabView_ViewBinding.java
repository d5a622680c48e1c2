/*
 * Binds and releases the DiscoverTabView fields marked with @BindView. The constructor looks up
 * each id under source and writes the view straight into the target's package-visible field,
 * casting to TextView or LinearLayout where the field needs it. unbind clears the binding's
 * reference and nulls every field, which is why DiscoverTabView's public methods check for null
 * views.
 */
package com.obtafen.android.app.widget.swipecard.swipe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class DiscoverTabView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already released.
     */
    private DiscoverTabView target;

    /**
     * findRequiredView throws if the id is absent under source, so a layout lacking any of these
     * ids fails at bind time rather than on first use.
     */
    @UiThread
    public DiscoverTabView_ViewBinding(DiscoverTabView target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.ll_body, "field 'mRootView'");
        target.mVideoBtn = Utils.findRequiredView(source, R.id.btn_video, "field 'mVideoBtn'");
        target.mVoiceBtn = Utils.findRequiredView(source, R.id.btn_voice, "field 'mVoiceBtn'");
        target.mTextBtn = Utils.findRequiredView(source, R.id.btn_text, "field 'mTextBtn'");
        target.mVideoIcon = Utils.findRequiredView(source, R.id.iv_tab_video, "field 'mVideoIcon'");
        target.mVideoText = Utils.findRequiredView(source, R.id.tv_tab_video, "field 'mVideoText'");
        target.mVideoArrow = Utils.findRequiredView(source, R.id.iv_tab_video_arrow, "field 'mVideoArrow'");
        target.mVoiceIcon = Utils.findRequiredView(source, R.id.iv_tab_voice, "field 'mVoiceIcon'");
        target.mVoiceText = Utils.findRequiredView(source, R.id.tv_tab_voice, "field 'mVoiceText'");
        target.mVoiceArrow = Utils.findRequiredView(source, R.id.iv_tab_voice_arrow, "field 'mVoiceArrow'");
        target.mTextIcon = Utils.findRequiredView(source, R.id.iv_tab_text, "field 'mTextIcon'");
        target.mTextArrow = Utils.findRequiredView(source, R.id.iv_tab_text_arrow, "field 'mTextArrow'");
        target.mTextContent = Utils.findRequiredView(source, R.id.tv_tab_text, "field 'mTextContent'");
        // The AsType lookups also cast the found view, throwing if it is not a TextView or
        // LinearLayout respectively.
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_tab_text_count, "field 'mTextCount'", TextView.class);
        target.mLlNoTimes = Utils.findRequiredViewAsType(source, R.id.ll_no_times, "field 'mLlNoTimes'", LinearLayout.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
        target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'mTvOriginal'", TextView.class);
        target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
        target.mTvDiscountTag = Utils.findRequiredViewAsType(source, R.id.tv_discount_tag, "field 'mTvDiscountTag'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because target was cleared on the first call.
     * The reference is dropped before the fields are nulled, so the binding no longer holds the
     * view.
     */
    @Override
    @CallSuper
    public void unbind() {
        DiscoverTabView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, methods such as updateMatchInfo and setTextButtonVisible return early
        // instead of touching views.
        target.mRootView = null;
        target.mVideoBtn = null;
        target.mVoiceBtn = null;
        target.mTextBtn = null;
        target.mVideoIcon = null;
        target.mVideoText = null;
        target.mVideoArrow = null;
        target.mVoiceIcon = null;
        target.mVoiceText = null;
        target.mVoiceArrow = null;
        target.mTextIcon = null;
        target.mTextArrow = null;
        target.mTextContent = null;
        target.mTextCount = null;
        target.mLlNoTimes = null;
        target.mTvDiscount = null;
        target.mTvOriginal = null;
        target.mTvTimes = null;
        target.mTvDiscountTag = null;
    }
}
