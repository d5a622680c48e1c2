/*
 * Queries the external media store through one shared filter from mediaTypeSelection, which turns
 * the configured image/video choice into a selection with "?" placeholders and fills the argument
 * list in the same order. queryAlbums reads the whole newest-first result once, groups rows by
 * bucket id in first-seen order and returns an in-memory cursor with one row per bucket.
 * queryAlbumMedia narrows the same filter to one bucket and hands back the provider's cursor
 * itself, which the caller must close. Both return null instead of throwing when the query fails.
 */
package com.obtafen.android.app.mvp.photoselector.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;

import com.obtafen.android.app.mvp.photoselector.SelectionConfig;
import com.obtafen.android.app.mvp.photoselector.entity.Album;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Media-store queries of the photo selector. Which media count (images, videos or both) follows
 * SelectionConfig.
 */
public final class ContentProviderHelper {

    private static final Logger logger = LoggerFactory.getLogger(ContentProviderHelper.class);

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String COLUMN_BUCKET_ID = "bucket_id";
    private static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    private static final String COLUMN_DURATION = "duration";
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    private ContentProviderHelper() {
    }

    /**
     * Arguments are appended to args, so a caller that adds its own "?" condition must add its
     * argument after this call for the order to match. Rows of size 0 are left out in every case.
     * Example: with both images and videos allowed the result is "(media_type=? OR media_type=?)
     * AND _size>0" with args image, video.
     */
    private static String mediaTypeSelection(List<String> args) {
        SelectionConfig config = SelectionConfig.getInstance();
        // The parentheses bind the OR of the mixed case before the size test and any bucket
        // condition appended later.
        StringBuilder selection = new StringBuilder("(");
        if (config.isOnlyImage()) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (config.isOnlyVideo()) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? OR ")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        selection.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        return selection.toString();
    }

    /**
     * One row per bucket (columns as Album.fromCursor reads them), newest cover first; with
     * includeAll, a first row for the album of all media. Null when the media store can't be read.
     */
    public static Cursor queryAlbums(Context context, CancellationSignal signal, boolean includeAll) {
        List<String> args = new ArrayList<>();
        String selection = mediaTypeSelection(args);
        String[] projection = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.MIME_TYPE,
                COLUMN_BUCKET_ID,
                COLUMN_BUCKET_NAME
        };
        Cursor media;
        try {
            // A cancelled signal makes the query throw OperationCanceledException, a
            // RuntimeException, so cancellation also ends in null here.
            media = ContentResolverCompat.query(context.getContentResolver(), QUERY_URI, projection,
                    selection, args.toArray(new String[0]), ORDER_BY, signal);
        } catch (RuntimeException e) {
            logger.warn("queryAlbums failed", e);
            return null;
        }
        if (media == null) {
            return null;
        }

        // Keyed by bucket id; insertion order is the order of each bucket's newest item, so albums
        // come out sorted by their cover's date. Each value is already a full output row: bucket
        // id, name, cover id, cover MIME, count.
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        long total = 0;
        long allCoverId = 0;
        String allCoverMime = null;
        try {
            while (media.moveToNext()) {
                long id = media.getLong(0);
                String mime = media.getString(1);
                String bucketId = media.getString(2);
                String bucketName = media.getString(3);
                // The first row of the newest-first result becomes the cover of the all-media
                // album.
                if (total == 0) {
                    allCoverId = id;
                    allCoverMime = mime;
                }
                total++;
                Object[] row = buckets.get(bucketId);
                if (row == null) {
                    // rows are newest first, so the first item of a bucket is its cover
                    buckets.put(bucketId, new Object[]{bucketId, bucketName, id, mime, 1L});
                } else {
                    // Slot 4 holds the count as a Long; e.g. three items in one bucket go 1L, 2L,
                    // 3L.
                    row[4] = (Long) row[4] + 1;
                }
            }
        } finally {
            // Closed in finally so the provider cursor is released even if a getter throws; only
            // the MatrixCursor leaves this method.
            media.close();
        }

        MatrixCursor albums = new MatrixCursor(new String[]{
                Album.COLUMN_BUCKET_ID, Album.COLUMN_BUCKET_NAME, Album.COLUMN_COVER_ID,
                Album.COLUMN_COVER_MIME, Album.COLUMN_COUNT});
        if (includeAll) {
            // With no media at all this row has cover id 0, a null MIME and count 0; its name is
            // always null.
            albums.addRow(new Object[]{Album.ALBUM_ID_ALL, null, allCoverId, allCoverMime, total});
        }
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }

    /**
     * The media of album, newest first, with the columns MediaItem.fromCursor reads. Null when the
     * media store can't be read.
     */
    public static Cursor queryAlbumMedia(Context context, CancellationSignal signal, Album album) {
        List<String> args = new ArrayList<>();
        String selection = mediaTypeSelection(args);
        // A null album or the all-media album means no bucket condition; the bucket argument is
        // added after the media-type arguments to match placeholder order.
        if (album != null && !album.isAll()) {
            selection = selection + " AND " + COLUMN_BUCKET_ID + "=?";
            args.add(album.getId());
        }
        String[] projection = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                COLUMN_DURATION
        };
        try {
            // The cursor returned is open and is owned by the caller.
            return ContentResolverCompat.query(context.getContentResolver(), QUERY_URI, projection,
                    selection, args.toArray(new String[0]), ORDER_BY, signal);
        } catch (RuntimeException e) {
            logger.warn("queryAlbumMedia failed", e);
            return null;
        }
    }
}
