/*
 * Check-in coins source that does not extend BaseDataSource. The user comes from setCurrentUser,
 * not from a parameter, so the fetch and claim calls rely on it being set first. claimCoins
 * reports an Integer through a read callback.
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.DailyCoinsInfo;
import com.obtafen.android.app.data.OldUser;

/**
 * @description：签到
 */
public interface DailyCoinsDataSource {

    void setCurrentUser(OldUser currentUser);

    /*
    获取当前签到信息
     */
    void getDailyCoinsInfo(BaseDataSource.GetDataSourceCallback<DailyCoinsInfo> callback);

    /*
    领取某天的积分
     */
    void claimCoins(String day,BaseDataSource.GetDataSourceCallback<Integer> callback);

}
