/*
 * Empty class with no fields or methods of its own.
 */
package com.obtafen.android.app.data;

public class LanguageSettingGuide {


}
