/*
 * Shows conversation image messages full-screen, one per page, in a transparent, undimmed
 * full-window dialog. The caller hands over the list, the starting message, the thumbnail bounds
 * and the animate flag through setGalleryData. onViewCreated then builds the pager and grows it
 * out of the thumbnail bounds, and onResume jumps to the starting page. Each page parses its
 * message's JSON parameter and loads the first media entry's full URL with Glide. Back, the close
 * button and a tap run the exit transition back into the thumbnail bounds before dismissing, while
 * a drag dismiss request closes the dialog at once.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.R;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.MediaMessageParameter;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.view.photoview.Config;
import com.obtafen.android.app.view.photoview.PhotoView2;
import com.obtafen.android.app.view.photoview.TransitionEndHelper;
import com.obtafen.android.app.view.photoview.TransitionStartHelper;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.FragConversationPhotoGalleryBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Full-screen pager over conversation image messages, with entry and exit transitions to and from
 * the thumbnail bounds. setGalleryData must run before the view is created, because onViewCreated,
 * onResume and the adapter read messages and thumbRect unguarded; a recreated dialog gets them back
 * from its saved state.
 */
public class ConversationPhotoGalleryDialog extends BaseDialog {

    /**
     * Bounds the entry transition starts from and the exit transition ends at. setGalleryData
     * stores the caller's Rect itself, so the right-to-left mirroring in onViewCreated also
     * changes the caller's object.
     */
    private Rect thumbRect = new Rect();
    private FragConversationPhotoGalleryBinding binding;
    private SamplePagerAdapter pagerAdapter;
    /**
     * Pages in display order; getCount, instantiateItem, onResume and onSaveInstanceState all read
     * it without a null check.
     */
    private List<OldConversationMessage> messages;
    /**
     * Read only in onResume, where List.indexOf matches it by equals; if no entry matches, indexOf
     * gives -1 and ViewPager clamps that to the first page.
     */
    private OldConversationMessage currentMessage;
    /**
     * While true, each page the adapter builds calls notifyActivityDialogShown. Any image load
     * that finishes, whether it succeeds or fails, calls notifyActivityDialogDismissed and clears
     * this flag, so pages built later skip the shown call.
     */
    private boolean shouldAnimate = true;

    /**
     * The arguments Bundle stays empty; content comes only from setGalleryData or, after
     * recreation, the saved state.
     */
    public static ConversationPhotoGalleryDialog newInstance() {
        ConversationPhotoGalleryDialog dialog = new ConversationPhotoGalleryDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_conversation_photo_gallery;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return super.isStateSavedSafe();
    }

    /**
     * A press during the entry transition is dropped, and a press while the exit transition runs
     * cannot start a second exit. The close button is hidden and the background cleared before the
     * exit, so the shrinking photo shows the screen beneath. dismissDialog runs from the helper's
     * completion callback, which returns Unit.INSTANCE because the helper takes a Kotlin function.
     */
    @Override
    protected void onBackPressed() {
        if (TransitionStartHelper.INSTANCE.isAnimating())
            return;
        if (!TransitionEndHelper.INSTANCE.isAnimating()) {
            binding.closeButton.setVisibility(View.GONE);
            binding.backgroundView.changeBackgroundColor(Color.TRANSPARENT);
            TransitionEndHelper.INSTANCE.end(this,
                    thumbRect, binding.photoContainer, binding.viewPager, () -> {
                                 dismissDialog();
                                 return Unit.INSTANCE;
                    });
        }
    }

    /**
     * Builds a bare, title-less Dialog around an empty RelativeLayout, with a transparent,
     * full-screen window and dim amount 0. The only darkening therefore comes from backgroundView,
     * which the drag and exit code fade.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ViewGroup parentView = new RelativeLayout(getActivity());
        parentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(parentView);
        dialog.getWindow().setDimAmount(0F);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * A dialog that the system makes again, as after a rotation, gets back what setGalleryData
     * gave it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            messages = savedInstanceState.getParcelableArrayList("messages");
            currentMessage = savedInstanceState.getParcelable("current_message");
            thumbRect = savedInstanceState.getParcelable("thumb_rect");
            shouldAnimate = savedInstanceState.getBoolean("should_animate");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList takes only an ArrayList, hence the copy; the copy throws if
        // messages was never set.
        outState.putParcelableArrayList("messages", new ArrayList<>(messages));
        outState.putParcelable("current_message", currentMessage);
        outState.putParcelable("thumb_rect", thumbRect);
        outState.putBoolean("should_animate", shouldAnimate);
    }

    /**
     * Jumps to currentMessage's page with no scroll animation, on every resume, using the adapter
     * set in onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();

        binding.viewPager.setCurrentItem(messages.indexOf(currentMessage), false);
    }

    /**
     * The binding and adapter must exist, and any right-to-left mirroring of thumbRect must be
     * done, before the entry transition is started on the pager.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragConversationPhotoGalleryBinding.bind(view);

        // Opaque while the gallery is open; drag and exit code later fade or clear it.
        binding.backgroundView.changeBackgroundColor(Color.BLACK);
        pagerAdapter = new SamplePagerAdapter();
        binding.viewPager.setAdapter(pagerAdapter);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);

        // Example: with a screen width of 1080, left 100 and right 300 become left 780 and right
        // 980. Both ends are read first because each is computed from the other's old value. A
        // restored thumbRect was mirrored before it was saved.
        if (ResourceUtil.isRtl() && savedInstanceState == null) {
            // mirror the thumbnail bounds for right-to-left layouts
            int left = thumbRect.left;
            int right = thumbRect.right;
            thumbRect.left = WindowUtil.getScreenWidth() - right;
            thumbRect.right = WindowUtil.getScreenWidth() - left;
        }

        // Its completion callback does nothing beyond returning the Kotlin Unit.
        TransitionStartHelper.INSTANCE.start(this,
                thumbRect,
                binding.viewPager,
                () -> Unit.INSTANCE
        );
        binding.closeButton.setOnClickListener(view1 -> onCloseClick(view1));
    }

    /**
     * Keeps references to the given list and Rect, not copies; passing shouldAnimate false means
     * no page ever calls notifyActivityDialogShown.
     */
    public void setGalleryData(List<OldConversationMessage> messages, OldConversationMessage first, Rect thumbRect, boolean shouldAnimate) {
        this.messages = messages;
        this.currentMessage = first;
        this.thumbRect = thumbRect;
        this.shouldAnimate = shouldAnimate;
    }

    /**
     * Makes a fresh zoomable PhotoView2 for each page, wires its tap and drag callbacks to this
     * dialog and queues a Glide load into it. The page view itself is the key object returned to
     * ViewPager.
     */
    class SamplePagerAdapter extends PagerAdapter {

        /**
         * Shared by every page: decodes at the source's own pixel size in ARGB_8888, and Glide's
         * disk cache keeps both the original data and the decoded result.
         */
        private RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.ALL);

        @Override
        public int getCount() {
            return messages.size();
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if (shouldAnimate)
                notifyActivityDialogShown();
            PhotoView2 photoView = new PhotoView2(getContext());
            // A tap takes the back-key path, then clears the background even when onBackPressed
            // returned early during the entry transition.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    if (binding != null)
                        binding.backgroundView.changeBackgroundColor(Color.TRANSPARENT);
                }
            });
            // The background fades with the drag's alpha toward Config's background color. A
            // dismiss request closes the dialog without the exit transition, and a restore brings
            // back the full color.
            photoView.setListener(new PhotoView2.Listener() {
                @Override
                public void onDragging(@NonNull PhotoView2 view, float alpha) {
                    if (binding != null)
                        binding.backgroundView.updateBackgroundColor(alpha, Config.INSTANCE.getBackgroundColor(), 0);
                }

                @Override
                public void onDismissRequest(@NonNull PhotoView2 view) {
                    dismissDialog();
                    if (binding != null)
                        binding.backgroundView.changeBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onDragRestore(@NonNull PhotoView2 view, float alpha) {
                    if (binding != null)
                        binding.backgroundView.changeBackgroundColor(Config.INSTANCE.getBackgroundColor());
                }
            });

            // A null message or an empty parameter leaves a blank PhotoView2 that is still added
            // to the container.
            OldConversationMessage message = messages.get(position);
            if (message != null && !TextUtils.isEmpty(message.getParameter())) {
                // The anonymous subclass keeps the generic List<MediaMessageParameter> type that
                // erasure would drop, so Gson can build the typed list.
                Type type = new TypeToken<List<MediaMessageParameter>>() {
                }.getType();
                List<MediaMessageParameter> mediaMessageParameters = GsonConverter.fromJson(message.getParameter(), type);
                if (!ListUtil.isEmpty(mediaMessageParameters)) {
                    // Only the first media entry is shown; a zero width or height skips the load
                    // and leaves the page blank.
                    MediaMessageParameter mediaMessageParameter = mediaMessageParameters.get(0);
                    if (mediaMessageParameter != null && mediaMessageParameter.getWidth() != 0 &&
                            mediaMessageParameter.getHeight() != 0) {
                        Glide.with(getContext())
                                .load(mediaMessageParameter.getFullUrl())
                                .apply(requestOptions)
                                .listener(new RequestListener<Drawable>() {
                                    // Both callbacks return false, so Glide still sets the image
                                    // or its failure drawable on the target.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                     boolean isFirstResource) {
                                        notifyActivityDialogDismissed();
                                        shouldAnimate = false;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                     DataSource dataSource,
                                                     boolean isFirstResource) {
                                        notifyActivityDialogDismissed();
                                        shouldAnimate = false;
                                        return false;
                                    }
                                }).into(photoView);
                    }
                }
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        /**
         * instantiateItem returns the page view as its key, so an identity check suffices.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Shares the back-key exit path.
     */
    private void onCloseClick(View view) {
        onBackPressed();
    }
}
