/*
 * An empty marker type: it carries no data, only its class.
 */
package com.obtafen.android.app.mvp.discover;

public class PaySuccessByTextMatchEvent {
}
