package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;

/**
 * @description：添加好友连接
 */
public interface FriendLinksDataSource extends BaseDataSource{

    /**
     * 获取添加好友链接数据
     * @param currentUser 当前用户
     * @param callback
     */
    void getLinksData (@NonNull OldUser currentUser, GetDataSourceCallback<GetAddFriendsLinksResponse>  callback);
}
