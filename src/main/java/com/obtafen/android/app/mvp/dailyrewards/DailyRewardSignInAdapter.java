/*
 * Shows one cell per day of a consecutive sign-in reward list in a RecyclerView. updateRewards
 * replaces the whole list and a shared expanded flag, then asks the view to rebind. Each bind then
 * sizes the cell from that flag, fills in the day label, reward count and icon from the reward
 * type, and styles the cell by claim status. ViewHolder fields are filled by Butter Knife in its
 * constructor, so they must exist before bindReward runs.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyRewardSignInAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list and refills it in place; it is never replaced, so the size
     * reported by getItemCount always matches what onBindViewHolder indexes.
     */
    private List<GetDailyTaskResponse.GetDailyTask.RowdaysTaskResponse.TaskReward> rewards = new ArrayList<>();
    /**
     * One flag for every cell: all items are laid out either expanded or collapsed together.
     */
    private boolean expanded;

    /**
     * Copies r into the adapter's own list rather than keeping r, so later changes to the caller's
     * list do not reach the adapter until the next call. Then it redraws every item.
     */
    public void updateRewards(List<GetDailyTaskResponse.GetDailyTask.RowdaysTaskResponse.TaskReward> r, boolean exp) {
        expanded = exp;
        rewards.clear();
        rewards.addAll(r);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindReward(rewards.get(position), expanded);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false lets the item's layout params come from the
        // RecyclerView without adding the view twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_task_rowdays, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_bg)
        View mTitleBg;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.claim_icon)
        View mClaimIcon;
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.count)
        TextView mCount;
        @BindView(R.id.title_content)
        View mTitleContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so every visual property that any branch changes is set again here
         * on each bind. A null reward returns early and leaves the previous contents in place.
         */
        public void bindReward(GetDailyTaskResponse.GetDailyTask.RowdaysTaskResponse.TaskReward reward, boolean expanded) {
            if (reward == null) {
                return;
            }
            // Three items share the screen width; the height follows a 125:108 ratio of that width
            int expandedHeight = (WindowUtil.getScreenWidth() - 2 * DensityUtil.dpToPx(16) - DensityUtil.getDimensionPixelSize(R.dimen.item_daily_task_rowdays_expand_margin) * 4) / 3 * 125 / 108;
            int height = expanded ? expandedHeight : DensityUtil.getDimensionPixelSize(R.dimen.item_daily_task_rowdays_collapse_height);
            MarginUtil.setHeight(itemView, height);

            // The collapsed layout uses smaller spacing: 5dp instead of 10dp under the count, and
            // 18dp instead of 26dp for the title strip height.
            int countMarginBottom = DensityUtil.dpToPx(expanded ? 10 : 5);
            MarginUtil.setMargins(mCount, 0, 0, 0, countMarginBottom);
            int titlePaddingVertical = DensityUtil.dpToPx(expanded ? 26 : 18);
            MarginUtil.setHeight(mTitleContent, titlePaddingVertical);

            String dayShow = ResourceUtil.getString(R.string.daily_tasks_rowdays_day, reward.getDay());
            mTitle.setText(dayShow);
            // The claim icon is hidden first, so that only the status-2 branch below can show it
            // on a recycled holder.
            mClaimIcon.setVisibility(View.GONE);
            String type = reward.getType();
            // Any other type string leaves mCount and mIcon as the previous bind of this holder
            // set them.
            switch (type) {
                case "gems": {
                    mCount.setText("x " + reward.getGems());
                    mIcon.setImageResource(R.drawable.ic_gems);
                    break;
                }
                case "points": {
                    mCount.setText("x " + reward.getPoints());
                    mIcon.setImageResource(R.drawable.ic_points);
                    break;
                }
                case "points_gems": {
                    mCount.setText("x " + reward.getPoints() + " x " + reward.getGems());
                    mIcon.setImageResource(R.drawable.ic_daily_tasks_gems_points);
                    break;
                }
            }

            int bg;
            int status = reward.getStatus();
            switch (status) {
                // default falls through into case 0, so any status other than 1 or 2 is drawn like
                // status 0.
                default:
                case 0: {
                    bg = R.color.daily_tasks_reward_day_default_bg;
                    mTitleBg.setAlpha(0.2f);
                    mCount.setAlpha(0.5f);
                    mIcon.setAlpha(1f);
                    mTitle.setAlpha(1f);
                    break;
                }
                case 1: {
                    bg = R.color.daily_tasks_reward_day_has_claimed_bg;
                    mTitleBg.setAlpha(0.1f);
                    mCount.setAlpha(0.1f);
                    mIcon.setAlpha(0.5f);
                    mTitle.setAlpha(0.5f);
                    break;
                }
                case 2: {
                    bg = R.drawable.item_daily_task_rowdays_background;
                    mTitleBg.setAlpha(1f);
                    mCount.setAlpha(1f);
                    mIcon.setAlpha(1f);
                    mTitle.setAlpha(1f);
                    mClaimIcon.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // bg holds either a color resource or a drawable resource, and setBackgroundResource
            // accepts both.
            itemView.setBackgroundResource(bg);
        }
    }
}
