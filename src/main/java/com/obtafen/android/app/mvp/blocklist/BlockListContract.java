package com.obtafen.android.app.mvp.blocklist;

import com.obtafen.android.app.data.request.BlockListRequest;
import com.obtafen.android.app.data.response.BlockListResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

/**
 * Contract between the block list screen and its presenter.
 */
public class BlockListContract {
    public interface MainView extends BaseView<Presenter> {
        /**
         * Appends a further page. pageNum is the next page to request, and 0 means none.
         * A null list, from a failed request, only ends the load-more.
         */
        void onMoreBlockListLoaded(List<BlockListResponse.BlockResponse> blocks, int pageNum);

        /**
         * Replaces the list with the first page. It also receives empty lists, and a null list from a failed
         * request, which only ends the refresh.
         */
        void onBlockListLoaded(List<BlockListResponse.BlockResponse> blocks, int pageNum);

        void onUnblockSuccess(BlockListResponse.BlockResponse blockResponse);
    }

    public interface Presenter extends BasePresenter {
        void unBlock2(BlockListResponse.BlockResponse blockResponse);

        /**
         * isLoadMore picks which view callback receives the result.
         */
        void fetchBlockList(BlockListRequest request, boolean isLoadMore);
    }
}
