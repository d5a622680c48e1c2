/*
 * Empty marker that DailyTaskHelper.refresh2 posts when notifyFinished is true.
 */
package com.obtafen.android.app.event;

public class DailyEventFinishEvent {
}
