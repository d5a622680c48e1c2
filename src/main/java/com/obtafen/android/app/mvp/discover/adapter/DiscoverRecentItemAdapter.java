/*
 * Shows recently seen card users in a RecyclerView list, one card per RecentCardItem. setItems
 * copies the given list into the adapter's own list and redraws every row. onCreateViewHolder
 * inflates view_discover_recent_item, and onBindViewHolder hands each ViewHolder its item, the
 * shared Listener and the position. ViewHolder.bind fills the avatar, name, gender icon, flag,
 * time and duration. It then starts an asynchronous place-name fetch whose result is applied only
 * if the holder still shows the same user. A tap on the card background reaches
 * Listener.onCardClicked, and items marked invisible are blurred.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.databinding.ViewDiscoverRecentItemBinding;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRecentItemAdapter extends RecyclerView.Adapter {
    /**
     * Set once here and afterwards only cleared and refilled by setItems, so it never becomes null
     * and no caller's list is kept.
     */
    private List<RecentCardItem> items = new ArrayList<>();
    private Listener listener;

    /**
     * The argument must not be null, since addAll on null throws NullPointerException; an empty
     * list empties the view.
     */
    public void setItems(List<RecentCardItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // No per-item change is computed, so every visible row is rebound.
        this.notifyDataSetChanged();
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
        ViewHolder h = (ViewHolder) holder;
        h.bind(items.get(position), listener, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_discover_recent_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewDiscoverRecentItemBinding binding;
        /**
         * Holds the last user handed to bind. A recycled holder gets a new value here, which lets
         * an older place-name callback see that it no longer matches and drop its result.
         */
        private NearbyCardUser boundUser;

        public ViewHolder(View view) {
            super(view);
            binding = ViewDiscoverRecentItemBinding.bind(view);
        }

        /**
         * API 31 (Android S) and up blur through RenderEffectBlur; older versions fall back to
         * RenderScriptBlur, which needs a Context.
         */
        private BlurAlgorithm createBlurAlgorithm(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return new RenderEffectBlur();
            } else {
                return new RenderScriptBlur(context);
            }
        }

        public void bind(RecentCardItem item, Listener listener, int position) {
            NearbyCardUser user = item.getNearbyCardUser();
            ImageUtils.getInstance()
                    .load(binding.avatar, user.getMiniAvatar(),
                            R.drawable.ic_default_avatar_male, R.drawable.ic_default_avatar_male);
            binding.countText.setText(user.getFirstName());
            binding.iconImage.setBackgroundResource(user.getGenderIconSelected());
            binding.badgeImage.setBackgroundResource(user.getCountryFlag());
            binding.timeText.setText(TimeUtil.formatTime(user.getCreateAt(), true));
            binding.subtitleText.setText(TimeUtil.formatDuration(user.getDuration()));
            // The title arrives through a callback. titleText is cleared here and set only when
            // onFetched runs for the item still bound, so an error leaves it empty.
            boundUser = user;
            binding.titleText.setText("");
            user.getCountryRegionCity(new BaseGetObjectCallback<String>() {
                @Override
                public void onFetched(String object) {
                    if (binding == null || boundUser != user) {
                        return;
                    }
                    binding.titleText.setText(object);
                }

                @Override
                public void onError(String s) {

                }
            });
            // Each bind replaces the previous listener, so a recycled holder reports the user it
            // shows now. isFastClick drops a second tap that comes too soon.
            binding.backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onCardClicked(user);
                    }
                }
            });

            // Invisible items are blurred over the current window background
            if (item.getIsInvisible() && CCApplication.getInstance().getCurrentActivity() != null
                    && CCApplication.getInstance().getCurrentActivity().getWindow() != null) {
                // Clipping to the background outline keeps the blur inside the card's shape. The
                // decor view's background clears each frame, and a half-transparent white overlay
                // sits on a radius 6 blur.
                binding.blurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                binding.blurView.setClipToOutline(true);
                binding.blurView
                        .setupWith(binding.container, createBlurAlgorithm(itemView.getContext()))
                        .setFrameClearDrawable(CCApplication.getInstance().getCurrentActivity().getWindow().getDecorView().getBackground())
                        .setOverlayColor(Color.parseColor("#80FFFFFF"))
                        .setBlurRadius(6.0F)
                        .setBlurEnabled(true);
            } else {
                // A recycled holder that last showed an invisible item would otherwise stay
                // blurred. This branch is also taken when there is no current activity or window,
                // so no blur is drawn then.
                binding.blurView.setBlurEnabled(false);
            }
        }
    }

    public interface Listener {
        void onCardClicked(NearbyCardUser data);
    }
}
