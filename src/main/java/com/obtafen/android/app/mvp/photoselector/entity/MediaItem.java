/*
 * Represents one media store entry (id, MIME type, content Uri, size and duration), built from a
 * MediaStore cursor row or restored from a Parcel. The content Uri is derived from the id and MIME
 * type at construction: images and videos use their own collections, and anything else uses the
 * generic files collection. Equality and hashing cover id, MIME type, Uri, size and duration, but
 * not thumbUri or bucketName.
 */
package com.obtafen.android.app.mvp.photoselector.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.photoselector.helper.MimeType;

public class MediaItem implements Parcelable {

  public long id;

  public String mimeType, bucketName;
  public Uri uri;
  public Uri thumbUri;
  public long size;
  public long duration;

  /**
   * The cursor must be positioned on a row with the _ID, MIME_TYPE and SIZE columns plus a column
   * named duration. bucketName and thumbUri are left unset.
   */
  public static MediaItem fromCursor(Cursor cursor) {
    return new MediaItem(
      cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
      cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
      cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
      cursor.getLong(cursor.getColumnIndex("duration"))
    );
  }

  public Uri getUri() {
    return this.uri;
  }

  public MediaItem() {
  }

  /**
   * mimeType must be assigned before isImage and isVideo run, because they read the field to pick
   * the collection. For example, id 42 with an image MIME type gives the images external
   * collection Uri with 42 appended. A null or unrecognised type falls back to the external files
   * collection.
   */
  private MediaItem(long id, String mimeType, long size, long duration) {
    this.id = id;
    this.mimeType = mimeType;
    Uri contentUri;
    if (isImage()) {
      contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    } else if (isVideo()) {
      contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    } else {
      contentUri = MediaStore.Files.getContentUri("external");
    }
    Uri uri = ContentUris.withAppendedId(contentUri, id);
    this.uri = uri;
    this.size = size;
    this.duration = duration;
    this.thumbUri = null;
  }

  public String getMimeType() {
    return mimeType;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof MediaItem)) {
      return false;
    }

    MediaItem other = (MediaItem) o;
    // Two null MIME types, or two null Uris, count as equal; a null on only one side makes the
    // items differ.
    return id == other.id
      && ((mimeType != null && mimeType.equals(other.mimeType))
      || (mimeType == null && other.mimeType == null))
      && ((uri != null && uri.equals(other.uri)) || (uri == null && other.uri == null))
      && size == other.size
      && duration == other.duration;
  }

  public String getBucketName() {
    return bucketName;
  }

  public Uri getItemUri() {
    return uri;
  }

  public boolean isImage() {
    if (mimeType == null) return false;
    // Compares exactly, and so case-sensitively, against the string form of the MimeType
    // constants; a null type is never treated as an image.
    return mimeType.equals(MimeType.JPEG.toString())
      || mimeType.equals(MimeType.PNG.toString())
      || mimeType.equals(MimeType.GIF.toString())
      || mimeType.equals(MimeType.BMP.toString())
      || mimeType.equals(MimeType.WEBP.toString());
  }

  /**
   * A null mimeType or uri is skipped rather than hashed, so items that equals treats as the same
   * still get the same hash.
   */
  @Override public int hashCode() {
    int result = 1;
    result = 31 * result + ((Long) id).hashCode();
    if (mimeType != null) {
      result = 31 * result + mimeType.hashCode();
    }
    if (uri != null) {
      result = 31 * result + uri.hashCode();
    }
    result = 31 * result + ((Long) size).hashCode();
    result = 31 * result + ((Long) duration).hashCode();
    return result;
  }

  public boolean isVideo() {
    if (mimeType == null) return false;
    return mimeType.equals(MimeType.MPEG.toString())
      || mimeType.equals(MimeType.MP4.toString())
      || mimeType.equals(MimeType.QUICKTIME.toString())
      || mimeType.equals(MimeType.THREEGPP.toString())
      || mimeType.equals(MimeType.THREEGPP2.toString())
      || mimeType.equals(MimeType.MKV.toString())
      || mimeType.equals(MimeType.WEBM.toString())
      || mimeType.equals(MimeType.TS.toString())
      || mimeType.equals(MimeType.AVI.toString());
  }

  public void setBucketName(String bucketName) {
    this.bucketName = bucketName;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setThumbUri(Uri thumbUri) {
    this.thumbUri = thumbUri;
  }

  public void setUri(Uri uri) {
    this.uri = uri;
  }

  @Override
  public String toString() {
    return "MediaItem{" +
      ", mimeType='" + mimeType + '\'' +
      ", uri=" + uri +
      ", thumbUri=" + thumbUri +
      '}';
  }

  /**
   * Fields are written in exactly the order the Parcel constructor reads them; changing one side
   * without the other misreads every later field.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.mimeType);
    dest.writeParcelable(this.uri, 0);
    dest.writeParcelable(this.thumbUri, 1);
    dest.writeLong(this.size);
    dest.writeLong(this.duration);
  }

  private MediaItem(Parcel in) {
    this.id = in.readLong();
    this.mimeType = in.readString();
    this.uri = in.readParcelable(Uri.class.getClassLoader());
    this.thumbUri = in.readParcelable(Uri.class.getClassLoader());
    this.size = in.readLong();
    this.duration = in.readLong();
  }

  public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
    @Nullable @Override public MediaItem createFromParcel(Parcel source) {
      return new MediaItem(source);
    }

    @Override public MediaItem[] newArray(int size) {
      return new MediaItem[size];
    }
  };
}
