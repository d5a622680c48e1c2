/*
 * Field-less event class whose type alone carries its meaning.
 */
package com.obtafen.android.app.event;

public class FreeCoinsCompleteTimeUpEvent {
}
