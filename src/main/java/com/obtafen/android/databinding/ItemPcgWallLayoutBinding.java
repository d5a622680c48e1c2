/*
 * Binds a FrameLayoutForRatio-rooted item with a placeholder view, two images, an info row, a
 * caption, a video view and an online row. inflate builds the view from a layout resource and
 * passes it to bind. bind looks up seven children in a fixed order, five by numeric ID and two by
 * R.id constants, and returns a binding only when all of them exist. The first absent child stops
 * the lookups, and its resource name is put into a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.mvp.photoselector.view.FrameLayoutForRatio;
import com.obtafen.android.R;

public final class ItemPcgWallLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayoutForRatio rootLayout;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView captionText;

    /**
     * Held as a plain View, so its lookup needs no cast and accepts any view type.
     */
    @NonNull
    public final View btnPcVideo;

    @NonNull
    public final LinearLayout llOnline;

    /**
     * Private; only bind constructs instances, and only after every lookup has succeeded.
     */
    private ItemPcgWallLayoutBinding(@NonNull FrameLayoutForRatio rootLayout, @NonNull View placeholderView, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull LinearLayout infoLayout, @NonNull TextView captionText, @NonNull View btnPcVideo, @NonNull LinearLayout llOnline) {
        this.rootLayout = rootLayout;
        this.placeholderView = placeholderView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.infoLayout = infoLayout;
        this.captionText = captionText;
        this.btnPcVideo = btnPcVideo;
        this.llOnline = llOnline;
    }

    @NonNull
    public static ItemPcgWallLayoutBinding bind(@NonNull View rootView) {
        // missingId is set before each lookup. If the first five children are found but
        // btn_pc_video is not, missingId is R.id.btn_pc_video when control falls out of the
        // nesting.
        int missingId = 2131362403;
        View placeholderView = ViewBindings.findChildViewById(rootView, 2131362403);
        if (placeholderView != null) {
            missingId = 2131362869;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, 2131362869);
            if (imageView1 != null) {
                missingId = 2131363002;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131363002);
                if (imageView2 != null) {
                    missingId = 2131363237;
                    LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363237);
                    if (infoLayout != null) {
                        missingId = 2131364351;
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, 2131364351);
                        if (captionText != null) {
                            missingId = R.id.btn_pc_video;
                            View btnPcVideo = ViewBindings.findChildViewById(rootView, R.id.btn_pc_video);
                            if (btnPcVideo != null) {
                                missingId = R.id.ll_online;
                                // The LinearLayout type comes from the generic lookup, so a view
                                // of another type under this ID fails with ClassCastException
                                // here.
                                LinearLayout llOnline = ViewBindings.findChildViewById(rootView, R.id.ll_online);
                                if (llOnline != null) {
                                    // The root cast to FrameLayoutForRatio fails if the inflated
                                    // root is some other type.
                                    return new ItemPcgWallLayoutBinding((FrameLayoutForRatio) rootView, placeholderView, imageView1, imageView2, infoLayout, captionText, btnPcVideo, llOnline);
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static ItemPcgWallLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout parameters. The view is added
        // only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(2131558809, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayoutForRatio getRoot() {
        return this.rootLayout;
    }
}
