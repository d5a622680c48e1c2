/*
 * Connects each view field of a CardAdapter.MyViewHolder to its view in the inflated card layout,
 * and later disconnects them. The constructor looks up every field by resource id inside the given
 * root view and assigns it directly into the holder, so those holder fields must stay visible to
 * this class. unbind reverses that work. The two steps must run in that order, and unbind may run
 * at most once per binding.
 */
package com.obtafen.android.app.modules.carddiscover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;
import com.obtafen.android.app.modules.carddiscover.view.video.player.CustomPlayerView;
import com.obtafen.android.app.widget.ShimmerFrameLayout;

public class CardAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private CardAdapter.MyViewHolder target;

    @UiThread
    public CardAdapter$MyViewHolder_ViewBinding(CardAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.carOne, "field 'avatarImageView'", ImageView.class);
        target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like, "field 'likeImageView'", ImageView.class);
        target.dislikeImageView = Utils.findRequiredViewAsType(source, R.id.delete, "field 'dislikeImageView'", ImageView.class);
        target.backgroud = Utils.findRequiredViewAsType(source, R.id.backgroud, "field 'backgroud'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CustomPlayerView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.coins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'coins'", TextView.class);
        target.coinsFree = Utils.findRequiredViewAsType(source, R.id.coins_free, "field 'coinsFree'", TextView.class);
        target.coinsFreeView = Utils.findRequiredView(source, R.id.coins_free_view, "field 'coinsFreeView'");
        target.information = Utils.findRequiredViewAsType(source, R.id.information, "field 'information'", TextView.class);
        target.disconnect = Utils.findRequiredViewAsType(source, R.id.disconnect, "field 'disconnect'", ImageView.class);
        target.conneting = Utils.findRequiredViewAsType(source, R.id.conneting, "field 'conneting'", ImageView.class);
        target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
        target.connectTip = Utils.findRequiredViewAsType(source, R.id.conneting_tip, "field 'connectTip'", TextView.class);
        target.mLikeAllAnim = Utils.findRequiredViewAsType(source, R.id.like_all_animation_view, "field 'mLikeAllAnim'", LottieAnimationView.class);
        target.mLikeMeAnim = Utils.findRequiredViewAsType(source, R.id.like_me_animation_view, "field 'mLikeMeAnim'", LottieAnimationView.class);
        target.mLikeOtherAnim = Utils.findRequiredViewAsType(source, R.id.like_other_animation_view, "field 'mLikeOtherAnim'", LottieAnimationView.class);
        target.mLikeDefaultAnim = Utils.findRequiredViewAsType(source, R.id.like_default_animation_view, "field 'mLikeDefaultAnim'", ImageView.class);
        target.mLikeTipsView = Utils.findRequiredViewAsType(source, R.id.like_tips_view, "field 'mLikeTipsView'", TextView.class);
        target.mLikeContentView = Utils.findRequiredView(source, R.id.like_content_view, "field 'mLikeContentView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CardAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.avatarImageView = null;
        target.likeImageView = null;
        target.dislikeImageView = null;
        target.backgroud = null;
        target.videoView = null;
        target.name = null;
        target.country = null;
        target.coins = null;
        target.coinsFree = null;
        target.coinsFreeView = null;
        target.information = null;
        target.disconnect = null;
        target.conneting = null;
        target.mShimmerFrameLayout = null;
        target.connectTip = null;
        target.mLikeAllAnim = null;
        target.mLikeMeAnim = null;
        target.mLikeOtherAnim = null;
        target.mLikeDefaultAnim = null;
        target.mLikeTipsView = null;
        target.mLikeContentView = null;
    }
}
