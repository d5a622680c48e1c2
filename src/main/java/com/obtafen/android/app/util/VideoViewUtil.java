package com.obtafen.android.app.util;

/**
 * Has no members. The looping prepared-listener is VideoViewUtil$1.
 */
public class VideoViewUtil {
}
