/*
 * Contract between the chat search screen and its presenter: the view displays two user lists and
 * refreshes them, and the presenter adds nothing beyond BasePresenter.
 */
package com.obtafen.android.app.mvp.search;

import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public class ChatSearchConstruct {
    interface View extends BaseView<Presenter> {
        void onResultsUpdated(boolean isUserRemoved);

        void showSearchResults(List<NearbyCardUser> localData, List<NearbyCardUser> remoteData);
    }

    interface Presenter extends BasePresenter {
    }
}
