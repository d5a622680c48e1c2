/*
 * Stand-in for io.agora.rtc2.IMediaRecorderCallback of the Agora RTC SDK, with the members the
 * app's code implements.
 */
package io.agora.rtc2;

public interface IMediaRecorderCallback {
    void onRecorderStateChanged(int state, int error);

    void onRecorderInfoUpdated(RecorderInfo info);
}
