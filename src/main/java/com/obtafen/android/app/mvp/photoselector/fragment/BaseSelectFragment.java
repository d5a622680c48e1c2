/*
 * Base for a photo-picker screen that shows either an album list or a three-column grid of one
 * album's media, fed by a PhotoLoader a subclass supplies. Setup follows the lifecycle: onAttach
 * takes the host as SelectionProvider and optional check listener, onCreateView binds the layout,
 * onViewCreated builds both lists, and onActivityCreated creates the loader and registers this
 * fragment as its callback. An album tap or the back button changes currentAlbum.
 * updateAlbumHeader then asks the loader for media or albums, and the results arrive in
 * onMediaLoaded or onAlbumsLoaded.
 */
package com.obtafen.android.app.mvp.photoselector.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.photoselector.Loader.PhotoLoader;
import com.obtafen.android.app.mvp.photoselector.PhotoSelectorActivity;
import com.obtafen.android.app.mvp.photoselector.adapter.AlbumsAdapter;
import com.obtafen.android.app.mvp.photoselector.adapter.MediaItemAdapter;
import com.obtafen.android.app.mvp.photoselector.entity.Album;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.mvp.photoselector.view.MediaGridInset;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.widget.recycleview.ScrollEndListener;
import com.obtafen.android.databinding.FragPhotoSelectGridLayoutBinding;

import java.util.List;

public abstract class BaseSelectFragment extends BaseFragment implements MediaItemAdapter.CheckStateListener,
  PhotoLoader.PhotoLoaderCallBack, AlbumsAdapter.OnAlbumClickListener {

  /**
   * Implemented by the host activity; the selection collection it returns is handed to the media
   * grid adapter.
   */
  public interface SelectionProvider {
    SelectedItemCollection getSelectedItemCollection();
  }

  private FragPhotoSelectGridLayoutBinding binding;
  /** Loader to query albums and media items */
  PhotoLoader photoLoader;

  private AlbumsAdapter albumsAdapter;
  private MediaItemAdapter mediaAdapter;

  /** Provides access to the selected item collection */
  private SelectionProvider selectionProvider;
  private MediaItemAdapter.CheckStateListener checkStateListener;

  /** Album that should be displayed */
  Album currentAlbum;

  View contentView;
  View permissionView;

  TextView hintText;
  View actionButton, settingsButton;
  /**
   * userVisible and resumed together gate the visibility hooks: onResume and setUserVisibleHint
   * call them only when both conditions hold, whichever becomes true last.
   */
  private boolean userVisible;
  private boolean resumed;

  private void initAlbumList() {
    albumsAdapter = new AlbumsAdapter(getContext());
    albumsAdapter.setOnAlbumClickListener(this);
    binding.albumList.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.albumList.setAdapter(albumsAdapter);
    // Reaching the end of the list asks the loader for the next page. The loader is only created
    // later, in onActivityCreated, so it may still be null here.
    binding.albumList.addOnScrollListener(new ScrollEndListener() {
      @Override public void onScrollEnd(RecyclerView recyclerView) {
        if (photoLoader != null) photoLoader.loadMore();
      }
    });
  }

  private void initMediaGrid() {
    // Relies on selectionProvider from onAttach and binding from onCreateView, so this must run
    // after both.
    mediaAdapter = new MediaItemAdapter(selectionProvider.getSelectedItemCollection(), binding.mediaList);
    mediaAdapter.setCheckStateListener(this);
    binding.mediaList.setHasFixedSize(true);
    binding.mediaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    binding.mediaList.addItemDecoration(new MediaGridInset(3, DensityUtil.dpToPx(2.0F), false));
    binding.mediaList.setAdapter(mediaAdapter);
    binding.mediaList.addOnScrollListener(new ScrollEndListener() {
      @Override public void onScrollEnd(RecyclerView recyclerView) {
        if (photoLoader != null) photoLoader.loadMore();
      }
    });
  }

  /**
   * A null currentAlbum means the album overview: the album list is reloaded and the back button
   * hidden. Otherwise that album's media are loaded and its display name becomes the title.
   * photoLoader is used unguarded, so this must not run before onActivityCreated.
   */
  protected void updateAlbumHeader() {
    if (currentAlbum == null) {
      resetLoader();
      binding.backButton.setVisibility(View.INVISIBLE);
      binding.titleText.setText(getString(R.string.photo_selector_recent_photo));
    } else {
      loadAlbum(currentAlbum);
      binding.backButton.setVisibility(View.VISIBLE);
      binding.titleText.setText(currentAlbum.getDisplayName());
    }
  }

  protected abstract PhotoLoader createLoader();

  @Override public void onMediaLoadStart() {

  }

  @Override public void onAlbumLoadStart() {

  }

  @Override public void onAlbumClick(Album item, RecyclerView.ViewHolder holder) {
    currentAlbum = item;
    updateAlbumHeader();
  }

  public void resetAlbum() {
    currentAlbum = null;
    updateAlbumHeader();
  }

  /**
   * With a PhotoSelectorActivity host this asks the activity to request storage permission. With
   * any other host, or when ActivityUtil reports the activity invalid, it returns without effect.
   */
  public void finishWithResult() {
    if (ActivityUtil.isActivityInvalid(getActivity())) {
      return;
    }

    if (getActivity() instanceof PhotoSelectorActivity) {
      PhotoSelectorActivity activity = (PhotoSelectorActivity) getActivity();
      activity.requestStoragePermission();
    }
  }

  public void openAppSettings() {
    if (ActivityUtil.isActivityInvalid(getActivity())) {
      return;
    }
    ActivityUtil.openAppSettings(getActivity());
  }

  /**
   * Empty hook for subclasses, reached from onResume or setUserVisibleHint once the fragment is
   * both resumed and visible.
   */
  public void onBecomeVisible() {

  }

  /**
   * Forwards grid check changes to the host, but only if the host implements CheckStateListener.
   */
  @Override public void onCheckStateChanged() {
    if (checkStateListener != null) {
      checkStateListener.onCheckStateChanged();
    }
  }

  public void onBecomeHidden() {

  }

  public void refreshMediaGrid() {
    if (mediaAdapter != null) {
      mediaAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // photoLoader is assigned only here, so loading calls are valid from this point on.
    photoLoader = createLoader();
    photoLoader.setCallBack(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (!(context instanceof SelectionProvider)) {
      throw new IllegalStateException("Context must implement SelectionProvider.");
    }
    selectionProvider = (SelectionProvider) context;

    if (context instanceof MediaItemAdapter.CheckStateListener) {
      checkStateListener =
        (MediaItemAdapter.CheckStateListener) context;
    }
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragPhotoSelectGridLayoutBinding.bind(inflater.inflate(R.layout.frag_photo_select_grid_layout, container, false));
    contentView = binding.contentLayout;
    permissionView = binding.permissionLayout;
    hintText = binding.permissionHint;
    actionButton = binding.requestPermissionButton;
    settingsButton = binding.settingsButton;
    return binding.getRoot();
  }

  /**
   * Unregisters this fragment as the loader's callback.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if(photoLoader != null) {
      photoLoader.setCallBack(null);
    }
  }

  @Override public void onPause() {
    resumed = false;
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    resumed = true;
    if (userVisible) {
      onBecomeVisible();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initAlbumList();
    initMediaGrid();
    binding.backButton.setOnClickListener(v -> onResetAlbumClick(v));
    binding.requestPermissionButton.setOnClickListener(v -> onDoneClick(v));
    binding.settingsButton.setOnClickListener(v -> onSettingsClick(v));
  }

  private void onResetAlbumClick(View v) {
    resetAlbum();
  }

  private void onDoneClick(View v) {
    finishWithResult();
  }

  private void onSettingsClick(View v) {
    openAppSettings();
  }

  private void resetLoader() {
    photoLoader.loadAlbums();
  }

  private void loadAlbum(@NonNull Album album) {
    photoLoader.loadMedia(album);
  }

  /**
   * Records visibility and calls the matching hook at once if already resumed; otherwise onResume
   * calls onBecomeVisible later.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;
    if (resumed) {
      if (isVisibleToUser) {
        onBecomeVisible();
      } else {
        onBecomeHidden();
      }
    }
  }

  /**
   * Raises the media grid above its siblings and hands it the items. The title changes only for a
   * non-empty titleTemp, otherwise the current title stays.
   */
  @Override public void onMediaLoaded(List<MediaItem> items, String titleTemp) {
    binding.mediaList.setVisibility(View.VISIBLE);
    binding.mediaList.bringToFront();
    mediaAdapter.setItems(items);
    if (!TextUtils.isEmpty(titleTemp))
      binding.titleText.setText(titleTemp);
    binding.backButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAlbumsLoaded(List<Album> albums) {
    // Returning to the album list resets the title to the recent-photos string and hides the back
    // button.
    binding.albumList.setVisibility(View.VISIBLE);
    binding.albumList.bringToFront();
    albumsAdapter.setAlbums(albums);
    binding.titleText.setText(getString(R.string.photo_selector_recent_photo));
    binding.titleText.setVisibility(View.VISIBLE);
    binding.backButton.setVisibility(View.INVISIBLE);
  }
}
