/*
 * Zoomable pager over the media currently in the host activity's selection collection.
 * onViewCreated pulls the list from the activity, opens at the item given to setInitialItem and
 * wires the confirm button. Confirming removes the item on the current page from the selection,
 * tells the callback, then dismisses. The activity must implement SelectionProvider and
 * setCallBack must have run, since neither the list nor the callback is null-checked later.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.obtafen.android.R;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.fragment.BaseSelectFragment;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.FragSelectedPhotoGalleryBinding;

import java.util.List;

public class SelectedPhotoGalleryDialog extends BaseDialog {

    private FragSelectedPhotoGalleryBinding binding;
    private SamplePagerAdapter pagerAdapter;
    private List<MediaItem> mediaItems;
    private SelectedItemCollection selectedItems;
    /**
     * Called on every confirm without a null check.
     */
    private selectedGalleryCallBack callback;
    /**
     * Looked up with indexOf; a null or missing item gives -1, which ViewPager clamps to the first
     * page.
     */
    private MediaItem initialItem;

    /**
     * Arguments stay empty; the initial item and callback come through setters.
     */
    public static SelectedPhotoGalleryDialog newInstance() {
        SelectedPhotoGalleryDialog dialog = new SelectedPhotoGalleryDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_selected_photo_gallery;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return super.isStateSavedSafe();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Title-less, full-screen dialog with a transparent background; the window dim stays at
        // its default, and showing and hiding use the AppCompat dialog animation style.
        ViewGroup parentView = new RelativeLayout(getActivity());
        parentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(parentView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_AppCompat_Dialog;
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragSelectedPhotoGalleryBinding.bind(view);

        // mediaItems is assigned only in this branch, and the adapter and setCurrentItem below
        // read it.
        if (getActivity() != null && getActivity() instanceof BaseSelectFragment.SelectionProvider) {
            selectedItems = ((BaseSelectFragment.SelectionProvider) getActivity()).getSelectedItemCollection();
            mediaItems = selectedItems.asList();
        }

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
        // Runs after setAdapter, so the pager has a page count to jump within.
        binding.viewPager.setCurrentItem(mediaItems.indexOf(initialItem), false);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Removes the media on the page now showing from the shared selection, then notifies the
     * callback, and closes the dialog last.
     */
    public void onConfirmClick(View view) {
        selectedItems.remove(mediaItems.get(binding.viewPager.getCurrentItem()));
        callback.onConfirmed();
        dismiss();
    }

    public void setInitialItem(MediaItem item) {
        this.initialItem = item;
    }

    public interface selectedGalleryCallBack {
        void onConfirmed();
    }

    public void setCallBack(selectedGalleryCallBack callback) {
        this.callback = callback;
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // PhotoView adds pinch zoom and pan to an ImageView; a new one is made for each page.
            PhotoView photoView = new PhotoView(container.getContext());
            // Loads by the item's URI converted to a string.
            ImageUtils.getInstance().loadImage(photoView, mediaItems.get(position).uri.toString());

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
