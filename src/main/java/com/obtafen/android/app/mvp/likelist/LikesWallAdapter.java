/*
 * RecyclerView adapter for a list of UserInfo rows, each with an avatar, a name line and a Lottie
 * like animation. It stores the caller's list reference, so updateItem and removeItem edit that
 * same list and send the matching change notification. setEditMode switches every row between a
 * normal look, whose name line is the first name plus optional nation and gender icons, and a
 * blurred look that takes no clicks. Taps go to the CallBack: a row tap passes its user, and a tap
 * on the like animation of a row not liked at bind time plays the animation once and reports
 * onUnlike.
 */
package com.obtafen.android.app.mvp.likelist;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.data.util.UserInfoUtils;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.imageloader.glide.BlurTransformation;
import com.obtafen.android.app.view.CustomTextView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LikesWallAdapter extends RecyclerView.Adapter<LikesWallAdapter.ViewHolder> {

    private static final Logger logger = LoggerFactory.getLogger("GoddessWallAdapter");
    /**
     * Used only in edit mode: center-crop, no fade-in, all variants cached on disk, and a blur
     * transform.
     */
    private final RequestOptions glideOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(new BlurTransformation());
    /**
     * The same instance passed to the constructor and returned by getItems, so outside edits
     * without a notify call leave the view out of step.
     */
    private final List<UserInfo> items;
    private CallBack callBack;
    private boolean editMode;

    public LikesWallAdapter(List<UserInfo> items, CallBack callBack) {
        this.items = items;
        this.callBack = callBack;
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every row changes layout, so the whole list is rebound instead of sending ranged
        // notifications.
        notifyDataSetChanged();
    }

    public List<UserInfo> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        UserInfo userInfo = items.get(position);
        holder.nameView.setVisibility(editMode ? View.GONE : View.VISIBLE);

        // In edit mode the row shows only a blurred avatar and takes no clicks. The like
        // animation is still reset and a listener left from an earlier row removed before
        // returning.
        if (editMode) {
            Glide.with(holder.avatarView)
                    .load(userInfo.fetchAvatar())
                    .apply(glideOptions)
                    .into(holder.avatarView);
            holder.likeAnimation.cancelAnimation();
            // Progress 1 shows the final liked frame and 0 the first frame, without playing
            // anything.
            holder.likeAnimation.setProgress(UserInfoUtils.isLiked(userInfo) ? 1 : 0);
            holder.itemView.setOnClickListener(null);
            holder.likeAnimation.setOnClickListener(null);
            return;
        } else {
            // Normal mode loads the avatar through the app image loader, without the blur options.
            ImageUtils.getInstance().loadImage(holder.avatarView, userInfo.fetchAvatar());

            String name = StringUtil.ellipsize(userInfo.getFirstName(), 10);
            int nationIconRes = ResourceUtil.getNationFlagRes(userInfo.getNation());
            int genderIconRes = ResourceUtil.getGenderIconRes(userInfo.getGender());

            SpannableStringBuilder builder = new SpannableStringBuilder(name);

            // A resource id of 0 means no icon for that value, so its separator and icon are
            // skipped; with a flag but no gender icon the text ends in ", " and the flag.
            if (nationIconRes != 0) {
                builder.append(", ");
                // appendImageSpan returns the builder to keep using; icons are 24dp squares
                // converted to pixels.
                builder = SpannableUtil.appendImageSpan(builder, nationIconRes, DensityUtil.dp2px(24f), DensityUtil.dp2px(24f));
            }

            if (genderIconRes != 0) {
                builder.append(" ");
                builder = SpannableUtil.appendImageSpan(builder, genderIconRes, DensityUtil.dp2px(24f), DensityUtil.dp2px(24f));
            }

            holder.nameView.setText(builder);
        }


        boolean isLiked = UserInfoUtils.isLiked(userInfo);
        // Cancelling first stops an animation still running from the row this holder showed
        // before.
        holder.likeAnimation.cancelAnimation();
        holder.likeAnimation.setProgress(isLiked ? 1 : 0);


        holder.itemView.setOnClickListener(view -> onItemClick(userInfo, view));

        // isLiked is captured at bind time, so the tap handler sees the state as of the last bind,
        // not later changes to the user.
        holder.likeAnimation.setOnClickListener(v -> onLikeToggle(isLiked, holder, userInfo, v));
    }

    private void onItemClick(UserInfo user, View view) {
        if (callBack != null) {
            callBack.onItemClick(user);
        }
    }

    /**
     * A row already liked at bind time ignores the tap. Otherwise the animation restarts from 0,
     * the view stops taking clicks so it cannot fire twice, and the callback gets onUnlike. A
     * later bind sets a new click listener, which makes the view clickable again.
     */
    private void onLikeToggle(boolean likeStatus, ViewHolder holder, UserInfo userInfo, View view) {
        boolean isUnlike = likeStatus;
        if (isUnlike) {
            return;
        }

        {
            holder.likeAnimation.setProgress(0);
            holder.likeAnimation.playAnimation();
            holder.likeAnimation.setClickable(false);
        }

        if (callBack != null) {
            callBack.onUnlike(userInfo);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.girls_wall_like_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Looks the user up by equals; when found, that slot is replaced and only its row redraws,
     * otherwise every row is rebound.
     */
    public void updateItem(UserInfo userInfo) {
        int index = items.indexOf(userInfo);
        if (index >= 0) {
            items.set(index, userInfo);
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeItem(UserInfo userInfo) {
        if (items.contains(userInfo)) {
            // The index is taken before removal so notifyItemRemoved gets the old position; an
            // absent user is ignored.
            int index = items.indexOf(userInfo);
            items.remove(userInfo);
            notifyItemRemoved(index);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LottieAnimationView likeAnimation;
        CustomTextView nameView;
        ImageView avatarView;

        ViewHolder(View view) {
            super(view);
            likeAnimation = view.findViewById(R.id.like_animation);
            nameView = view.findViewById(R.id.name_tv);
            avatarView = view.findViewById(R.id.avatar_view);
        }
    }

    public interface CallBack {

        void onItemClick(UserInfo user);

        /**
         * Receives a user whose like animation was tapped while not liked at bind time.
         */
        void onUnlike(UserInfo item);
    }
}
