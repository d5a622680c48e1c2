/*
 * Backs a single-selection photo picker: an album list and a three-column media grid fed by a
 * PhotoLoader a subclass supplies. onAttach takes the host as SelectionProvider, onCreateView
 * binds the layout, onViewCreated builds both lists, and onActivityCreated creates the loader and
 * registers this fragment as its callback. The host shows the title: updateSelection reports the
 * shown album's name through onTitleUpdated. Loader results in onAlbumsLoaded and onMediaLoaded
 * only fill and raise the matching list.
 */
package com.obtafen.android.app.mvp.photoselector.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.obtafen.android.app.mvp.photoselector.PhotoSingleSelectorActivity;
import com.obtafen.android.app.mvp.photoselector.adapter.AlbumsSingleAdapter;
import com.obtafen.android.app.mvp.photoselector.adapter.MediaSingleItemAdapter;
import com.obtafen.android.app.mvp.photoselector.entity.Album;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.mvp.photoselector.view.MediaGridInset;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.widget.recycleview.ScrollEndListener;
import com.obtafen.android.databinding.FragPhotoSingleSelectGridLayoutBinding;

import java.util.List;

public abstract class BaseSingleSelectFragment extends BaseFragment implements MediaSingleItemAdapter.CheckStateListener,
  PhotoLoader.PhotoLoaderCallBack, AlbumsSingleAdapter.OnAlbumClickListener {

  /**
   * Implemented by the host activity, which shares its selection collection with the grid adapter
   * and receives the title reported by updateSelection.
   */
  public interface SelectionProvider {
    SelectedItemCollection getSelectedItemCollection();

    void onTitleUpdated(String title, boolean needSwitch);
  }

  private FragPhotoSingleSelectGridLayoutBinding binding;

  /** Loader to query albums and media items */
  PhotoLoader photoLoader;
  private AlbumsSingleAdapter albumsAdapter;
  private MediaSingleItemAdapter mediaAdapter;

  /** Provides access to the selected item collection */
  private SelectionProvider selectionProvider;
  private MediaSingleItemAdapter.CheckStateListener checkStateListener;

  /** Album that should be displayed */
  public Album currentAlbum;

  View contentView;
  TextView hintText;
  /**
   * In onCreateView, settingsHint is bound to the request-permission button and actionButton to
   * the settings button.
   */
  View settingsHint, actionButton;
  /**
   * userVisible and resumed together gate the visibility hooks: onResume and setUserVisibleHint
   * call them only when both conditions hold.
   */
  private boolean userVisible;
  private boolean resumed;

  private void initAlbumList() {
    albumsAdapter = new AlbumsSingleAdapter(getContext());
    albumsAdapter.setOnAlbumClickListener(this);
    binding.albumList.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.albumList.setAdapter(albumsAdapter);
    // Reaching the end of the list asks the loader for the next page. The loader is created later,
    // in onActivityCreated, so it may still be null.
    binding.albumList.addOnScrollListener(new ScrollEndListener() {
      @Override public void onScrollEnd(RecyclerView recyclerView) {
        if (photoLoader != null) photoLoader.loadMore();
      }
    });
  }

  private void initMediaGrid() {
    // Relies on selectionProvider from onAttach and binding from onCreateView, so this must run
    // after both.
    mediaAdapter = new MediaSingleItemAdapter(selectionProvider.getSelectedItemCollection(),
      binding.mediaList);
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

  protected abstract PhotoLoader createLoader();

  @Override public void onMediaLoadStart() {

  }

  @Override public void onAlbumLoadStart() {

  }

  /**
   * An album tap loads that album's media and reports its title with needSwitch true.
   */
  @Override public void onAlbumClick(Album item, RecyclerView.ViewHolder holder) {
    currentAlbum = item;
    updateSelection(false, true);
  }

  /**
   * With a PhotoSingleSelectorActivity host this asks the activity to request storage permission.
   * With any other host, or an invalid activity, it returns without effect.
   */
  public void finishWithResult() {
    if (ActivityUtil.isActivityInvalid(getActivity())) {
      return;
    }

    if (getActivity() instanceof PhotoSingleSelectorActivity) {
      PhotoSingleSelectorActivity activity = (PhotoSingleSelectorActivity) getActivity();
      activity.requestStoragePermission();
    }
  }

  public void openAppSettings() {
    if (ActivityUtil.isActivityInvalid(getActivity())) {
      return;
    }
    ActivityUtil.openAppSettings(getActivity());
  }

  public void onBecomeVisible() {

  }

  public void onBecomeHidden() {

  }

  /**
   * needUpdateAlbum true reloads the album list; false loads currentAlbum's media if one is set.
   * Either way the host gets the title only when currentAlbum is non-null. For example,
   * updateSelection(true, false) with an album still set reloads albums yet reports that album's
   * name with needSwitch false. photoLoader is used unguarded, so call this only after
   * onActivityCreated.
   */
  public void updateSelection(boolean needUpdateAlbum, boolean needSwitch) {
    if (needUpdateAlbum) {
      resetLoader();
    } else {
      if (currentAlbum != null) {
        loadAlbum(currentAlbum);
      }
    }
    if (selectionProvider != null && currentAlbum != null) {
      selectionProvider.onTitleUpdated(currentAlbum.getDisplayName(), needSwitch);
    }
  }

  /**
   * Forwards grid check changes to the host only if it implements CheckStateListener.
   */
  @Override public void onCheckStateChanged() {
    if (checkStateListener != null)
      checkStateListener.onCheckStateChanged();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // photoLoader is assigned only here.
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

    if (context instanceof MediaSingleItemAdapter.CheckStateListener) {
      checkStateListener =
        (MediaSingleItemAdapter.CheckStateListener) context;
    }
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragPhotoSingleSelectGridLayoutBinding.bind(inflater.inflate(R.layout.frag_photo_single_select_grid_layout, container, false));
    contentView = binding.contentLayout;
    hintText = binding.permissionHint;
    settingsHint = binding.requestPermissionButton;
    actionButton = binding.settingsButton;
    return binding.getRoot();
  }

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
    binding.requestPermissionButton.setOnClickListener(v -> onDoneClick(v));
    binding.settingsButton.setOnClickListener(v -> onSettingsClick(v));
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

  private void loadAlbum(Album album) {
    photoLoader.loadMedia(album);
  }

  /**
   * Records visibility and calls the matching hook at once if already resumed.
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
   * Fills and raises the grid; titleTemp is not used here.
   */
  @Override public void onMediaLoaded(List<MediaItem> items, String titleTemp) {
    binding.mediaList.setVisibility(View.VISIBLE);
    binding.mediaList.bringToFront();
    mediaAdapter.setItems(items);
  }

  @Override
  public void onAlbumsLoaded(List<Album> albums) {
    binding.albumList.setVisibility(View.VISIBLE);
    binding.albumList.bringToFront();
    albumsAdapter.setAlbums(albums);
  }
}
