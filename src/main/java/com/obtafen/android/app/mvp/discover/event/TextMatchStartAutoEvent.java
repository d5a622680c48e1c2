/*
 * An empty class with no fields or methods, so its type alone carries meaning.
 */
package com.obtafen.android.app.mvp.discover.event;

public class TextMatchStartAutoEvent {
}
