/*
 * Runs the block-list and unblock calls with Retrofit's asynchronous enqueue and passes the
 * results back to the screen's view. Callbacks that touch the view first check that the activity
 * is still valid and the view is set, so late replies are dropped. fetchBlockList's isLoadMore
 * flag is captured by its callback and decides whether a result appends a page or replaces the
 * list. On a network failure, the callback passes a null list and page 0, so the view only ends
 * its spinner.
 */
package com.obtafen.android.app.mvp.blocklist;

import com.obtafen.android.app.data.request.BlockListRequest;
import com.obtafen.android.app.data.request.SingleTargetUidRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.BlockListResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockListPresenter implements BlockListContract.Presenter {
    private BaseActivity activity;
    private BlockListContract.MainView view;

    public BlockListPresenter(BaseActivity activity, BlockListContract.MainView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * True when the activity is reported invalid or no view was given. Callbacks then return
     * early, so no view method runs for a screen that is gone.
     */
    private boolean isViewGone() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void unBlock2(BlockListResponse.BlockResponse blockResponse) {
        SingleTargetUidRequest request = new SingleTargetUidRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        // blockResponse and its user must be non-null, because the uid is read from them directly.
        request.setTargetUid(blockResponse.getUser().getUid());
        ApiEndpointClient.getApiService().unBlock(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (isViewGone()) return;

                // Only a successful response removes the row, through onUnblockSuccess. Any other
                // response, or a failure, leaves the list unchanged and shows nothing.
                if (HttpRequestUtil.isSuccessful(response)) {
                    if (view != null) {
                        view.onUnblockSuccess(blockResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
            }
        });
    }

    @Override
    public void fetchBlockList(BlockListRequest request, boolean isLoadMore) {
        ApiEndpointClient.getApiService().getBlockList(request).enqueue(new Callback<HttpResponse<BlockListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BlockListResponse>> call, Response<HttpResponse<BlockListResponse>> response) {
                if (isViewGone()) return;

                // Only a successful response with data reaches the view. The page number is read
                // once and passed along with the list.
                if (HttpRequestUtil.isSuccessWithData(response)) {
                    if (view != null) {
                        // For example, a load-more reply carrying page 3 calls
                        // onMoreBlockListLoaded(list, 3), and the screen then sends 3 with its
                        // next request.
                        int pageNum = response.body().getData().getPageNum();
                        if (isLoadMore) {
                            view.onMoreBlockListLoaded(response.body().getData().getBlockList(), pageNum);
                        } else {
                            view.onBlockListLoaded(response.body().getData().getBlockList(), pageNum);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BlockListResponse>> call, Throwable t) {
                if (isViewGone()) return;

                // A null list ends the refresh or load-more and leaves the rows shown.
                if (isLoadMore) {
                    view.onMoreBlockListLoaded(null, 0);
                } else {
                    view.onBlockListLoaded(null, 0);
                }
            }
        });
    }

    @Override
    public void onCreate() {

    }
}
