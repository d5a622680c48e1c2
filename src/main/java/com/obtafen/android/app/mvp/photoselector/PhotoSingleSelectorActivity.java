/*
 * Hosts one local-gallery grid fragment in a single-page pager and lets the user pick media, take
 * a photo, or preview the current pick. The picks are returned in the result intent under
 * "selected_items". The SelectedItemCollection is shared with the fragment through
 * getSelectedItemCollection, and callbacks such as onCheckStateChanged and onTitleUpdated drive
 * the bottom bar and the title icon. Tapping the title switches between the album list and the
 * grid and clears the picks. The activity registers with EventBus in onStart and unregisters in
 * onDestroy, so a preview-finish event can close it.
 */
package com.obtafen.android.app.mvp.photoselector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtafen.android.app.event.PhotoGalleryFinishEvent;
import com.obtafen.android.app.mvp.common.BaseStorageActivity;
import com.obtafen.android.app.mvp.photoselector.adapter.MediaSingleItemAdapter;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.fragment.BaseSingleSelectFragment;
import com.obtafen.android.app.mvp.photoselector.fragment.LocalGallerySingleSelectFragment;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.mvp.photoselector.view.SelectedSinglePhotoGalleryDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActPhotoSingleSelectorLayoutBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhotoSingleSelectorActivity extends BaseStorageActivity
        implements BaseSingleSelectFragment.SelectionProvider, MediaSingleItemAdapter.CheckStateListener,
        SelectedSinglePhotoGalleryDialog.selectedGalleryCallBack {
    private static final Logger logger = LoggerFactory.getLogger(PhotoSingleSelectorActivity.class);
    /**
     * Restored from the saved bundle in onCreate; it holds the current picks for both the fragment
     * and the result intent.
     */
    private final SelectedItemCollection selectedCollection = new SelectedItemCollection(this);
    private SelectedSinglePhotoGalleryDialog galleryDialog;
    private PhotoGridPagerAdapter pagerAdapter;
    private BaseSingleSelectFragment selectFragment;
    private File cameraFile;
    /**
     * Title text, replaced by onTitleUpdated and reused when the title is tapped.
     */
    private String albumTitle = ResourceUtil.getString(2131952928);
    /**
     * Chooses which of the two title icons is drawn: 2131231970 when true, 2131231969 when false.
     */
    private boolean isAlbumShowing = false;
    private ActPhotoSingleSelectorLayoutBinding binding;

    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener() {

        @Override
        public void onRightClick() {
            // Without camera permission this branch only requests it with request code 3; the
            // camera is not opened here.
            if (PermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
                ActivityUtil.openCamera(PhotoSingleSelectorActivity.this, cameraFile);

            } else {
                ActivityCompat.requestPermissions(PhotoSingleSelectorActivity.this, new String[]{Manifest.permission.CAMERA},
                        3);
            }
        }

        @Override
        public void onLeftClick() {
            PhotoSingleSelectorActivity.this.finish();
        }

        @Override
        public void onTitleClick() {

            // Ignores rapid repeat taps so the view state does not flip twice.
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }

            // Picks are cleared and the bottom bar hidden before the switch, so each view change
            // starts with no selection.
            selectedCollection.clear();
            binding.bottomBar.setVisibility(View.GONE);
            isAlbumShowing = !isAlbumShowing;
            binding.titleView.setTitle(albumTitle,
                    ResourceUtil.getDrawable(isAlbumShowing ? 2131231970 : 2131231969));
            selectFragment.updateSelection(isAlbumShowing, false);

        }
    };

    @Override
    public SelectedItemCollection getSelectedItemCollection() {
        return selectedCollection;
    }

    public void previewSelected() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (!selectedCollection.isEmpty()) {
            // Only the first pick is previewed; an empty collection does nothing.
            showSelectedGallery((MediaItem) selectedCollection.asList().get(0));
        }
    }

    /**
     * Closes any preview first, then returns all picks with RESULT_OK and finishes; a repeat tap
     * inside the double-click guard is ignored.
     */
    void commitSelection() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        onSelectionCommit();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_items", (ArrayList<MediaItem>) selectedCollection.asList());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showSelectedGallery(MediaItem item) {
        // Each call builds a new dialog and replaces the reference, so onSelectionCommit and
        // cleanUp act only on the latest one.
        galleryDialog = SelectedSinglePhotoGalleryDialog.newInstance();
        galleryDialog.setCurrentItem(item);
        galleryDialog.setCallback(this);
        galleryDialog.showDialog(getSupportFragmentManager());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckStateChanged() {
        // The bar holding the preview and confirm buttons shows only while at least one item is
        // picked.
        if (selectedCollection.count() > 0) {
            binding.bottomBar.setVisibility(View.VISIBLE);
        } else {
            binding.bottomBar.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActPhotoSingleSelectorLayoutBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());

        selectedCollection.onCreate(savedInstanceState);
        // The pick limit comes from the "add_count" extra and is 1 when the extra is absent.
        selectedCollection.setMaxSelectable(getIntent().getIntExtra("add_count", 1));

        // Created before the adapter, because the adapter's getItem returns this field.
        selectFragment = new LocalGallerySingleSelectFragment();
        pagerAdapter = new PhotoGridPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setCurrentItem(0);

        //相机拍照获取的文件路径
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // getExternalFilesDir can return null when shared storage is unavailable, and
        // createTempFile then falls back to the default temp directory.
        try {
            // If creation throws, the exception is logged and cameraFile stays null.
            cameraFile = File.createTempFile("destination", ".jpeg", storageDir);
        } catch (IOException e) {
            logger.error("Failed to create camera file", e);
        }

        binding.titleView.setOnNavigationListener(navigationListener);
        // Starts with the default title and the icon that matches isAlbumShowing being false.
        binding.titleView.setTitle(ResourceUtil.getString(2131952928),
                ResourceUtil.getDrawable(2131231969));


        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.previewButton.setOnClickListener(this::onPreviewClick);
    }

    private void onConfirmClick(View view) {
        commitSelection();
    }

    private void onPreviewClick(View view) {
        previewSelected();
    }

    /**
     * Closes the preview before the result is returned, so it does not outlive the activity.
     */
    private void onSelectionCommit() {
        if (galleryDialog != null) {
            galleryDialog.dismissDialog();
        }
    }

    /**
     * Drops the preview and its callback to this activity.
     */
    private void cleanUp() {
        if (galleryDialog != null) {
            galleryDialog.setCallback(null);
            galleryDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, matching the guarded register in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Runs before super.onDestroy so the dialog no longer calls back into this activity.
        cleanUp();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoPreviewClose(PhotoGalleryFinishEvent event) {
        // The result is set only for a finished event; the activity closes in every case,
        // including a null event.
        if (event != null && event.isFinished()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("selected_items",
                    (ArrayList<MediaItem>) selectedCollection.asList());

            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Writes nothing to outState, not even the superclass state, so the picks and fragment state
     * are not kept when the activity is recreated.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard stops repeated onStart calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onTitleUpdated(String title, boolean isAlbumShowing) {
        albumTitle = title;
        if (isAlbumShowing) {
            this.isAlbumShowing = !this.isAlbumShowing;
        }

        binding.titleView.setTitle(albumTitle,
                ResourceUtil.getDrawable(this.isAlbumShowing ? 2131231970 : 2131231969));

        if (!selectedCollection.isEmpty()) {
            binding.bottomBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Serves the one fragment built in onCreate. The list starts with a single null slot, so
     * getCount is 1 and getItem(0) fills that slot. Any other position would be out of range for
     * the list.
     */
    private class PhotoGridPagerAdapter extends FragmentStatePagerAdapter {
        private List<BaseSingleSelectFragment> fragments = new ArrayList<>(
                Arrays.asList(new BaseSingleSelectFragment[]{null}));

        public PhotoGridPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            BaseSingleSelectFragment fragment = selectFragment;
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
