package com.obtafen.android.app.event;

/**
 * Field-less event class that signals by its type alone.
 */
public class TextMatchEnterCloseEvent {

}
