/*
 * Declares a final class with no members, so it holds nothing yet.
 */
package com.obtafen.android.app.widget.dialog;

public final class DialogConstants
{
}
