/*
 * Binds the views of the video-call screen layout to typed, final fields. The inflate overloads
 * build the tree from a fixed layout resource and pass its root to bind, which looks up
 * twenty-three required children by ID in a fixed order and casts each one. Two of those children
 * are not stored as views. They go to FragVideoCallConnectBinding.bind and
 * ViewVideoMatchInputLayoutBinding.bind, which give nested bindings for those subtrees. The root
 * must be a FrameLayout and fills both rootLayout and contentLayout. Several IDs, among them the
 * banner, video surface, both stubs and the match-input subtree, are the same ones
 * ActVideoAnswerBinding.bind looks up.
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
import com.obtafen.android.app.mvp.videocall.PcGirlRecommendView;

import common.modules.banner2.Banner;

/**
 * ViewBinding 视频呼叫界面
 */
public final class ActVideoCallBinding implements ViewBinding {
    /**
     * Same object as contentLayout, because bind passes the root FrameLayout for both.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageView coverImage;

    /**
     * FrameLayout here resolves to android.widget.FrameLayout, the type rootLayout spells out in
     * full. The two fields share one type and one view.
     */
    @NonNull
    public final FrameLayout contentLayout;

    /**
     * Nested binding over the child found with the connect ID; that subtree's views are reached
     * through this object, not through fields here.
     */
    @NonNull
    public final FragVideoCallConnectBinding connectBinding;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LottieAnimationView pulseAnimation;

    @NonNull
    public final LottieAnimationView waveAnimation;

    @NonNull
    public final PcGirlRecommendView recommendView;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final SurfaceView videoSurface;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final ViewStub firstStub;

    @NonNull
    public final ViewStub secondStub;

    /**
     * Typed as plain View because bind does not cast it, so a view of any class with that ID is
     * accepted.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final ViewVideoMatchInputLayoutBinding matchInputBinding;

    /**
     * Reachable only from bind, which has already checked every argument for null. The parameter
     * order must match the call in bind exactly. Several parameters share a type, so swapping two
     * of them would still compile but put the wrong view in each field.
     */
    private ActVideoCallBinding(
            @NonNull android.widget.FrameLayout rootLayout,
            @NonNull Banner banner,
            @NonNull ImageView coverImage,
            @NonNull FrameLayout contentLayout,
            @NonNull FragVideoCallConnectBinding connectBinding,
            @NonNull ImageView avatarImage,
            @NonNull ImageView closeButton,
            @NonNull LinearLayout topPanel,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull LinearLayout bottomPanel,
            @NonNull LottieAnimationView pulseAnimation,
            @NonNull LottieAnimationView waveAnimation,
            @NonNull PcGirlRecommendView recommendView,
            @NonNull RelativeLayout overlayLayout,
            @NonNull SurfaceView videoSurface,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView statusText,
            @NonNull MaterialCardView firstCard,
            @NonNull MaterialCardView secondCard,
            @NonNull ViewStub firstStub,
            @NonNull ViewStub secondStub,
            @NonNull View dividerView,
            @NonNull ViewVideoMatchInputLayoutBinding matchInputBinding) {
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.coverImage = coverImage;
        this.contentLayout = contentLayout;
        this.connectBinding = connectBinding;
        this.avatarImage = avatarImage;
        this.closeButton = closeButton;
        this.topPanel = topPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.pulseAnimation = pulseAnimation;
        this.waveAnimation = waveAnimation;
        this.recommendView = recommendView;
        this.overlayLayout = overlayLayout;
        this.videoSurface = videoSurface;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstStub = firstStub;
        this.secondStub = secondStub;
        this.dividerView = dividerView;
        this.matchInputBinding = matchInputBinding;
    }

    /**
     * Inflates with no parent, so layout attributes that need a parent's LayoutParams are not
     * applied until the caller attaches the root.
     */
    @NonNull
    public static ActVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is accepted only when attachToParent is false; otherwise addView is called on
     * null. attachToRoot stays false in the inflate call so that the returned view is the layout's
     * own root, which is what bind expects.
     */
    @NonNull
    public static ActVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558460, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks children up in a fixed order, so when several are absent only the first one in that
     * order is reported. A view found with an unexpected class fails its cast with
     * ClassCastException.
     */
    @NonNull
    public static ActVideoCallBinding bind(@NonNull View root) {
        int id;
        View view;

        // Stops at the first missing child view and reports its ID.
        missingId:
        {
            id = 2131362334;
            Banner banner = (Banner) ViewBindings.findChildViewById(root, id);
            if (banner == null) break missingId;

            id = 2131362366;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(root, id);
            if (coverImage == null) break missingId;
            // The root is cast after the first two lookups, so a non-FrameLayout root is detected
            // only once the banner and cover image have been found.
            FrameLayout contentLayout = (FrameLayout) root;

            // The connect subtree is bound as soon as it is found, before the later lookups. If a
            // later child is missing, the nested binding already created is simply dropped when
            // the exception is thrown.
            id = 2131362719;
            view = ViewBindings.findChildViewById(root, id);
            if (view == null) break missingId;
            FragVideoCallConnectBinding connectBinding = FragVideoCallConnectBinding.bind(view);

            id = 2131362865;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(root, id);
            if (avatarImage == null) break missingId;

            id = 2131363065;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(root, id);
            if (closeButton == null) break missingId;

            id = 2131363092;
            LinearLayout topPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (topPanel == null) break missingId;

            id = 2131363106;
            LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (leftPanel == null) break missingId;

            id = 2131363175;
            LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (rightPanel == null) break missingId;

            id = 2131363328;
            LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (bottomPanel == null) break missingId;

            id = 2131363342;
            LottieAnimationView pulseAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (pulseAnimation == null) break missingId;

            id = 2131363363;
            LottieAnimationView waveAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
            if (waveAnimation == null) break missingId;

            id = 2131363520;
            PcGirlRecommendView recommendView = (PcGirlRecommendView) ViewBindings.findChildViewById(root, id);
            if (recommendView == null) break missingId;

            id = 2131363681;
            RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (overlayLayout == null) break missingId;

            id = 2131363860;
            SurfaceView videoSurface = (SurfaceView) ViewBindings.findChildViewById(root, id);
            if (videoSurface == null) break missingId;

            id = 2131364102;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) break missingId;

            id = 2131364103;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) break missingId;

            id = 2131364539;
            TextView statusText = (TextView) ViewBindings.findChildViewById(root, id);
            if (statusText == null) break missingId;

            id = 2131364578;
            MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (firstCard == null) break missingId;

            id = 2131364589;
            MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
            if (secondCard == null) break missingId;

            id = 2131364612;
            ViewStub firstStub = (ViewStub) ViewBindings.findChildViewById(root, id);
            if (firstStub == null) break missingId;

            id = 2131364672;
            ViewStub secondStub = (ViewStub) ViewBindings.findChildViewById(root, id);
            if (secondStub == null) break missingId;

            // Stored without a cast, so only the view's presence is checked.
            id = 2131364687;
            View dividerView = ViewBindings.findChildViewById(root, id);
            if (dividerView == null) break missingId;

            id = 2131364688;
            view = ViewBindings.findChildViewById(root, id);
            if (view == null) break missingId;
            ViewVideoMatchInputLayoutBinding matchInputBinding = ViewVideoMatchInputLayoutBinding.bind(view);
            // Argument order mirrors the constructor. contentLayout is passed first as the root
            // and again as the content field.
            return new ActVideoCallBinding(contentLayout, banner, coverImage, contentLayout, connectBinding, avatarImage, closeButton, topPanel, leftPanel, rightPanel, bottomPanel, pulseAnimation, waveAnimation, recommendView, overlayLayout, videoSurface, titleText, subtitleText, statusText, firstCard, secondCard, firstStub, secondStub, dividerView, matchInputBinding);
        }
        // id still holds the ID of the failed lookup, because each step assigns id before
        // searching.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the FrameLayout root that inflate produced or the caller passed to bind.
     */
    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootLayout;
    }
}
