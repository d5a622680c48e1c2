/*
 * Single-select page over device storage, loading media through a LocalPhotoLoader. In onStart it
 * registers itself as storage-permission listener on a hosting PhotoSingleSelectorActivity, loads
 * media when permission is already held and updates the permission views; onDestroyView removes
 * the registration. updatePermissionView switches between the media content and the permission
 * hint, using a saved "never ask" flag to choose the hint text and which button shows.
 */
package com.obtafen.android.app.mvp.photoselector.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseStorageActivity;
import com.obtafen.android.app.mvp.photoselector.Loader.PhotoLoader;
import com.obtafen.android.app.mvp.photoselector.Loader.impl.LocalPhotoLoader;
import com.obtafen.android.app.mvp.photoselector.PhotoSingleSelectorActivity;
import com.obtafen.android.app.mvp.photoselector.entity.Album;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.SharedPrefUtils;

/**
 * Single-select page over device storage. Until storage access is granted the grid is hidden and
 * the hint offers the permission request (or, once the user chose never to be asked, the app
 * settings).
 */
public class LocalGallerySingleSelectFragment extends BaseSingleSelectFragment implements BaseStorageActivity.OnStoragePermissionListener {

    /**
     * Reads the permission and the saved flag on every call, so it can be run again after any
     * permission change.
     */
    private void updatePermissionView() {
        if (PermissionUtil.hasStoragePermission()) {
            hintText.setVisibility(View.GONE);
            settingsHint.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            // False when the flag was never stored.
            boolean savedDenied = SharedPrefUtils.getInstance().getBoolean("STORAGE_PERMISSION_NEVER_ASK", false);
            // The flag picks the text explaining that access is off rather than the one asking for
            // it.
            hintText.setText(savedDenied ? R.string.photo_tips_no_permission : R.string.photo_tips_need_permission);
            hintText.setVisibility(View.VISIBLE);
            // settingsHint is the request button and actionButton the settings button
            settingsHint.setVisibility(savedDenied ? View.GONE : View.VISIBLE);
            actionButton.setVisibility(savedDenied ? View.VISIBLE : View.GONE);
            // Media stays hidden until storage access is granted.
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        // The views are switched before the load starts.
        updatePermissionView();
        updateSelection(false, false);
    }

    @Override
    public void onStoragePermissionRationale(boolean shouldShow) {
    }

    @Override
    public void onStoragePermissionResult(boolean permissionGranted) {
        // Only the views change here; loading happens in onStoragePermissionGranted and onStart.
        updatePermissionView();
    }

    @Override
    public void onCameraReady() {
        // ignore
    }

    @Override
    protected PhotoLoader createLoader() {
        // Reads media from device storage.
        return new LocalPhotoLoader(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts on the album of all media, so the first update loads media rather than albums.
        currentAlbum = Album.createDefault();
    }

    @Override
    public void onDestroyView() {
        // Unregisters so the activity stops calling back once the views this listener touches are
        // gone.
        if (getActivity() instanceof PhotoSingleSelectorActivity) {
            ((PhotoSingleSelectorActivity) getActivity()).setOnStoragePermissionListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a PhotoSingleSelectorActivity host gets the registration, the load and the view
        // update.
        if (getActivity() instanceof PhotoSingleSelectorActivity) {
            ((PhotoSingleSelectorActivity) getActivity()).setOnStoragePermissionListener(this);
            // Permission is checked again at each start, so coming back after granting it, for
            // example from the settings screen, loads the media.
            if (PermissionUtil.hasStoragePermission()) {
                updateSelection(false, false);
            }
            updatePermissionView();
        }
    }
}
