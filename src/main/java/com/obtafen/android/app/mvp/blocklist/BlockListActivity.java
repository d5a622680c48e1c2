/*
 * Shows the blocked users for the current user's token as a paged, pull-to-refresh list and lets
 * the user unblock each one. onCreate attaches a BlockListPresenter, sets up the views, then
 * starts a refresh. A refresh asks for the first page, and a load-more sends the stored pageNum
 * back to ask for the next page. The presenter answers through onBlockListLoaded and
 * onMoreBlockListLoaded, which replace or append the adapter's rows and keep the page number. An
 * unblock tap opens UnBlockDialog with the same presenter, and its success callback removes the
 * row. The offline panel appears only while no rows are loaded.
 */
package com.obtafen.android.app.mvp.blocklist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.data.request.BlockListRequest;
import com.obtafen.android.app.data.response.BlockListResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.block.BlockSuccessDialog;
import com.obtafen.android.app.modules.staggeredcard.NoMoreDataView;
import com.obtafen.android.app.mvp.blocklist.adapter.BlockListAdapter;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActBlockListBinding;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

public class BlockListActivity extends BaseTwoPInviteActivity implements BlockListContract.MainView, CustomTitleView.OnNavigationListener {
    private BlockListContract.Presenter presenter;
    private ActBlockListBinding binding;
    private BlockListAdapter adapter;

    /**
     * Holds the page number from the last loaded page and is sent with the next load-more. It
     * starts at 0, so a load-more before any page has arrived stops without a request.
     */
    private int pageNum = 0;

    /**
     * Sets the footer to match the load-more state: a loading spinner while it is enabled, and the
     * no-more-data view while it is not.
     */
    private void updateLoadMoreState(Boolean enableLoadMore) {
        binding.refreshLayout.setEnableLoadmore(enableLoadMore);
        binding.refreshLayout.setBottomView(enableLoadMore ? new LoadingView(this) : new NoMoreDataView(this));
    }

    private void initViews(){
        binding.titleView.setOnNavigationListener(this);
        binding.refreshLayout.setHeaderView(new ProgressLayout(this));
        // Load-more starts enabled. loadNextPage turns it off when pageNum is 0, and each
        // pull-to-refresh turns it back on.
        updateLoadMoreState(true);
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Turns load-more back on before asking for the first page again, because an
                // earlier load-more may have switched it off.
                updateLoadMoreState(true);
                requestBlockList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadNextPage();
            }
        });

        adapter = new BlockListAdapter();
        adapter.setListener(new BlockListAdapter.Listener() {
            @Override
            public void onUnblockClick(BlockListResponse.BlockResponse blockResponse) {
                // Each tap builds a new dialog that shares this screen's presenter, so the unblock
                // result comes back to onUnblockSuccess here.
                UnBlockDialog dialog = new UnBlockDialog();
                dialog.setPresenter(presenter);
                dialog.setBlockResponse(blockResponse);
                dialog.showDialog(getSupportFragmentManager());
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.noNetBinding.retryButton.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        requestBlockList();
    }

    /**
     * Sets no page number, and the false flag sends the reply to onBlockListLoaded. Nothing is
     * requested while the presenter is null.
     */
    private void requestBlockList() {
        BlockListRequest request = new BlockListRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        if (presenter != null) {
            presenter.fetchBlockList(request, false);
        }
    }

    @Override
    public void onMoreBlockListLoaded(List<BlockListResponse.BlockResponse> blockResponses, int pageNum) {
        // A null list, as from a failed request, only ends the load-more.
        if (blockResponses == null) {
            binding.refreshLayout.finishLoadmore();
            return;
        }
        // Keeps the page number from the reply for the next load-more. A reply carrying 0 makes
        // the next load-more stop without a request.
        this.pageNum = pageNum;
        adapter.appendItems(blockResponses);
        adapter.notifyDataSetChanged();

        binding.refreshLayout.finishLoadmore();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBlockListLoaded(List<BlockListResponse.BlockResponse> blockResponses, int pageNum) {
        // A null list, as from a failed request, only ends the refresh.
        if (blockResponses == null) {
            binding.refreshLayout.finishRefreshing();
            return;
        }

        // An empty first page replaces the list with the empty-state layout instead of showing
        // zero rows.
        if (blockResponses.size() == 0) {
            showEmptyView();
        } else {
            this.pageNum = pageNum;
            adapter.setItems(blockResponses);
            adapter.notifyDataSetChanged();

            binding.refreshLayout.finishRefreshing();
        }
        // Any non-null reply hides the offline panel, whether or not the list was empty.
        binding.noNetBinding.getRoot().setVisibility(View.GONE);
    }

    public void loadNextPage() {
        // A page number of 0 means there is no further page to load
        if (pageNum == 0) {
            binding.refreshLayout.finishLoadmore();
            binding.refreshLayout.setEnableLoadmore(false);
            return;
        }
        BlockListRequest request = new BlockListRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        // Sends back the page number stored from the last reply. The true flag then sends the
        // result to onMoreBlockListLoaded, which appends it.
        request.setPageNum(pageNum);
        if (presenter != null) {
            presenter.fetchBlockList(request, true);
        }
    }

    public void setPresenter(BlockListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void showEmptyView() {
        // Shows the empty-state content and hides the whole refresh layout, list included. Nothing
        // in this class makes the refresh layout visible again.
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActBlockListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter must be set before initViews and startRefresh, because requests made from
        // the refresh listener are skipped while it is null.
        setPresenter(new BlockListPresenter(this, this));
        if (presenter != null) {
            presenter.onCreate();
        }

        initViews();

        // Starts the first refresh, so the first page loads through the same listener as a
        // pull-down.
        binding.refreshLayout.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Being offline on return shows the no-network panel only when no rows are loaded, so a
        // filled list stays visible.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (adapter != null && adapter.getItemCount() == 0) {
                binding.noNetBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNoNetworkShown() {
        super.onNoNetworkShown();
        // Does nothing while binding or adapter is not yet set. When rows are loaded, they stay on
        // screen and the panel stays hidden.
        if (binding != null && adapter != null && adapter.getItemCount() == 0) {
            binding.noNetBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        // On reconnection, hides the panel and reloads the first page, which replaces the rows
        // shown.
        if (binding != null) {
            binding.noNetBinding.getRoot().setVisibility(View.GONE);
            requestBlockList();
        }
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onUnblockSuccess(BlockListResponse.BlockResponse blockResponse) {
        BlockSuccessDialog dialog = new BlockSuccessDialog();
        dialog.setMessage(ResourceUtil.getString(R.string.blocklist_toast_msg));
        dialog.showDialog(getSupportFragmentManager());

        // Removes only this row locally and does not fetch the list again. When it was the last
        // row, the empty state replaces the list.
        adapter.removeItem(blockResponse);

        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
    }
}
