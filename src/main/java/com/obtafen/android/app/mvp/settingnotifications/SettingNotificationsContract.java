/*
 * Couples the notification settings screen with its presenter: the presenter receives flips of the
 * daily reminder and of categories keyed by index, and the view locks, unlocks and fills the
 * switches.
 */
package com.obtafen.android.app.mvp.settingnotifications;

import com.obtafen.android.app.data.NotificationsSetting;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface SettingNotificationsContract {
    public interface Presenter extends BasePresenter {
        void onDailyTaskToggled(boolean isToggled);
        void onNotificationToggled(String index, boolean isToggled);
    }

    public interface View extends BaseView<Presenter> {
        void lockSwitches();
        void showNotifications(List<NotificationsSetting> notifications);
        void unlockSwitches();
        void setDailyTaskChecked(boolean checked);
    }
}
