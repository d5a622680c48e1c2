/*
 * Serves recommendation list responses by panel number from a one-entry memory cache, then the
 * local store, then the remote source. A remote result is saved through setWallRefreshData and is
 * cached and delivered only after that save succeeds. refresh() drops the cached response and sets
 * the dirty flag, so the next read goes straight to remote until a remote save succeeds.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.WallRefreshSource;
import com.obtafen.android.app.data.source.local.WallRefreshLocalDataSource;
import com.obtafen.android.app.data.source.remote.WallRefreshRemoteDataSource;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp;

public class WallRefreshRepository implements WallRefreshSource {

  WallRefreshLocalDataSource mLocalDataSource;
  WallRefreshRemoteDataSource mRemoteDataSource;
  private boolean mCacheIsDirty = false;
  /**
   * The cached response, valid only for the panel number held in responsePanelNo.
   */
  private RecListResp response;
  /**
   * Panel number the cached response belongs to; a request for another panel bypasses the memory
   * cache.
   */
  private int responsePanelNo;

  public WallRefreshRepository() {
    mLocalDataSource = new WallRefreshLocalDataSource();
    mRemoteDataSource = new WallRefreshRemoteDataSource();
  }

  @Override
  public void getWallRefreshData(int panelNo, BaseDataSource.GetDataSourceCallback<RecListResp> callback) {
    // A dirty cache skips both memory and the local store.
    if (mCacheIsDirty) {
      getDataFromRemote(panelNo, callback);
    } else {
      // 如果不需要重新获取数据；并且数据已缓存在内存中，则直接获取缓存数据，不用重新去获取数据
      if (response != null && responsePanelNo == panelNo) {
        callback.onLoaded(response);
      } else {
        mLocalDataSource.getWallRefreshData(panelNo, new BaseDataSource.GetDataSourceCallback<RecListResp>() {
          @Override
          public void onLoaded(@NonNull RecListResp data) {

            // Example: with panel 1 cached, a request for panel 2 loads from the local store and
            // replaces the panel 1 entry.
            response = data;
            responsePanelNo = panelNo;
            callback.onLoaded(response);
          }

          @Override
          public void onDataNotAvailable() {
            getDataFromRemote(panelNo, callback);
          }
        });
      }
    }
  }

  private void getDataFromRemote(int panelNo, BaseDataSource.GetDataSourceCallback<RecListResp> callback) {
    mRemoteDataSource.getWallRefreshData(panelNo, new BaseDataSource.GetDataSourceCallback<RecListResp>() {
      @Override
      public void onDataNotAvailable() {
        callback.onDataNotAvailable();
      }

      @Override
      public void onLoaded(@NonNull RecListResp data) {
        setWallRefreshData(data, new BaseDataSource.SetDataSourceCallback<RecListResp>() {
          @Override
          public void onError() {
            // A failed local save keeps the cache dirty, so the next read retries remote.
            mCacheIsDirty = true;
            callback.onDataNotAvailable();
          }

          @Override
          public void onUpdated(@NonNull RecListResp data) {
            response = data;
            responsePanelNo = panelNo;
            callback.onLoaded(response);
            // The flag is cleared only after callback has received the saved response.
            mCacheIsDirty = false;
          }
        });
      }
    });
  }

  @Override
  public void setWallRefreshData(RecListResp data, BaseDataSource.SetDataSourceCallback<RecListResp> callback) {
    // Only forwards the local save result and leaves the memory cache unchanged; getDataFromRemote
    // updates that cache itself.
    mLocalDataSource.setWallRefreshData(data, new BaseDataSource.SetDataSourceCallback<RecListResp>() {
      @Override
      public void onError() {
        callback.onError();
      }

      @Override
      public void onUpdated(@NonNull RecListResp data) {
        callback.onUpdated(data);
      }
    });
  }

  @Override
  public void refresh() {
    // responsePanelNo is kept, but the null response forces a reload whatever panel is requested.
    response = null;
    mCacheIsDirty = true;
  }

  @Override
  public void setCurrentUser(OldUser user) {
    mRemoteDataSource.setCurrentUser(user);
    mLocalDataSource.setCurrentUser(user);
  }
}
