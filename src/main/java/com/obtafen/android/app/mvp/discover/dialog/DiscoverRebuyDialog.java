/*
 * Shows a rebuy progress dialog. The caller passes the rebuy data, app config and user through
 * setRebuyData, and onViewCreated then binds the views and builds a three-row tier track of count
 * labels, connecting line and gem labels, along with a percent progress bar, tip texts and an
 * optional VIP entrance. setRebuyData has to run before the view is created, because its fields
 * are read only there. Taps on the VIP entrance and the cancel view reach onVipClick and
 * onCancelClick through the view binding. The Listener receives the VIP tap and also decides what
 * isStateSavedSafe reports.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.R;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RebuyMatchGem;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.view.CustomTextView;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverRebuyDialog extends BaseDialog {

    /**
     * Set through setListener. onVipClicked fires on a VIP-entrance tap that is not a repeat, and
     * the value onBackPressed returns is what isStateSavedSafe reports while a listener is set.
     */
    public interface Listener {

        void onVipClicked();

        boolean onBackPressed();
    }

    private static final Logger logger = LoggerFactory.getLogger(DiscoverRebuyDialog.class);

    /**
     * Filled by ButterKnife.bind in onViewCreated and cleared by the binding's unbind, so these
     * fields are null before binding and after unbinding.
     */
    @BindView(2131363739)
    TextView mCountText;
    @BindView(2131363741)
    CustomTextView mVipTips;
    @BindView(2131363079)
    ProgressBar mProgressBar;
    @BindView(2131362690)
    LinearLayout mCountProgress;
    @BindView(2131362692)
    LinearLayout mLineContent;
    @BindView(2131362691)
    LinearLayout mGemsProgress;
    @BindView(2131361989)
    View mVipEntrance;
    @BindView(2131363740)
    TextView mTipsText;

    /**
     * Held between setRebuyData and onViewCreated. Each may be null, and the matching section then
     * stays as the layout defines it.
     */
    private RebuyMatchGem rebuyMatchGem;
    private AppConfigInformation appConfig;
    private OldUser oldUser;
    private Listener listener;

    @Override
    protected int getLayoutResId() {
        return 2131558550;
    }

    @Override
    protected boolean isStateSavedSafe() {
        // When a listener is present, its onBackPressed answer replaces the base check entirely;
        // without one, the base class decides.
        if (listener != null) {
            return listener.onBackPressed();
        }
        return super.isStateSavedSafe();
    }

    public void setRebuyData(
            RebuyMatchGem rebuyMatchGem,
            AppConfigInformation appConfig,
            OldUser oldUser) {
        this.rebuyMatchGem = rebuyMatchGem;
        this.appConfig = appConfig;
        this.oldUser = oldUser;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @OnClick(2131362408)
    public void onCancelClick() {
        dismissDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any view field below is touched, since until then they are null.
        ButterKnife.bind(this, view);

        // mCountText
        if (rebuyMatchGem != null) {
            // Formats one string holding the match count and the date range, then colors two
            // pieces of it with the same color: the count as text, and the date phrase from the
            // second format string.
            mCountText.setText(SpannableUtil.highlightTwoParts(
                    ResourceUtil.getFormatString(R.string.discover_rebuy_highlight_two_parts,
                            rebuyMatchGem.getMatchTimes(),
                            rebuyMatchGem.getStartDate(),
                            rebuyMatchGem.getEndDate()
                    ),
                    String.valueOf(rebuyMatchGem.getMatchTimes()),
                    ResourceUtil.getFormatString(R.string.discover_rebuy_highlight_two_parts_2,
                            rebuyMatchGem.getStartDate(),
                            rebuyMatchGem.getEndDate()),
                    ResourceUtil.getColor(2131100639),
                    ResourceUtil.getColor(2131100639)
            ));

            mProgressBar.setMax(100);
            // Posted rather than set directly. The task rechecks both fields because unbind may
            // have nulled mProgressBar before it runs. A progress of 0.427 becomes (int) 42.7 =
            // 42, so the value is truncated, not rounded.
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (rebuyMatchGem != null && mProgressBar != null) {
                        logger.debug("rebuy gems progress:{}", rebuyMatchGem);
                        mProgressBar.setProgress((int) (rebuyMatchGem.getProgress() * 100.0f));
                    }
                }
            });
            // Each tier adds one column to three parallel rows with the same weight, so its count
            // label, line segment and gem label line up. With three tiers the weights are 1, 2, 1
            // out of 4, and START, CENTER and END gravity put the markers at 0, half and full
            // width. With four tiers the weights 1, 2, 2, 1 put them at 0, 1/3, 2/3 and 1.
            for (int i = 0; i < rebuyMatchGem.getGemsList().size(); i++) {
                RebuyMatchGem.Gems gems = rebuyMatchGem.getGemsList().get(i);
                int currentCount = rebuyMatchGem.getCurrentCount();
                // 次数进度 UI
                View linearCountItem = LayoutInflater.from(getActivity()).inflate(2131558751, null);
                LinearLayout linearLayoutCount = linearCountItem.findViewById(2131362736);
                TextView tvCounts = linearCountItem.findViewById(2131363874);
                tvCounts.setText(String.valueOf(gems.getCount()));

                // 宝石进度 UI
                View linearGemsProgressItem = LayoutInflater.from(getActivity()).inflate(2131558752, null);
                View linearLayout = linearGemsProgressItem.findViewById(2131363223);
                View mHalfProgress = linearGemsProgressItem.findViewById(2131362737);
                View mCheckIcon = linearGemsProgressItem.findViewById(2131364299);
                TextView tvGems = linearGemsProgressItem.findViewById(2131362738);
                tvGems.setText(String.valueOf(gems.getGems()));

                // ⚪中间横线
                View linearLayoutItem = LayoutInflater.from(getActivity()).inflate(2131558753, null);
                View mLineContent1 = linearLayoutItem.findViewById(2131362739);
                View mLine = linearLayoutItem.findViewById(2131364300);
                LinearLayout.LayoutParams weightLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This cast holds only while this child sits in a LinearLayout inside the item
                // layout; its gravity is edited in place and reapplied below.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mLineContent1.getLayoutParams();
                // A single-tier list takes this branch instead of the last-item branch, and gets
                // no check icon because no next tier exists.
                if (i == 0) {
                    // 第一个item
                    layoutParams.gravity = Gravity.START;
                    layoutParams1.gravity = Gravity.START;
                    weightLayoutParams.weight = 1.0f;

                    // A tier is checked, and its marker made half transparent, once the current
                    // count reaches the next tier's count. With counts 5, 10, 20 and a current
                    // count of 12, tier 0 is checked because 12 >= 10. Tier 1 is not checked
                    // because 12 < 20, and the last tier never is.
                    if (i + 1 < rebuyMatchGem.getGemsList().size()
                            && currentCount >= rebuyMatchGem.getGemsList().get(i + 1).getCount()) {
                        mCheckIcon.setVisibility(View.VISIBLE);
                        mHalfProgress.setAlpha(0.5f);
                    }

                    mLine.setBackgroundResource(2131230919);
                } else if (i == rebuyMatchGem.getGemsList().size() - 1) {
                    layoutParams.gravity = Gravity.END;
                    layoutParams1.gravity = Gravity.END;
                    weightLayoutParams.weight = 1.0f;
                    // With counts 5, 10, 20 and a current count of 12, the last segment keeps the
                    // unreached background because 12 < 20.
                    if (currentCount < gems.getCount()) {
                        mLine.setBackgroundResource(2131230918);
                    } else {
                        mLine.setBackgroundResource(2131230919);
                    }
                } else {
                    // 中间的item
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams1.gravity = Gravity.CENTER;
                    weightLayoutParams.weight = 2.0f;
                    if (currentCount < gems.getCount()) {
                        mLine.setBackgroundResource(2131230918);
                    } else {
                        mLine.setBackgroundResource(2131230919);
                        // Index i + 1 is in range, because this branch runs only for indexes below
                        // the last.
                        if (currentCount >= rebuyMatchGem.getGemsList().get(i + 1).getCount()) {
                            mCheckIcon.setVisibility(View.VISIBLE);
                            mHalfProgress.setAlpha(0.5f);
                        }
                    }
                }
                // One layoutParams object serves both the count cell and the gem cell, and one
                // weightLayoutParams serves all three added items.
                linearLayoutCount.setLayoutParams(layoutParams);
                mCountProgress.addView(linearCountItem, weightLayoutParams);
                mLineContent1.setLayoutParams(layoutParams1);
                mLineContent.addView(linearLayoutItem, weightLayoutParams);
                linearLayout.setLayoutParams(layoutParams);
                mGemsProgress.addView(linearGemsProgressItem, weightLayoutParams);
            }
        }

        // The phrase is appended after a space and then located again in the combined text to
        // color it.
        String tips = ResourceUtil.getString(R.string.discover_rebuy_tips) + " " + ResourceUtil.getString(R.string.discover_rebuy_highlight_part);
        mTipsText.setText(SpannableUtil.highlightPart(tips, ResourceUtil.getString(R.string.discover_rebuy_highlight_part), ResourceUtil.getColor(2131100639)));

        // mVipTips
        if (appConfig != null) {
            // The VIP fee from the config is formatted into the tip, and the style and span
            // helpers receive the view only after this text is set.
            mVipTips.setText(ResourceUtil.getFormatString(R.string.discover_rebuy_vip_tips, appConfig.getMatchFilterFee_VIP()));
            SpannableUtil.adjustTextStyle(mVipTips);
            SpannableUtil.applySpans(mVipTips);
        }

        // VIP入口 非成员才显示
        if (oldUser != null && !oldUser.getIsVip() && !oldUser.getIsVcp()) {
            mVipEntrance.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(2131361989)
    public void onVipClick() {
        // DoubleClickUtil drops repeats on top of the debouncing the binding already applies.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onVipClicked();
        }
    }
}
