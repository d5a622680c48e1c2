/*
 * Describes one media-store bucket, or the all-media album when its id equals ALBUM_ID_ALL.
 * fromCursor builds an album from one row of the five COLUMN_ columns, turning the cover id into
 * an image or video content URI by its MIME type. createDefault builds the all-media album, and
 * getDisplayName swaps in a localized name for that album or for a missing name.
 */
package com.obtafen.android.app.mvp.photoselector.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;

/**
 * One media-store bucket (a folder of photos), or the album of all media when its id is ALBUM_ID_ALL.
 * Rows come from ContentProviderHelper.queryAlbums.
 */
public class Album {

    /**
     * The string "-1"; isAll compares ids against it with equals.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    /** Columns of the cursor that ContentProviderHelper.queryAlbums returns. */
    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    public static final String COLUMN_COVER_ID = "cover_id";
    public static final String COLUMN_COVER_MIME = "cover_mime_type";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album fromCursor(Cursor cursor) {
        // The cursor must hold every COLUMN_ column and sit on the row to read.
        long coverId = cursor.getLong(cursor.getColumnIndex(COLUMN_COVER_ID));
        String mime = cursor.getString(cursor.getColumnIndex(COLUMN_COVER_MIME));
        Uri coverUri = null;
        // A cover id of 0 or less leaves coverUri null, which the album adapters show as an empty
        // image.
        if (coverId > 0) {
            // A MIME type starting with "video", such as "video/mp4", picks the video collection;
            // "image/jpeg" or a null type picks the images collection. For cover id 42 of a video
            // the URI is the video collection URI with 42 appended.
            Uri collection = mime != null && mime.startsWith("video")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            coverUri = ContentUris.withAppendedId(collection, coverId);
        }
        return new Album(
                cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_ID)),
                coverUri,
                cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_NAME)),
                cursor.getLong(cursor.getColumnIndex(COLUMN_COUNT)));
    }

    /**
     * The album of all media, which the selector shows first.
     */
    public static Album createDefault() {
        // Has no cover and a count of 0.
        return new Album(ALBUM_ID_ALL, null, ResourceUtil.getString(R.string.photo_selector_recent_photo), 0);
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    public boolean isAll() {
        // Calling equals on the constant means a null id simply gives false.
        return ALBUM_ID_ALL.equals(id);
    }

    public String getDisplayName() {
        // The all-media album always shows the localized name, whatever name it was built with; a
        // null name falls back to it too.
        if (isAll() || displayName == null) {
            return ResourceUtil.getString(R.string.photo_selector_recent_photo);
        }
        return displayName;
    }
}
