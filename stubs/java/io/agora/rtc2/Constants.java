/*
 * Stand-in for io.agora.rtc2.Constants of the Agora RTC SDK (4.x): the constants that the app's
 * code and the stand-in RtcEngine use, with the SDK's values.
 */
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int LOG_FILTER_OFF = 0;

    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_SUPPORTED = 4;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int ERR_NOT_IN_CHANNEL = 113;

    public static final int USER_OFFLINE_QUIT = 0;

    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;
    public static final int AUDIO_MIXING_STATE_FAILED = 714;
    public static final int AUDIO_MIXING_REASON_OK = 0;
    public static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 701;
    public static final int AUDIO_MIXING_REASON_STOPPED_BY_USER = 724;

    public enum ExternalVideoSourceType {
        VIDEO_FRAME,
        ENCODED_VIDEO_FRAME
    }

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY,
        VIDEO_SOURCE_CAMERA_SECONDARY,
        VIDEO_SOURCE_CUSTOM,
        VIDEO_SOURCE_REMOTE,
        VIDEO_SOURCE_UNKNOWN
    }
}
