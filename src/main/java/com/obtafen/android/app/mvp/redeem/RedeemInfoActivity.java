/*
 * Shows the user's money and match score in a header above a list of redeemable products, and lets
 * the user redeem one after a confirm dialog. onCreate builds the header, the wrapped recycler
 * adapter, the loading dialog and a RedeemPresenter. onStart shows loading and starts the
 * presenter, which answers through the RedeemContract.View callbacks here; those fill the adapter
 * and header and dismiss the loading dialog. A no-network view is shown when offline with no
 * products loaded, and hidden once products arrive or the connection returns.
 */
package com.obtafen.android.app.mvp.redeem;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.camera.nomal.NetWorkStateManager;
import com.obtafen.android.app.data.MatchScoreProduct;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.bottomSnackBar.BaseBottomSnackBar;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActGetFreeGemBinding;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 兑换界面
 */
public class RedeemInfoActivity extends BaseTwoPInviteActivity implements RedeemContract.View {
    private static final Logger LOG = LoggerFactory.getLogger(RedeemInfoActivity.class);
    /**
     * Intent extra key; onCreate reads its value and sends it as the source of the store-enter
     * statistics event.
     */
    public static String EXTRA_SOURCE = "source";
    private ActGetFreeGemBinding binding;
    private TextView matchScoreText;
    private TextView moneyText;
    private View headerView;
    private RedeemInfoAdapter adapter;
    /**
     * Created in onCreate and shown in onStart and on confirm. View callbacks and offline handling
     * dismiss it.
     */
    private Dialog loadingDialog3;
    private RedeemContract.Presenter presenter;
    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView
            .OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            finish();
        }
    };

    /**
     * Passed to the adapter, which calls it only for products the user's score can pay for.
     */
    private RedeemInfoAdapter.onRedeemItemClickListener itemClickListener = new RedeemInfoAdapter.onRedeemItemClickListener() {
        @Override
        public void onItemClick(MatchScoreProduct product) {
            RedeemConfirmDialog dialog = new RedeemConfirmDialog();
            dialog.setPriceMessage(product.getGemNumber(), product.getScoreCoast());
            dialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public void onCancel() {

                }

                // Starts the redeem and shows loading unless it is already visible; the
                // presenter's result callbacks later dismiss it.
                @Override
                public boolean canDismissOnConfirm() {
                    presenter.redeem(product);
                    if (!loadingDialog3.isShowing()) {
                        loadingDialog3.show();
                    }
                    return true;
                }
            });
            dialog.showDialog(getSupportFragmentManager());
        }
    };

    private void initHeader() {
        // Inflated with no parent, so it is free to be handed to the header adapter; the two text
        // views are kept for showUser.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_redeem_info_header, null);
        moneyText = headerView.findViewById(R.id.tv_money);
        matchScoreText = headerView.findViewById(R.id.tv_score);
    }

    private void initRecycler() {
        // Keeps an existing adapter so a second call does not drop loaded products.
        if (adapter == null) {
            adapter = new RedeemInfoAdapter(itemClickListener);
        }
        // Wraps the product adapter so headerView sits above the product rows.
        SmartRecyclerAdapter headerAdapter = new SmartRecyclerAdapter(adapter);
        headerAdapter.setHeaderView(headerView);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(headerAdapter);
    }


    @Override
    public void showProducts(int matchScore, List<MatchScoreProduct> list) {
        // Products arrived, so loading ends and any no-network view shown earlier is hidden.
        adapter.updateProducts(matchScore, list);
        loadingDialog3.dismiss();
        if (binding.itemNoNetBinding.getRoot().getVisibility() == View.VISIBLE) {
            binding.itemNoNetBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void showUser(OldUser user) {
        moneyText.setText(String.valueOf(user.getMoney()));
        matchScoreText.setText(String.valueOf(user.getMatchScore()));
        if (loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public void showRedeemToast(int gemNumber) {
        showTopBar(R.drawable.ic_green_check_mark, ResourceUtil.getFormattedString(R.string
                .redeem_succeed_message, gemNumber), 3000);
    }

    @Override
    public void showRedeemSucceeded(int matchScore, int gemNumber) {

    }

    @Override
    public void showRedeemFailed() {
        if (loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
        BaseBottomSnackBar bar = BaseBottomSnackBar.make((ViewGroup) findViewById(android.R.id.content));
        bar.setMessage(ResourceUtil.getString(R.string.network_warning_message));
        bar.setIcon(R.drawable.ic_warning);
        bar.show();
    }

    @Override
    public void dismissLoading() {
        loadingDialog3.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActGetFreeGemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without extras the activity finishes before the presenter and loading dialog exist;
        // onDestroy's null checks cover that early exit.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        initHeader();
        initRecycler();
        // The loading dialog and presenter must exist before onStart, which uses both without null
        // checks.
        loadingDialog3 = DialogUtils.getInstance().createLoadingDialog(this);
        presenter = new RedeemPresenter(this, this);
        presenter.onCreate();
        binding.titleView.setOnNavigationListener(navigationListener);
        StatisticUtils.event("POINTS_STORE_ENTER")
                .put("source", source)
                .commit();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Listeners and adapter are dropped with the presenter so pending callbacks cannot reach
        // them after destroy.
        navigationListener = null;
        itemClickListener = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline on resume, loading is stopped and the no-network view appears only if no
        // products have been loaded yet.
        if (!NetWorkStateManager.isConnected()) {
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
            }
            if (adapter.getItemCount() == 0) {
                binding.itemNoNetBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading is shown on every start; showUser or showProducts dismisses it once the
        // presenter's fetches return.
        loadingDialog3.show();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onNoNetworkShown() {
        super.onNoNetworkShown();
        // Returns early when binding has not been set yet, since the no-network view lives in it.
        if (binding == null) {
            return;
        }
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
        if (adapter != null && adapter.getItemCount() == 0) {
            binding.itemNoNetBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        if (binding == null) {
            return;
        }
        // Only the no-network view is hidden here; products are reloaded on the next start.
        binding.itemNoNetBinding.getRoot().setVisibility(View.GONE);
    }
}
