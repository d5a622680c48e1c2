/*
 * Local-gallery picker screen that gates its content on storage permission. Without permission a
 * permission panel replaces the content; with it, the default album's media load through a
 * LocalPhotoLoader. From onStart until onDestroyView it registers itself as the storage permission
 * listener of a PhotoSelectorActivity host.
 */
package com.obtafen.android.app.mvp.photoselector.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseStorageActivity;
import com.obtafen.android.app.mvp.photoselector.Loader.PhotoLoader;
import com.obtafen.android.app.mvp.photoselector.Loader.impl.LocalPhotoLoader;
import com.obtafen.android.app.mvp.photoselector.PhotoSelectorActivity;
import com.obtafen.android.app.mvp.photoselector.entity.Album;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.SharedPrefUtils;

public class LocalGallerySelectFragment extends BaseSelectFragment implements BaseStorageActivity.OnStoragePermissionListener {

  private void updatePermissionView() {
    // With permission the content shows. Without it, the saved never-ask flag (default false)
    // picks the hint and the visible button: the request button while the flag is unset, the
    // settings button once it is set.
    if (PermissionUtil.hasStoragePermission()) {
      permissionView.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
    } else {
      boolean savedDenied = SharedPrefUtils.getInstance().getBoolean("STORAGE_PERMISSION_NEVER_ASK", false);
      int hintResId = savedDenied ? R.string.photo_tips_no_permission : R.string.photo_tips_need_permission;
      hintText.setText(hintResId);
      actionButton.setVisibility(savedDenied ? View.GONE : View.VISIBLE);
      settingsButton.setVisibility(savedDenied ? View.VISIBLE : View.GONE);
      permissionView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the content and starts loading for currentAlbum.
   */
  @Override public void onStoragePermissionGranted() {
    permissionView.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);
    updateAlbumHeader();
  }

  @Override public void onStoragePermissionRationale(boolean shouldShow) {}

  /**
   * Refreshes the panels without starting a load.
   */
  @Override
  public void onStoragePermissionResult(boolean permissionGranted) {
    updatePermissionView();
  }

  @Override
  protected PhotoLoader createLoader() {
    return  new LocalPhotoLoader(getContext());
  }

  @Override public void onCameraReady() {
    // ignore
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Set after super has created the loader, so updateAlbumHeader loads this default album's
    // media rather than the album list.
    currentAlbum = Album.createDefault();
  }

  @Override
  public void onDestroyView() {
    if (getActivity() instanceof PhotoSelectorActivity) {
      PhotoSelectorActivity activity = (PhotoSelectorActivity) getActivity();
      activity.setOnStoragePermissionListener(null);
    }
    super.onDestroyView();
  }

  @Override public void onStart() {
    super.onStart();
    if (getActivity() instanceof PhotoSelectorActivity) {
      PhotoSelectorActivity activity = (PhotoSelectorActivity) getActivity();
      activity.setOnStoragePermissionListener(this);
      // Media load only when permission is already held; the panels are refreshed either way.
      if (PermissionUtil.hasStoragePermission()) {
        updateAlbumHeader();
      }
      updatePermissionView();
    }
  }

}
