/*
 * Binds a ConstraintLayout-rooted item view holding a login button, a circular avatar, three
 * icons, an info row and two texts. inflate creates the view from a layout resource and passes it
 * to bind. bind checks the eight required children in a fixed order and either returns a binding
 * wrapping all of them or throws naming the first child not found. The fields are public and
 * final, so callers reach the child views directly, and getRoot returns the view that bind
 * received.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Objects exist only through bind, whose checks guarantee that all eight child fields are
 * non-null.
 */
public final class ItemHistoryLoginLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final DefaultCommonButton loginButton;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final ImageView iconThird;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView detailText;

    /**
     * Private, so a binding cannot be built without going through bind's lookups.
     */
    private ItemHistoryLoginLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull DefaultCommonButton loginButton, @NonNull CircleImageView avatarImage, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull LinearLayout infoLayout, @NonNull TextView nameText, @NonNull TextView detailText) {
        this.rootLayout = rootLayout;
        this.loginButton = loginButton;
        this.avatarImage = avatarImage;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    @NonNull
    public static ItemHistoryLoginLayoutBinding bind(@NonNull View rootView) {
        // Each missingId assignment comes before its lookup. If, say, the button and avatar are
        // found but the first icon is not, control leaves the nesting with the third ID, which the
        // message then names. After a miss, later children are never looked up.
        int missingId = 2131362481;
        // The cast to DefaultCommonButton fails with ClassCastException if the view under this ID
        // is another type.
        DefaultCommonButton loginButton = (DefaultCommonButton) ViewBindings.findChildViewById(rootView, 2131362481);
        if (loginButton != null) {
            missingId = 2131362859;
            CircleImageView avatarImage = (CircleImageView) ViewBindings.findChildViewById(rootView, 2131362859);
            if (avatarImage != null) {
                missingId = 2131362861;
                ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, 2131362861);
                if (iconFirst != null) {
                    missingId = 2131362975;
                    ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, 2131362975);
                    if (iconSecond != null) {
                        missingId = 2131363071;
                        ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, 2131363071);
                        if (iconThird != null) {
                            missingId = 2131363211;
                            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363211);
                            if (infoLayout != null) {
                                missingId = 2131364077;
                                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, 2131364077);
                                if (nameText != null) {
                                    missingId = 2131364281;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, 2131364281);
                                    if (detailText != null) {
                                        // The root is cast to ConstraintLayout, the type that
                                        // getRoot declares.
                                        return new ItemHistoryLoginLayoutBinding((ConstraintLayout) rootView, loginButton, avatarImage, iconFirst, iconSecond, iconThird, infoLayout, nameText, detailText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; resolving the name makes the message identify
        // the view by its resource name rather than a bare number.
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static ItemHistoryLoginLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used here only for layout parameters. Passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(2131558796, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
