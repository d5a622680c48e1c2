/*
 * Runs the album and media queries off the main thread with AsyncTask, turns each content-provider
 * cursor into a list of entities, and hands the list to the registered callback. loadAlbums and
 * loadMedia each cancel their own earlier task before starting a new one, and both use the serial
 * executor so queued queries run one at a time. onPreExecute sends the start event on the main
 * thread, doInBackground reads the cursor, and onPostExecute delivers the list. The callback field
 * is read when the result is delivered, so a callback set after a load starts still gets the
 * result.
 */
package com.obtafen.android.app.mvp.photoselector.Loader.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.core.os.CancellationSignal;

import com.obtafen.android.app.mvp.photoselector.Loader.PhotoLoader;
import com.obtafen.android.app.mvp.photoselector.entity.Album;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.helper.ContentProviderHelper;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("StaticFieldLeak")
public class LocalPhotoLoader implements PhotoLoader {

    private static final Logger logger = LoggerFactory.getLogger(LocalPhotoLoader.class);

    private PhotoLoaderCallBack callBack;
    private Context context;
    /**
     * At most one album task and one media task are kept; each new load cancels the old task and
     * then replaces this reference.
     */
    private AsyncTask<Void, Void, List<Album>> albumTask;
    private AsyncTask<Void, Void, List<MediaItem>> mediaTask;

    public LocalPhotoLoader(Context context) {
        this.context = context;
    }

    /**
     * A null cursor gives an empty list rather than null, so callers always get a list back.
     */
    private List<Album> queryAlbums() {
        CancellationSignal signal = new CancellationSignal();
        Cursor cursor = ContentProviderHelper.queryAlbums(context, signal, true);

        List<Album> albums = new LinkedList<>();

        while (cursor != null && cursor.moveToNext()) {
            albums.add(Album.fromCursor(cursor));
        }

        if (cursor != null) {
            cursor.close();
        }

        return albums;
    }

    private List<MediaItem> queryMediaItems(Album album) {
        CancellationSignal signal = new CancellationSignal();
        Cursor cursor = ContentProviderHelper.queryAlbumMedia(context, signal, album);

        List<MediaItem> mediaItems = new LinkedList<>();
        while (cursor != null && cursor.moveToNext()) {
            mediaItems.add(MediaItem.fromCursor(cursor));
        }

        if (cursor != null) {
            cursor.close();
        }

        return mediaItems;
    }

    @Override
    public void loadMedia(Album album) {

        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a slower earlier
        // album choice cannot overwrite the newer media list.
        if (mediaTask != null) {
            mediaTask.cancel(true);
        }

        mediaTask = new AsyncTask<Void, Void, List<MediaItem>>() {
            @Override
            protected List<MediaItem> doInBackground(Void... voids) {
                // Covers a cancel that lands while the task waits in the serial queue; returning
                // null does no harm because a cancelled task's result never reaches onPostExecute.
                if (isCancelled()) {
                    return null;
                }

                return queryMediaItems(album);
            }

            @Override
            protected void onPostExecute(List<MediaItem> list) {
                if (callBack != null) {
                    // The list may be empty but is not null here, because null only comes from a
                    // cancelled task.
                    callBack.onMediaLoaded(list, null);
                }
            }

            @Override
            protected void onPreExecute() {
                if (callBack != null) {
                    callBack.onMediaLoadStart();
                }
            }
        };

        // The serial executor runs tasks one after another, so album and media queries never
        // overlap.
        mediaTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void loadMore() {
        // Only logs; no data is loaded and no callback fires.
        logger.debug("tryLoadMore ...");
    }

    @Override
    public void loadAlbums() {
        if (albumTask != null) {
            albumTask.cancel(true);
        }

        albumTask = new AsyncTask<Void, Void, List<Album>>() {
            @Override
            protected List<Album> doInBackground(Void... voids) {
                if (isCancelled()) {
                    return null;
                }
                List<Album> albums = queryAlbums();

                return albums;
            }

            @Override
            protected void onPostExecute(List<Album> list) {
                if (callBack != null) {
                    callBack.onAlbumsLoaded(list);
                }
            }

            @Override
            protected void onPreExecute() {
                if (callBack != null) {
                    callBack.onAlbumLoadStart();
                }
            }
        };

        albumTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void setCallBack(PhotoLoaderCallBack callBack) {
        this.callBack = callBack;
    }
}
