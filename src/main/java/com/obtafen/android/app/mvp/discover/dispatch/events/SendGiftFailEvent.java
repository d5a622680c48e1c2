/*
 * Empty message class carrying no data; not a BaseEvent.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

public class SendGiftFailEvent {
    public SendGiftFailEvent() {
    }
}
