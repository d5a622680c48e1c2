package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;

import java.util.List;

/**
 * @description：聊天界面福袋存储
 */
public interface ChatRewardDataSource extends BaseDataSource{

    /**
     * 获取显示过的福袋id
     * @param currentUser 当前用户
     * @param callback
     */
    void getRewardIdList (@NonNull OldUser currentUser, GetDataSourceCallback<List<Long>>  callback);

    /**
     * 设置显示过的福袋id
     * @param currentUser 当前用户
     * @param id 福袋id
     * @param callback
     */
    void setRewardId (@NonNull OldUser currentUser, Long id, SetDataSourceCallback<Long> callback);
}
