/*
 * Draws a fixed row of three invite-reward steps. updateData replaces the adapter's own user and
 * reward lists and redraws. Each bound holder compares the number of invited users with its
 * position to decide whether that step is reached. From that result it picks the connector line
 * colours, the reward badge style and the icon. Its position alone decides which outer line is
 * hidden and where the reward text is anchored.
 */
package com.obtafen.android.app.mvp.invitefriend;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists belong to the adapter; updateData empties and refills them, so a later change to
     * the caller's list does not change what is shown, and a null argument makes addAll throw.
     */
    private List<RelationUser> users = new ArrayList<>();
    private List<Integer> rewards = new ArrayList<>();

    public void updateData(List<RelationUser> users, List<Integer> rewards) {
        this.users.clear();
        this.users.addAll(users);

        this.rewards.clear();
        this.rewards.addAll(rewards);

        notifyDataSetChanged();
    }

    /**
     * The count is always 3, whatever the data size, so bind must cope with a reward list shorter
     * than three by leaving the text blank.
     */
    @Override
    public int getItemCount() {
        // 固定三个奖励节点
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((InviteFriendTestViewHolder)holder).bind(this.users, this.rewards, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are read.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558847, parent, false);
        return new InviteFriendTestViewHolder(v);
    }

    static class InviteFriendTestViewHolder extends RecyclerView.ViewHolder {

        /**
         * One label per step, indexed by adapter position 0 to 2, and resolved again for each new
         * holder.
         */
        String[] stepLabels = new String[]{
                ResourceUtil.getString(2131953235),
                ResourceUtil.getString(2131953236),
                ResourceUtil.getString(2131953237)
        };
        private View rootView;
        View leftLine;
        View rightLine;
        TextView rewardText;
        TextView labelText;

        public InviteFriendTestViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            leftLine = itemView.findViewById(R.id.view_invite_friend_test_line_left);
            rightLine = itemView.findViewById(R.id.view_invite_friend_test_line_right);
            rewardText = itemView.findViewById(R.id.tv_invite_friend_test_reward);
            labelText = itemView.findViewById(R.id.tv_invite_friend_test_label);
        }

        /**
         * A null user list counts as zero invited users, so no step is reached.
         */
        public void bind(List<RelationUser> users, List<Integer> rewards, final int position) {
            int usersSize = 0;
            if (users != null) {
                usersSize = users.size();
            }

            if (position < stepLabels.length) {
                labelText.setText(stepLabels[position]);
            } else {
                labelText.setText("");
            }

            if (rewards != null && position < rewards.size()) {
                rewardText.setText(String.valueOf(rewards.get(position)));
            } else {
                rewardText.setText("");
            }

            //画左右线
            leftLine.setBackgroundResource(usersSize >= position + 1 ? 2131100857 : 2131099984);
            // The left line uses the reached resource when usersSize >= position + 1, but the
            // right line needs usersSize > position + 1. With 2 users the row reads position 0
            // left and right filled, position 1 left filled and right not, and position 2 left not
            // filled, so only the segments leading up to reached steps are filled.
            rightLine.setBackgroundResource(usersSize > position + 1 ? 2131100857 : 2131099984);

            //三个金额的左右线
            leftLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space, so all three cells stay the same shape
            // while the first left line and last right line disappear.
            rightLine.setVisibility(position == 2 ? View.INVISIBLE : View.VISIBLE);

            // A step counts as reached once at least position + 1 users were invited; with one
            // user only position 0 is highlighted.
            if(usersSize >= position + 1){
                // 已达到该节点时高亮显示
                rewardText.setBackgroundResource(2131232575);
                rewardText.setTextColor(ResourceUtil.getColor(2131100847));
                Drawable drawable = ResourceUtil.getDrawable(2131231989);
                // setCompoundDrawables uses the drawable's bounds as given, so they must be set to
                // 20dp first or the icon draws at zero size.
                drawable.setBounds(0, 0, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
                rewardText.setCompoundDrawables(drawable, null, null, null);
            } else {
                rewardText.setBackgroundResource(2131232574);
                rewardText.setTextColor(ResourceUtil.getColor(2131100463));
                Drawable drawable = ResourceUtil.getDrawable(2131231827);
                drawable.setBounds(0, 0, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
                rewardText.setCompoundDrawables(drawable, null, null, null);
            }

            // 三个金额的居中
            ViewGroup.LayoutParams params = rewardText.getLayoutParams();
            // The cast requires the reward text's parent in the row layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            // Holders are recycled across positions, so all three alignment rules are removed
            // before one is added; otherwise a rule from an earlier position would stay and clash.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            if (position == 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            } else if (position == 2){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            // Setting the params again makes the view request a new layout with the changed rules.
            rewardText.setLayoutParams(layoutParams);
        }
    }
}
