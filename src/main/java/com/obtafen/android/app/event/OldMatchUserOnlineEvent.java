package com.obtafen.android.app.event;

/**
 * the match user is online
 */
public class OldMatchUserOnlineEvent extends AbsGAPEvent {

}
