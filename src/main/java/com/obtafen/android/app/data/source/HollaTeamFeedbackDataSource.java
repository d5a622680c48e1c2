package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.OldUser;

import java.util.List;

/**
 * @description：反馈列表
 */
public interface HollaTeamFeedbackDataSource {

    /**
     * 获取反馈列表
     * @param currentUser 当前用户
     * @param callback
     */
    void getFeedbackList(OldUser currentUser,BaseDataSource.GetDataSourceCallback<List<HollaTeamFeedbackItem>> callback);

    /**
     * 设置反馈项
     * @param currentUser 当前用户
     * @param item 反馈项
     * @param callback
     */
    void setGenderVerifyItem(OldUser currentUser, HollaTeamFeedbackItem item, BaseDataSource.SetDataSourceCallback<HollaTeamFeedbackItem> callback);

    /**
     * Declared locally because this interface does not extend BaseDataSource, though its callbacks
     * are BaseDataSource's nested types.
     */
    void refresh();

}
