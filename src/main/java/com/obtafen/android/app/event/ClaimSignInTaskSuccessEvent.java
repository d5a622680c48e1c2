/*
 * Empty marker that DailyTaskHelper posts once a reclaimed sign-in task is marked complete.
 */
package com.obtafen.android.app.event;

public class ClaimSignInTaskSuccessEvent {

}
