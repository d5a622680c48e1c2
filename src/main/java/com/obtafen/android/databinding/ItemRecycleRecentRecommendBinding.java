/*
 * Binds a recommendation row to typed references. bind finds 25 child views by id under a given
 * root, one nested null check at a time, and passes them with the root, cast to LinearLayout, to a
 * private constructor that keeps them in public final fields. Callers then read those fields
 * directly, and getRoot returns the root. A local variable tracks the id being sought, so the
 * failure message can name the first view that was not found. A view found with the wrong class
 * fails with ClassCastException rather than with the missing-view exception.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds a recommendation row whose root must be a LinearLayout; all its child views are
 * required, and bind throws if any is absent.
 */
public final class ItemRecycleRecentRecommendBinding implements ViewBinding {
    /**
     * Typed LinearLayout to match the cast in bind, so getRoot can return it with that type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four DefaultCommonButton fields share one type and differ only by the id bind used to
     * find them.
     */
    @NonNull
    public final DefaultCommonButton followButton;

    @NonNull
    public final DefaultCommonButton messageButton;

    @NonNull
    public final DefaultCommonButton giftButton;

    @NonNull
    public final DefaultCommonButton inviteButton;

    /**
     * A CircleImageView from the de.hdodenhof library; bind casts to that class, so the view found
     * at R.id.avatar must be one.
     */
    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView icon;

    /**
     * LinearLayoutCompat from AppCompat, not the platform LinearLayout used for durationContainer
     * and the root; the cast in bind needs this class or a subclass.
     */
    @NonNull
    public final LinearLayoutCompat infoLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView statusText;

    /**
     * Typed plain View, so a view of any class with this id passes the lookup without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView genderIcon;

    @NonNull
    public final ImageView countryFlag;

    @NonNull
    public final TextView countryText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final LinearLayout durationContainer;

    /**
     * These four buttons are ImageViews, unlike the four DefaultCommonButton fields above, and
     * they are looked up last except for onlineStatus.
     */
    @NonNull
    public final ImageView addFriendButton;

    @NonNull
    public final ImageView acceptButton;

    @NonNull
    public final ImageView likedButton;

    @NonNull
    public final ImageView removeButton;

    /**
     * Also a plain View, and the final lookup in bind.
     */
    @NonNull
    public final View onlineStatus;

    /**
     * Private, so bind is the only way to create an instance; it stores each argument as given
     * with no checks and relies on bind having rejected nulls.
     */
    private ItemRecycleRecentRecommendBinding(@NonNull LinearLayout rootView,
            @NonNull DefaultCommonButton followButton, @NonNull DefaultCommonButton messageButton,
            @NonNull DefaultCommonButton giftButton, @NonNull DefaultCommonButton inviteButton,
            @NonNull CircleImageView avatar, @NonNull ImageView badge, @NonNull ImageView icon,
            @NonNull LinearLayoutCompat infoLayout, @NonNull RelativeLayout contentLayout,
            @NonNull TextView nameText, @NonNull TextView ageText, @NonNull TextView locationText,
            @NonNull TextView statusText, @NonNull View divider,
            @NonNull ImageView genderIcon,
            @NonNull ImageView countryFlag,
            @NonNull TextView countryText,
            @NonNull TextView timeText,
            @NonNull TextView durationText,
            @NonNull LinearLayout durationContainer,
            @NonNull ImageView addFriendButton,
            @NonNull ImageView acceptButton,
            @NonNull ImageView likedButton,
            @NonNull ImageView removeButton,
            @NonNull View onlineStatus) {
        // Assignments follow parameter order; adding a view means a field, a parameter, an
        // assignment here, and a matching lookup and argument in bind.
        this.rootView = rootView;
        this.followButton = followButton;
        this.messageButton = messageButton;
        this.giftButton = giftButton;
        this.inviteButton = inviteButton;
        this.avatar = avatar;
        this.badge = badge;
        this.icon = icon;
        this.infoLayout = infoLayout;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.ageText = ageText;
        this.locationText = locationText;
        this.statusText = statusText;
        this.divider = divider;
        this.genderIcon = genderIcon;
        this.countryFlag = countryFlag;
        this.countryText = countryText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.durationContainer = durationContainer;
        this.addFriendButton = addFriendButton;
        this.acceptButton = acceptButton;
        this.likedButton = likedButton;
        this.removeButton = removeButton;
        this.onlineStatus = onlineStatus;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, which Java permits as a covariant
     * return.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the 25 children in a fixed order and builds the binding only when every one is
     * found; the first id that is not found ends the search.
     */
    @NonNull
    public static ItemRecycleRecentRecommendBinding bind(@NonNull View rootView) {
        // i always names the id about to be looked up; if every view through status_text is found
        // but divider is not, i is R.id.divider and the thrown message names it.
        int i = R.id.follow_button;
        // The cast runs before the null check; null passes any cast, so only a view that is
        // present but of the wrong class fails here.
        DefaultCommonButton followButton = (DefaultCommonButton) ViewBindings.findChildViewById(rootView, R.id.follow_button);
        if (followButton != null) {
            i = R.id.message_button;
            DefaultCommonButton messageButton = (DefaultCommonButton) ViewBindings.findChildViewById(rootView, R.id.message_button);
            if (messageButton != null) {
                i = R.id.gift_button;
                DefaultCommonButton giftButton = (DefaultCommonButton) ViewBindings.findChildViewById(rootView, R.id.gift_button);
                if (giftButton != null) {
                    i = R.id.invite_button;
                    DefaultCommonButton inviteButton = (DefaultCommonButton) ViewBindings.findChildViewById(rootView, R.id.invite_button);
                    if (inviteButton != null) {
                        i = R.id.avatar;
                        CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.avatar);
                        if (avatar != null) {
                            i = R.id.badge;
                            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.badge);
                            if (badge != null) {
                                i = R.id.icon;
                                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
                                if (icon != null) {
                                    i = R.id.info_layout;
                                    // A platform LinearLayout at R.id.info_layout would fail this
                                    // cast, since LinearLayoutCompat is not its superclass.
                                    LinearLayoutCompat infoLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.info_layout);
                                    if (infoLayout != null) {
                                        i = R.id.content_layout;
                                        RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
                                        if (contentLayout != null) {
                                            i = R.id.name_text;
                                            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.name_text);
                                            if (nameText != null) {
                                                i = R.id.age_text;
                                                TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.age_text);
                                                if (ageText != null) {
                                                    i = R.id.location_text;
                                                    TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, R.id.location_text);
                                                    if (locationText != null) {
                                                        i = R.id.status_text;
                                                        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.status_text);
                                                        if (statusText != null) {
                                                            i = R.id.divider;
                                                            // No cast is needed, because the field is typed
                                                            // View.
                                                            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
                                                            if (divider != null) {
                                                                // The root is cast only after all lookups
                                                                // succeed, so a wrong root type surfaces here as
                                                                // ClassCastException.
                                                                i = R.id.gender_icon;
                                                                // From here on, the type comes from the generic
                                                                // return of findChildViewById, inferred from the
                                                                // variable; that still inserts a checked cast, so a
                                                                // view of the wrong class throws ClassCastException
                                                                // as the explicit casts above do.
                                                                ImageView genderIcon = ViewBindings.findChildViewById(rootView, R.id.gender_icon);
                                                                if (genderIcon != null) {
                                                                    i = R.id.country_flag;
                                                                    ImageView countryFlag = ViewBindings.findChildViewById(rootView, R.id.country_flag);
                                                                    if (countryFlag != null) {
                                                                        i = R.id.country_text;
                                                                        TextView countryText = ViewBindings.findChildViewById(rootView, R.id.country_text);
                                                                        if (countryText != null) {
                                                                            i = R.id.time_text;
                                                                            TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_text);
                                                                            if (timeText != null) {
                                                                                i = R.id.duration_text;
                                                                                TextView durationText = ViewBindings.findChildViewById(rootView, R.id.duration_text);
                                                                                if (durationText != null) {
                                                                                    i = R.id.duration_container;
                                                                                    // durationContainer is the platform LinearLayout,
                                                                                    // unlike infoLayout.
                                                                                    LinearLayout durationContainer = ViewBindings.findChildViewById(rootView, R.id.duration_container);
                                                                                    if (durationContainer != null) {
                                                                                        i = R.id.add_friend_button;
                                                                                        ImageView addFriendButton = ViewBindings.findChildViewById(rootView, R.id.add_friend_button);
                                                                                        if (addFriendButton != null) {
                                                                                            i = R.id.accept_button;
                                                                                            ImageView acceptButton = ViewBindings.findChildViewById(rootView, R.id.accept_button);
                                                                                            if (acceptButton != null) {
                                                                                                i = R.id.liked_button;
                                                                                                ImageView likedButton = ViewBindings.findChildViewById(rootView, R.id.liked_button);
                                                                                                if (likedButton != null) {
                                                                                                    i = R.id.remove_button;
                                                                                                    ImageView removeButton = ViewBindings.findChildViewById(rootView, R.id.remove_button);
                                                                                                    if (removeButton != null) {
                                                                                                        i = R.id.online_status;
                                                                                                        // Only when this last view is also found does
                                                                                                        // control reach the constructor call.
                                                                                                        View onlineStatus = ViewBindings.findChildViewById(rootView, R.id.online_status);
                                                                                                        if (onlineStatus != null) {
                                                                                                            // Arguments must follow the constructor's parameter
                                                                                                            // order exactly; many share a type, such as eight
                                                                                                            // ImageViews and seven TextViews, so swapping two of
                                                                                                            // them would still compile and bind the wrong view
                                                                                                            // to a field.
                                                                                                            return new ItemRecycleRecentRecommendBinding((LinearLayout) rootView,
                                                                                                                    followButton, messageButton, giftButton, inviteButton,
                                                                                                                    avatar, badge, icon, infoLayout, contentLayout, nameText,
                                                                                                                    ageText, locationText, statusText, divider,
                                                                                                                    genderIcon, countryFlag, countryText, timeText, durationText, durationContainer, addFriendButton, acceptButton, likedButton, removeButton, onlineStatus);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns i into a
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
