/*
 * An empty class with no fields or methods of its own.
 */
package com.obtafen.android.app.event;

public class SubscriptionChangeStickyEvent {
}
