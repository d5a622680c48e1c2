/*
 * Declares no members, so it relies only on what the interface provides.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.view.StageOneTapView;

public class StageOneTapViewListener implements StageOneTapView.Listener {
}
