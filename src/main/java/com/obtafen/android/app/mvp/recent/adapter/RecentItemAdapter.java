/*
 * Shows recent-history cards in a RecyclerView. setItems replaces the whole list along with the
 * user used to format each card's location, and appendItems adds a page and notifies only the
 * inserted range. Each ViewHolder binds avatar, optional frame, online dot, name, gender, flag,
 * location, time and duration, and wires both click targets to the Listener behind a double-click
 * guard. Items flagged invisible get a blur overlay drawn over the card.
 */
package com.obtafen.android.app.mvp.recent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecentItemAdapter extends RecyclerView.Adapter {
    private List<RecentCardItem> items = new ArrayList<>();
    private Listener listener;
    private Logger logger = LoggerFactory.getLogger(getClass());
    private OldUser user;

    /**
     * startIndex is taken before addAll so the notified range covers exactly the new rows.
     * Example: 10 existing items plus 5 new ones notify an insert of 5 rows starting at index 10.
     */
    public void appendItems(List<RecentCardItem> items) {
        int startIndex = this.items.size();
        this.items.addAll(items);

        logger.debug("loadMore:more ={},total = {}", items.size(), this.items.size());
        notifyItemRangeInserted(startIndex, items.size());
    }

    /**
     * The user is kept for every later bind, because each card's country text is formatted
     * relative to it.
     */
    public void setItems(List<RecentCardItem> items, OldUser user) {
        this.user = user;
        this.items.clear();
        this.items.addAll(items);

        logger.debug("refresh:{}", this.items.size());
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RecentCardItem item = items.get(position);
        viewHolder.bind(item, user, listener, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself; parent is still
        // passed so the layout's parameters resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycle_recent_user_card, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View clickArea;
        TextView durationText;
        TextView timeText;
        ImageView avatar;
        ImageView frameImage;
        View durationContainer;
        TextView countryText;
        ImageView countryFlag;
        TextView nameText;
        ImageView genderIcon;
        private final ViewGroup blurContainer;
        private final BlurView blurView;
        View onlineIndicator;

        public ViewHolder(View view) {
            super(view);
            clickArea = view.findViewById(R.id.clickArea);
            durationText = view.findViewById(R.id.duration_text);
            durationContainer = view.findViewById(R.id.duration_container);
            timeText = view.findViewById(R.id.time_text);
            countryText = view.findViewById(R.id.country_text);
            countryFlag = view.findViewById(R.id.country_flag_image);
            genderIcon = view.findViewById(R.id.gender_icon);
            nameText = view.findViewById(R.id.name_text);
            onlineIndicator = view.findViewById(R.id.onlineStatus);
            avatar = view.findViewById(R.id.avatar);
            frameImage = view.findViewById(R.id.image_frame);
            blurContainer = view.findViewById(R.id.blur_container);
            blurView = view.findViewById(R.id.blurView);
        }

        private BlurAlgorithm createBlurAlgorithm(Context context) {
            // RenderEffectBlur is used from API 31 (S) onward; older devices fall back to
            // RenderScriptBlur.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    new RenderEffectBlur() : new RenderScriptBlur(context);
        }

        public void bind(RecentCardItem item, OldUser user, Listener listener, int index) {

            NearbyCardUser card = item.getNearbyCardUser();

            ImageUtils.getInstance().load(avatar, card.getMiniAvatar(),
                    R.drawable.placeholder_loading_default,
                    R.drawable.placeholder_loading_default);

            // The frame is shown only when a decorator has a non-empty frame URL; otherwise it is
            // hidden so a recycled holder does not keep a previous card's frame.
            if (card.getUserAvatarDecorator() != null &&
                    !TextUtils.isEmpty(card.getUserAvatarDecorator().getFrameUrl())) {
                ImageUtils.getInstance().loadFrame(frameImage, card.getUserAvatarDecorator().getFrameUrl());
                frameImage.setVisibility(View.VISIBLE);
            } else {
                frameImage.setVisibility(View.GONE);
            }

            onlineIndicator.setVisibility(card.isOnline() ? View.VISIBLE : View.GONE);

            nameText.setText(card.getFirstName());

            genderIcon.setBackgroundResource(card.getGenderIconSelected());

            countryFlag.setBackgroundResource(card.getCountryFlag());

            countryText.setText(card.getCountryRegionCity(user));
            timeText.setText(TimeUtil.formatTime(card.getCreateAt(), true));

            // A zero or negative duration hides the whole duration container instead of showing an
            // empty label.
            if (card.getDuration() > 0) {
                durationText.setText(TimeUtil.formatDuration(card.getDuration()));
                durationContainer.setVisibility(View.VISIBLE);
            } else {
                durationContainer.setVisibility(View.GONE);
            }

            // Listeners are reassigned on every bind so that a recycled holder reports the item it
            // currently shows.
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleClickUtil.isDoubleClick()) {
                        if (listener != null) {
                            listener.onAreaClick(item);
                        }
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleClickUtil.isDoubleClick()) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                }
            });

            // Blur needs the current activity's window, because the decor view background is used
            // to clear each blurred frame; without an activity, or for visible items, blur is
            // turned off so a recycled holder drops any earlier blur.
            if (item.getIsInvisible() && CCApplication.getInstance().getCurrentActivity() != null && CCApplication.getInstance().getCurrentActivity().getWindow() != null) {
                blurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                blurView.setClipToOutline(true);
                blurView.setupWith(blurContainer, createBlurAlgorithm(itemView.getContext()))
                        .setFrameClearDrawable(CCApplication.getInstance().getCurrentActivity().getWindow().getDecorView().getBackground())
                        .setOverlayColor(Color.parseColor("#80FFFFFF"))
                        .setBlurRadius(6f)
                        .setBlurEnabled(true);
            } else {
                blurView.setBlurEnabled(false);
            }
        }
    }

    /**
     * onItemClick covers taps on the whole row and onAreaClick covers taps on the clickArea view.
     */
    public interface Listener {
        void onItemClick(RecentCardItem item);

        void onAreaClick(RecentCardItem item);
    }
}
