package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.GenderVerifyItem;
import com.obtafen.android.app.data.OldUser;

import java.util.List;

/**
 * @description：等待性别认证列表
 */
public interface GenderVerifyDataSource {

    /**
     * 获取等待性别认证列表
     * @param currentUser 当前用户
     * @param callback
     */
    void getGenderVerifyList(OldUser currentUser,BaseDataSource.GetDataSourceCallback<List<GenderVerifyItem>> callback);

    /**
     * 点击性别设置接口
     * @param currentUser 当前用户
     * @param selectedGender 当前点击性别
     * @param callback
     */
    void setGenderVerifyItem(OldUser currentUser,int selectedGender,BaseDataSource.SetDataSourceCallback<GenderVerifyItem> callback);

    /**
     * Declared here because this interface does not extend BaseDataSource, though its callbacks
     * still use BaseDataSource's nested types.
     */
    void refresh();

}
