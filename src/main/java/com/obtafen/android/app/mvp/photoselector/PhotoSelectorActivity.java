/*
 * Lets the user pick photos, up to a count set by the caller, from a local gallery grid or from a
 * cropped camera shot, and returns them as a parcelable list under selected_items. selectedItems
 * is the shared selection state: the gallery fragment reads it through getSelectedItemCollection,
 * and the horizontal strip adapter displays it. Whenever the selection changes,
 * onCheckStateChanged refreshes the strip, the done-button counter and the strip's visibility. In
 * the camera flow, the title's right button opens the camera or requests permission, the capture
 * result is cropped with UCrop, and the crop output is added as a JPEG item.
 */
package com.obtafen.android.app.mvp.photoselector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseStorageActivity;
import com.obtafen.android.app.mvp.photoselector.adapter.MediaItemAdapter;
import com.obtafen.android.app.mvp.photoselector.adapter.SelectedPicsAdapter;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.fragment.BaseSelectFragment;
import com.obtafen.android.app.mvp.photoselector.fragment.LocalGallerySelectFragment;
import com.obtafen.android.app.mvp.photoselector.helper.MimeType;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.mvp.photoselector.view.SelectedPhotoGalleryDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActPhotoSelectorLayoutBinding;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhotoSelectorActivity extends BaseStorageActivity implements BaseSelectFragment.SelectionProvider,
        MediaItemAdapter.CheckStateListener, SelectedPicsAdapter.selectedPicCallback,
        SelectedPhotoGalleryDialog.selectedGalleryCallBack {

    private static final Logger logger = LoggerFactory.getLogger(PhotoSelectorActivity.class);

    /**
     * Created when the activity is constructed, then restored in onCreate from savedInstanceState
     * and capped by the add_count extra.
     */
    private final SelectedItemCollection selectedItems = new SelectedItemCollection(this);

    private ActPhotoSelectorLayoutBinding binding;

    SelectedPicsAdapter selectedPicsAdapter;

    private SelectedPhotoGalleryDialog galleryDialog;

    /**
     * Temporary file created in onCreate. The camera writes into it and it later serves as the
     * crop source; it stays null if creation failed.
     */
    private File cameraImageFile;

    /**
     * The pager's single page. It is refreshed after the gallery dialog confirms a change.
     */
    private BaseSelectFragment currentFragment;

    private PhotoGridPagerAdapter pagerAdapter;

    /**
     * Must run after the binding and selectedItems are set up. The final onCheckStateChanged sets
     * the initial counter and hides the strip when nothing was restored.
     */
    private void initSelectedPicsList() {
        selectedPicsAdapter = new SelectedPicsAdapter(this, selectedItems, binding.selectedPicsList);
        selectedPicsAdapter.setCallback(this);
        binding.selectedPicsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,
                false));
        binding.selectedPicsList.setAdapter(selectedPicsAdapter);
        onCheckStateChanged();
    }

    private void onDoneClick(View view) {
        returnSelectedItems();
    }

    @Override
    public SelectedItemCollection getSelectedItemCollection() {
        return selectedItems;
    }

    /**
     * Sets RESULT_OK with the selection and closes. Leaving through the title's left button
     * finishes without a result, so the caller receives RESULT_CANCELED.
     */
    void returnSelectedItems() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected_items", (ArrayList) selectedItems.asList());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A new dialog is created on each call and opens at the tapped item.
     */
    public void showGalleryDialog(MediaItem mediaItem) {
        galleryDialog = SelectedPhotoGalleryDialog.newInstance();
        galleryDialog.setInitialItem(mediaItem);
        galleryDialog.setCallBack(this);
        galleryDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onItemClick(MediaItem mediaItem) {
        showGalleryDialog(mediaItem);
    }

    /**
     * Selection may have changed inside the gallery dialog, so both the strip and the grid are
     * refreshed.
     */
    @Override
    public void onConfirmed() {
        onCheckStateChanged();
        currentFragment.refreshMediaGrid();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckStateChanged() {
        // Does nothing until initSelectedPicsList has created the adapter.
        if (selectedPicsAdapter == null) return;
        selectedPicsAdapter.refresh();
        // For example, with 2 items selected and a maximum of 9, the button shows the str_done
        // text followed by " (2/9)".
        binding.doneButton.setText(ResourceUtil.getString(R.string.str_done) + " (" + selectedItems.count() + "/" +
                selectedItems.maxCount() + ")");
        if (selectedItems.count() > 0) {
            binding.selectedContainer.setVisibility(View.VISIBLE);
        } else {
            binding.selectedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        logger.debug("onActivityResult requestCode:{}, resultCode:{}, data:{}", requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // When this result arrives and camera permission is now held, the method stores the
        // CAMERA_PERMISSION_NEVER_ASK flag and opens the camera into cameraImageFile.
        if (requestCode == 109) {
            if (PermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
                SharedPrefUtils.getInstance().putBoolean("CAMERA_PERMISSION_NEVER_ASK", true);
                ActivityUtil.openCamera(this, cameraImageFile);
            }
        }
        // Crops the captured file into a new, uniquely named JPEG in the app's external pictures
        // directory. If that file can't be created, the warning is logged and no crop starts.
        if (requestCode == 106) {
            File bmpDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            try {
                File destinationBmp = File.createTempFile("destination_" + TimeUtil.getTimeStamp(), ".jpeg", bmpDir);
                Uri source = Uri.fromFile(cameraImageFile);
                Uri destination = Uri.fromFile(destinationBmp);

                ActivityUtil.cropWithPermission(PhotoSelectorActivity.this, source, destination);
            } catch (IOException e) {
                logger.warn("failed to create crop destination file", e);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            try {
                final Uri resultUri = UCrop.getOutput(data);
                MediaItem item = new MediaItem();
                item.setMimeType(MimeType.JPEG.toString());
                item.setUri(resultUri);
                selectedItems.add(item);
                onCheckStateChanged();
            } catch (Exception e) {
                logger.warn("failed to upload image", e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActPhotoSelectorLayoutBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        selectedItems.onCreate(savedInstanceState);
        // add_count caps the selection and defaults to 0 when the extra is absent.
        selectedItems.setMaxSelectable(getIntent().getIntExtra("add_count", 0));

        initSelectedPicsList();

        // Must be assigned before the pager adapter is set, because getItem returns this field.
        currentFragment = new LocalGallerySelectFragment();

        pagerAdapter = new PhotoGridPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // With a single page, the limit of 1 keeps no extra pages alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setCurrentItem(0);

        File bmpDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            cameraImageFile = File.createTempFile("destination", ".jpeg", bmpDir);
        } catch (IOException e) {
            logger.warn("failed to create camera capture file", e);
        }


        binding.titleView.setOnNavigationListener(navigationListener);

        binding.doneButton.setOnClickListener(this::onDoneClick);

    }

    /**
     * Left empty without calling super, so this method saves nothing for the activity or its
     * fragments; the annotation silences the lint check for the missing super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // disable
    }

    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        // Opens the camera directly when permission is already held; otherwise it requests CAMERA
        // with request code 3.
        @Override
        public void onRightClick() {
            if (PermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
                ActivityUtil.openCamera(PhotoSelectorActivity.this, cameraImageFile);
            } else {
                ActivityCompat.requestPermissions(PhotoSelectorActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 3);
            }
        }

        @Override
        public void onTitleClick() {

        }
    };

    /**
     * One-page adapter. The list starts with a single null slot, so getCount is 1 and set(0, ...)
     * in getItem doesn't throw.
     */
    private class PhotoGridPagerAdapter extends FragmentStatePagerAdapter {

        private List<BaseSelectFragment> fragments = new ArrayList<>(Arrays.asList(new BaseSelectFragment[1]));

        public PhotoGridPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Always returns the activity's currentFragment and records it in the slot for that
            // position.
            BaseSelectFragment fragment = currentFragment;
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
