/*
 * Handles the daily 22:00 alarm from TimeRestrictionManager. It leaves teenager mode only when
 * TimeUtil confirms restricted time, so a delivery outside that window does nothing.
 */
package com.obtafen.android.app.mvp.teenager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtafen.android.app.util.TimeUtil;

public class RestrictionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TimeUtil.isRestrictedTime()) {
            // 退出未成年模式
            MPVerifyHelper.INSTANCE.exitForTeenagerMode();
        }
    }
}
