/*
 * Declares its own refresh() because it does not extend BaseDataSource, yet it reuses that
 * interface's read callback for the RelationUser list.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;

import java.util.List;

public interface InviteFriendTestDataSource {

    void refresh();

    void getInviteSuccessList(@NonNull OldUser currentUser,
                              BaseDataSource.GetDataSourceCallback<List<RelationUser>> callback);
}
