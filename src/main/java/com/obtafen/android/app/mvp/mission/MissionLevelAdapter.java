/*
 * A RecyclerView adapter that lays out mission level rewards as equal-width cells across the
 * screen. Each cell has a Lottie animation whose clip depends on its position and whose state
 * depends on award status. Status 2 loops a claimable segment; the first tap plays the closing
 * segment, marks the award 3, reports onClaimAward with the whole list and rebinds once the
 * animation ends. Status 3 shows the final frame, and any other status shows the badge and reports
 * taps through onAwardClicked. setAwards replaces the adapter's list and redraws every row.
 */
package com.obtafen.android.app.mvp.mission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.TextDelegate;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.MissionLevelAward;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MissionLevelAdapter extends RecyclerView.Adapter {


    public interface Listener {

        /**
         * 领取奖励
         *
         * @param award    当前奖励项
         * @param allAward 所有奖励项
         */
        void onClaimAward(MissionLevelAward award, List<MissionLevelAward> allAward);
        /**
         * 点击未可领取的奖励
         * @param award 当前奖励项
         * @param lottie 被点击的lottie
         * @param width 当前元素的宽度
         */
        void onAwardClicked(MissionLevelAward award, View lottie, int width);
    }

    /**
     * The adapter's own list. setAwards copies the elements into it, but the award objects are
     * shared, so setStatus(3) during a claim changes the caller's objects too.
     */
    private List<MissionLevelAward> awards = new ArrayList<>();

    private Listener listener;

    public MissionLevelAdapter() {
    }


    public void setAwards(List<MissionLevelAward> list) {
        // A null or empty list simply clears the rows.
        awards.clear();
        if (!ListUtil.isEmpty(list)) {
            awards.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // The whole list is passed because the cell width and the first/last clip choice depend on
        // its size.
        viewHolder.bind(awards, position, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the root's XML layout params are not
        // applied. The width is instead set explicitly in bind.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mission_level_item, null);

        return new ViewHolder(itemView);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        View badgeView;
        LottieAnimationView animationView;
        TextView scoreText;

        public ViewHolder(View itemView) {
            super(itemView);

            badgeView = itemView.findViewById(R.id.badge_view);
            container = itemView.findViewById(R.id.view_container);

            scoreText = itemView.findViewById(R.id.mission_score_text);
            animationView = itemView.findViewById(R.id.mission_level_lottie);
        }

        public void bind(List<MissionLevelAward> data, int pos, Listener listener) {
            if (ListUtil.isEmpty(data)) {
                return;
            }
            MissionLevelAward award = data.get(pos);
            if (award == null) {
                return;
            }

            // The screen width minus item_margin is split evenly between the items. For example,
            // 1080 px minus 40 px over 5 awards gives 208 px each; integer division drops any
            // remainder.
            int width = (WindowUtil.getScreenWidth() - DensityUtil.getDimen(R.dimen.item_margin)) / data.size();

            MarginUtil.setViewWidth(container, width);

            // Position 0 gets the top clip, the last position gets the last clip, and the rest get
            // the bottom clip. A one-item list uses the top clip because position 0 is tested
            // first.
            if (pos == 0) {
                //首item
                animationView.setAnimation(R.raw.mission_level_item_top);
            } else if (pos == data.size() - 1) {
                //最后的item
                animationView.setAnimation(R.raw.mission_level_item_last);
            } else {
                //中间的item
                animationView.setAnimation(R.raw.mission_level_item_bottom);
            }

            scoreText.setText(String.valueOf(award.getScore()));
            //正常情况隐藏
            badgeView.setVisibility(View.GONE);

            // 替换动画中的奖励值文字
            TextDelegate mTextDelegate = new TextDelegate(animationView);
            // The text "255" in the animation is replaced with award plus award_extra, so 10 and 5
            // show as "15".
            mTextDelegate.setText("255", String.valueOf(award.getAward() + award.getAward_extra()));
            animationView.setTextDelegate(mTextDelegate);


            //设置可识别文字的字体资源
            animationView.setFontAssetDelegate(new FontAssetDelegate() {
                @Override
                public Typeface fetchFont(String fontFamily) {
                    // Every font family the animation requests resolves to the same app font
                    // resource.
                    return ResourcesCompat.getFont(CCApplication.getInstance(), R.font.font);
                }
            });

            bindState(data, award, width, listener);
        }

        /**
         * Called from bind, and again from the claim animation's end listener to redraw the award
         * in its new state.
         */
        final void bindState(List<MissionLevelAward> data, MissionLevelAward award, int itemWidth, Listener listener) {

            if (animationView == null) {
                return;
            }
            // Holders are recycled, so the listeners and playback from a previous binding are
            // cleared first. Otherwise an old end listener could rebind another award into this
            // cell.
            animationView.removeAllAnimatorListeners();
            animationView.cancelAnimation();

            int status = award.getStatus();
            // Any status other than 2 or 3 is treated as not yet claimable: the badge is shown,
            // the animation rests on its first frame, and taps are only reported.
            if (status != 2 && status != 3) {
                //不可领取数据
                badgeView.setVisibility(View.VISIBLE);
                animationView.setProgress(0);
                animationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isFastClick()) {
                            return;
                        }

                        if (listener != null) {
                            listener.onAwardClicked(award, animationView, itemWidth);
                        }
                    }
                });
            } else if (status == 2) {
                //可领取数据
                final boolean[] alreadyClick = {false};
                // While claimable, the animation loops forever between 27% and 75% of its length.
                animationView.setMinProgress(0.27f);
                animationView.setMaxProgress(0.75f);
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
                animationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isFastClick()) {
                            return;
                        }

                        // With no listener the tap is ignored, and the award stays claimable.
                        if (listener == null) {
                            return;
                        }

                        // The one-element array acts as a mutable flag captured by the listener,
                        // so a claim is reported at most once for this binding.
                        if (!alreadyClick[0]) {
                            alreadyClick[0] = true;
                            animationView.removeAllAnimatorListeners();
                            animationView.cancelAnimation();
                            // The remaining 75–100% segment then plays once, without repeating.
                            animationView.setMinProgress(0.75f);
                            animationView.setMaxProgress(1f);
                            animationView.setRepeatCount(0);
                            animationView.playAnimation();
                            // The status is changed before the callback and the rebind, so both
                            // already see the award as claimed.
                            award.setStatus(3);
                            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // At the end of the animation the rebind takes the status-3
                                    // branch: it holds the last frame and removes the click
                                    // listener.
                                    bindState(data, award, itemWidth, listener);
                                }
                            });
                            // The claim is reported right away rather than at the end of the
                            // animation, and it carries the full list alongside the claimed award.
                            listener.onClaimAward(award, data);
                        }
                    }
                });
            } else {
                //已领取数据
                animationView.setProgress(1);
                animationView.setOnClickListener(null);
            }
        }
    }
}
