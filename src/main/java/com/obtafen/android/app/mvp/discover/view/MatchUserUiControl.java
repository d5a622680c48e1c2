/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.obtafen.android.app.mvp.discover.view;

public class MatchUserUiControl {}
