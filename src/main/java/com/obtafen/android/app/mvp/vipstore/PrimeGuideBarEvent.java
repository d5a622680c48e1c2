/*
 * An empty class with no fields or methods, carrying no data beyond its type.
 */
package com.obtafen.android.app.mvp.vipstore;

public class PrimeGuideBarEvent {
}
