/*
 * Declares an empty helper class that has no fields or methods.
 */
package com.obtafen.android.app.mvp.chat.helper;

public class ChatViewHelper {

}
