/*
 * Declares the Me-tab MVP contract: a presenter with no extra methods, and view callbacks for
 * showing the user, badge, VIP state and display flags, and for opening the store.
 */
package com.obtafen.android.app.mvp.me;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface MeContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {

        void showUserInfo(OldUser user);

        void setBadgeCount(Integer badge);

        void updateVipIcons(boolean isSVip, boolean isVip);

        void setDisplayTypes(boolean nameType, boolean ageType);

        void openStorePage();
    }
}
