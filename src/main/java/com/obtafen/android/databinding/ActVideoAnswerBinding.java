/*
 * Binds the views of the video-answer screen layout to typed, final fields, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from a fixed layout
 * resource and passes its root to bind. bind looks up twenty-five required children by ID, one
 * after another, and casts each to its expected type. The root itself must be a FrameLayout, and
 * it fills both rootLayout and contentLayout. The last child found is passed on to
 * ViewVideoMatchInputLayoutBinding.bind, so this binding also holds a nested binding for that
 * subtree.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.obtafen.android.app.widget.swipecard.loading.RadarView;

import common.modules.banner2.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ViewBinding 视频接听界面
 */
public final class ActVideoAnswerBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind stores the same FrameLayout here and in contentLayout, so both
     * fields refer to one view.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    @NonNull
    public final Banner banner;

    /**
     * This is not a child lookup: it is the root view cast to FrameLayout, the same object as
     * rootLayout.
     */
    @NonNull
    public final android.widget.FrameLayout contentLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LottieAnimationView pulseAnimation;

    @NonNull
    public final LottieAnimationView waveAnimation;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final RadarView radarView;

    @NonNull
    public final SurfaceView videoSurface;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView hangupIcon;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final ImageView avatarIcon;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final TextView nameText;

    /**
     * Kept as ViewStub references. Once a stub is inflated it removes itself from the hierarchy,
     * so this field then points to a detached stub, not to the inflated content.
     */
    @NonNull
    public final ViewStub firstStub;

    @NonNull
    public final ViewStub secondStub;

    /**
     * Nested binding built from the child found with the last ID in bind; the views of that
     * subtree are reached through this object.
     */
    @NonNull
    public final ViewVideoMatchInputLayoutBinding matchInputBinding;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * and cast it to its declared type. The constructor only stores references and does no checks
     * of its own.
     */
    private ActVideoAnswerBinding(@NonNull android.widget.FrameLayout rootLayout, @NonNull Banner banner, @NonNull android.widget.FrameLayout contentLayout, @NonNull ImageView coverImage, @NonNull CircleImageView avatarImage, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel, @NonNull LinearLayout topPanel, @NonNull LinearLayout bottomPanel, @NonNull LottieAnimationView pulseAnimation, @NonNull LottieAnimationView waveAnimation, @NonNull RelativeLayout searchLayout, @NonNull RadarView radarView, @NonNull SurfaceView videoSurface, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText, @NonNull ImageView hangupIcon, @NonNull RelativeLayout overlayLayout, @NonNull LottieAnimationView loadingAnimation, @NonNull MaterialCardView firstCard, @NonNull ImageView avatarIcon, @NonNull MaterialCardView secondCard, @NonNull TextView nameText, @NonNull ViewStub firstStub, @NonNull ViewStub secondStub, @NonNull ViewVideoMatchInputLayoutBinding matchInputBinding) {
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.pulseAnimation = pulseAnimation;
        this.waveAnimation = waveAnimation;
        this.searchLayout = searchLayout;
        this.radarView = radarView;
        this.videoSurface = videoSurface;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.hangupIcon = hangupIcon;
        this.overlayLayout = overlayLayout;
        this.loadingAnimation = loadingAnimation;
        this.firstCard = firstCard;
        this.avatarIcon = avatarIcon;
        this.secondCard = secondCard;
        this.nameText = nameText;
        this.firstStub = firstStub;
        this.secondStub = secondStub;
        this.matchInputBinding = matchInputBinding;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached. The caller must add it, for example with setContentView.
     */
    @NonNull
    public static ActVideoAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes attachToRoot false and adds the root itself afterwards, so bind always receives the
     * layout's own root rather than the parent that inflate returns when attaching. The parent
     * still supplies LayoutParams during inflation. If attachToParent is true and parent is null,
     * addView throws NullPointerException.
     */
    @NonNull
    public static ActVideoAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558459, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    /**
     * Works on any already inflated tree whose root is a FrameLayout. id always holds the last ID
     * tried, so after a break it names the first view that was not found. A child found with the
     * wrong class throws ClassCastException, not the NullPointerException below.
     */
    @NonNull
    public static ActVideoAnswerBinding bind(@NonNull View root) {
        int id;
        View view;

        // Stops at the first missing child view and reports its ID.
        missingId:
        {
            // ViewBindings.findChildViewById searches beneath root and returns null when no view
            // carries the ID. ActVideoCallBinding.bind binds this same ID as its banner.
            id = 2131362334;
            Banner banner = (Banner) ViewBindings.findChildViewById(root, id);
            if (banner == null) break missingId;
            // The root is cast only after the banner is found. A missing banner is therefore
            // reported as a missing view even when root is not a FrameLayout; with the banner
            // present, a non-FrameLayout root throws ClassCastException here.
            android.widget.FrameLayout contentLayout = (android.widget.FrameLayout) root;

            id = 2131362865;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(root, id);
            if (coverImage == null) break missingId;

            id = 2131363064;
            CircleImageView avatarImage = (CircleImageView) ViewBindings.findChildViewById(root, id);
            if (avatarImage == null) break missingId;

            id = 2131363085;
            LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (leftPanel == null) break missingId;

            id = 2131363106;
            LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (rightPanel == null) break missingId;

            id = 2131363260;
            LinearLayout topPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (topPanel == null) break missingId;

            id = 2131363327;
            LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (bottomPanel == null) break missingId;

            id = 2131363341;
            LottieAnimationView pulseAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (pulseAnimation == null) break missingId;

            id = 2131363363;
            LottieAnimationView waveAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (waveAnimation == null) break missingId;

            id = 2131363697;
            RelativeLayout searchLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (searchLayout == null) break missingId;

            id = 2131363726;
            RadarView radarView = (RadarView) ViewBindings.findChildViewById(root, id);
            if (radarView == null) break missingId;

            id = 2131363860;
            SurfaceView videoSurface = (SurfaceView) ViewBindings.findChildViewById(root, id);
            if (videoSurface == null) break missingId;

            id = 2131364537;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) break missingId;

            id = 2131364538;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) break missingId;

            id = 2131364539;
            TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
            if (statusText == null) break missingId;

            id = 2131364570;
            ImageView hangupIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (hangupIcon == null) break missingId;

            id = 2131364572;
            RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (overlayLayout == null) break missingId;

            id = 2131364573;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (loadingAnimation == null) break missingId;

            id = 2131364574;
            MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (firstCard == null) break missingId;

            id = 2131364575;
            ImageView avatarIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (avatarIcon == null) break missingId;

            id = 2131364576;
            MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (secondCard == null) break missingId;

            id = 2131364577;
            TextView nameText = (TextView) ViewBindings.findChildViewById(root, id);
            if (nameText == null) break missingId;

            id = 2131364612;
            ViewStub firstStub = (ViewStub) ViewBindings.findChildViewById(root, id);
            if (firstStub == null) break missingId;

            id = 2131364672;
            ViewStub secondStub = (ViewStub) ViewBindings.findChildViewById(root, id);
            if (secondStub == null) break missingId;

            // This child is not stored directly but handed to the nested binding. Any exception
            // thrown by ViewVideoMatchInputLayoutBinding.bind passes out of this method uncaught.
            id = 2131364688;
            view = ViewBindings.findChildViewById(root, id);
            if (view == null) break missingId;
            ViewVideoMatchInputLayoutBinding matchInputBinding = ViewVideoMatchInputLayoutBinding.bind(view);
            // contentLayout is passed twice: first as the root, then as the content field.
            return new ActVideoAnswerBinding(contentLayout, banner, contentLayout, coverImage, avatarImage, leftPanel, rightPanel, topPanel, bottomPanel, pulseAnimation, waveAnimation, searchLayout, radarView, videoSurface, titleText, subtitleText, statusText, hangupIcon, overlayLayout, loadingAnimation, firstCard, avatarIcon, secondCard, nameText, firstStub, secondStub, matchInputBinding);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/name form, so the message points to the missing view in the layout.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the FrameLayout root to place in an activity or container. It is the same view that
     * inflate produced or the caller passed to bind.
     */
    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootLayout;
    }
}
