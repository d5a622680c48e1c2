/*
 * Fetches a list of MatchScoreProduct for the given user through the read callback, alongside the
 * inherited refresh().
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.MatchScoreProduct;
import com.obtafen.android.app.data.OldUser;

import java.util.List;

public interface RedeemDataSource extends BaseDataSource {
    void getRedeemList(@NonNull OldUser currentUser, GetDataSourceCallback<List<MatchScoreProduct>> callback);
}
