/*
 * Stand-in for io.agora.rtc2.ChannelMediaOptions of the Agora RTC SDK (4.x): the options the app
 * sets when it joins a channel.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
}
