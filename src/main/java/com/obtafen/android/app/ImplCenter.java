/*
 * An empty public class with no fields or methods of its own.
 */
package com.obtafen.android.app;

public class ImplCenter {
}
