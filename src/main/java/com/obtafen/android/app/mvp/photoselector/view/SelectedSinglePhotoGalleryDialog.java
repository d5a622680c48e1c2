/*
 * Shows the items of the shared selection as a full-screen, swipeable gallery of zoomable photos.
 * In onViewCreated, a host activity that implements BaseSingleSelectFragment.SelectionProvider
 * supplies the SelectedItemCollection whose list backs SamplePagerAdapter. The pager then opens at
 * the item given to setCurrentItem, so that setter must run before the view exists. The title
 * bar's left button dismisses the dialog directly. The close button only posts a
 * PhotoGalleryFinishEvent on the default EventBus.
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

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.obtafen.android.R;
import com.obtafen.android.app.event.PhotoGalleryFinishEvent;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.fragment.BaseSingleSelectFragment;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.util.ImageUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.FragSelectedSinglePhotoGalleryBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectedSinglePhotoGalleryDialog extends BaseDialog {

    private FragSelectedSinglePhotoGalleryBinding binding;
    private SamplePagerAdapter pagerAdapter;
    private selectedGalleryCallBack callback;
    private SelectedItemCollection selectionCollection;
    /**
     * List taken from selectionCollection.asList() in onViewCreated; the adapter reads the page
     * count and each page's image from it.
     */
    private List<MediaItem> items;
    /**
     * The pager opens on this item, found in items with indexOf, so by equals.
     */
    private MediaItem currentItem;

    private void onCloseClick(View view) {
        postGalleryFinishEvent();
    }

    public static SelectedSinglePhotoGalleryDialog newInstance() {
        final SelectedSinglePhotoGalleryDialog dialog = new SelectedSinglePhotoGalleryDialog();
        // Arguments start as an empty Bundle; the opening item comes through setCurrentItem
        // instead.
        dialog.setArguments(new Bundle());

        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_selected_single_photo_gallery;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return super.isStateSavedSafe();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty, full-size placeholder content view for the bare Dialog; the gallery itself is
        // bound in onViewCreated.
        final RelativeLayout view = new RelativeLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Dialog dialog = new Dialog(getActivity());
        // The platform requires requestWindowFeature before setContentView; dropping the title
        // lets the content use the whole window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A transparent background and a MATCH_PARENT window size let the gallery fill the screen.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationMediaImage;
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragSelectedSinglePhotoGalleryBinding.bind(view);

        if (getActivity() != null && getActivity() instanceof BaseSingleSelectFragment.SelectionProvider) {
            BaseSingleSelectFragment.SelectionProvider selectionProvider = (BaseSingleSelectFragment.SelectionProvider) getActivity();
            selectionCollection = selectionProvider.getSelectedItemCollection();
            items = selectionCollection.asList();
        }

        pagerAdapter = new SamplePagerAdapter();
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Jumps without animation to currentItem's index; indexOf gives -1 when currentItem is
        // null or not in items.
        binding.viewPager.setCurrentItem(items.indexOf(currentItem), false);

        // The left button closes this dialog directly and posts no finish event.
        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                dismissDialog();
            }
        });
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
    }


    /**
     * Posts PhotoGalleryFinishEvent(true) on the default EventBus; this method itself dismisses
     * nothing.
     */
    public void postGalleryFinishEvent() {
        EventBus.getDefault().post(new PhotoGalleryFinishEvent(true));

    }

    /**
     * Builds one PhotoView per page on demand. The returned view is the page key, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Glide loads the image source that ImageUtil derives from the item's uri into the
            // view asynchronously, so a page can be blank until the image arrives.
            Glide.with(container.getContext())
                    .load(ImageUtil.getImageSource(items.get(position).uri))
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


    /**
     * onViewCreated reads this once to pick the opening page, so it must be set before that.
     */
    public void setCurrentItem(MediaItem currentItem) {
        this.currentItem = currentItem;
    }

    public void setCallback(selectedGalleryCallBack callback) {
        this.callback = callback;
    }

    public interface selectedGalleryCallBack{

    }
}
