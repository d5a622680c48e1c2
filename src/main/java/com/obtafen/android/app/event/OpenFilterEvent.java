/*
 * Empty event class; subscribers react to its type alone, with no payload.
 */
package com.obtafen.android.app.event;

public class OpenFilterEvent {

}
