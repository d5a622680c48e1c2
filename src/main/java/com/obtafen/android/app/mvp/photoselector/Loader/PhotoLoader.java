/*
 * Declares how albums and their media are loaded, with results sent to a callback set through
 * setCallBack. Each load reports a start event first and then the loaded list.
 */
package com.obtafen.android.app.mvp.photoselector.Loader;

import com.obtafen.android.app.mvp.photoselector.entity.Album;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;

import java.util.List;

public interface PhotoLoader {

    /**
     * load 设备上所有相册
     */
    void loadAlbums();


    /**
     * load album 所有媒体数据
     *
     * @param album
     */
    void loadMedia(Album album);

    void loadMore();


    /**
     * 回调
     *
     * @param callBack
     */
    void setCallBack(PhotoLoaderCallBack callBack);

    interface PhotoLoaderCallBack {
        void onAlbumLoadStart();

        void onMediaLoadStart();

        void onAlbumsLoaded(List<Album> albums);

        /**
         * The text argument may be null; LocalPhotoLoader always passes null.
         */
        void onMediaLoaded(List<MediaItem> linkedList, String text);
    }
}
