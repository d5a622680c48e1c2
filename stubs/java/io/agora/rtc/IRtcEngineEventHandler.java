/*
 * Stand-in for io.agora.rtc.IRtcEngineEventHandler, the Agora RTC SDK 3.x name of the event
 * handler. The app's code reads only its nested types (AudioVolumeInfo, RemoteVideoStats) and hands
 * them on from the 4.x handler, so this class extends the 4.x one and its nested types are the
 * 4.x types.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler extends io.agora.rtc2.IRtcEngineEventHandler {
}
