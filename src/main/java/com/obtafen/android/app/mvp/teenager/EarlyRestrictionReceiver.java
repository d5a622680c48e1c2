/*
 * Handles the daily 21:59 alarm from TimeRestrictionManager by calling
 * MPVerifyHelper.notifyTwoPInviteEnded, with no time check.
 */
package com.obtafen.android.app.mvp.teenager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EarlyRestrictionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MPVerifyHelper.INSTANCE.notifyTwoPInviteEnded();
    }
}
