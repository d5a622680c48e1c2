/*
 * Store screen that offers gem packs to cover the fee of a talent call. onCreate binds the views,
 * reads the fee and the store channel from the intent, shows loading, logs store entry and creates
 * the presenter. The presenter answers through the View callbacks, and each of them hides loading.
 * Tapping a pack shows loading and sends a PayInfo that carries the channel to presenter.purchase.
 * On success paid is set and the screen closes with RESULT_OK; every other exit returns
 * RESULT_CANCELED. The presenter's onStart, onStop and onDestroy follow the activity lifecycle.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.discover.dispatch.events.ReturnFromStoreMessageEvent;
import com.obtafen.android.app.mvp.store.adapter.PayInfoAdapter;
import com.obtafen.android.app.mvp.store.talent.TalentCallStorePresenter;
import com.obtafen.android.app.mvp.store.talent.TalentStoreContract;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TalentCallStoreActivity extends BasePaymentActivity implements TalentStoreContract.View {

    private static final Logger logger = LoggerFactory.getLogger(DialogStoreActivity.class);

    @BindView(R.id.mContainer)
    View mContainer;

    @BindView(R.id.mRecycleView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mNoLaunch)
    TextView mNotLaunch;

    @BindView(R.id.mClose)
    View mClose;

    @BindView(R.id.mDes)
    TextView mDes;

    /**
     * Set to null in onDestroy, so showProducts checks it before use.
     */
    private PayInfoAdapter payInfoAdapter;

    private TalentStoreContract.Presenter presenter;

    private String storeChannel;

    /**
     * Set to true only in showPurchaseSuccess. onBackPressed reads it to choose the result code.
     */
    private boolean paid;

    /**
     * Read from the "FEE" extra, 0 when absent. A pack is shown only if it has at least this many
     * origin gems.
     */
    private int fee;

    /**
     * There is nothing to do here when payment becomes available.
     */
    @Override
    protected void onPaymentAvailable() {
    }

    private PayInfoAdapter.OnProductItemClickListener productClickListener = new PayInfoAdapter.OnProductItemClickListener(){
        @Override
        public void onProductClick(StoreGemProduct storeGemProduct) {
            // Loading is hidden again by showPurchaseSuccess or showPurchaseFailed from the presenter.
            showLoading();
            presenter.purchase(new PayInfo(storeGemProduct, storeChannel));
        }
    };

    /**
     * The anonymous subclass restyles each row after the base binding: a blue card with 12 dp
     * radius and no elevation, white texts, and a 24 dp heart icon with 12 dp side margins.
     */
    private void setupRecyclerView(){
        payInfoAdapter = new PayInfoAdapter(productClickListener, this) {
            @Override
            public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
                // super must run first, because the discount visibility below depends on the text
                // the base binding set.
                super.onBindViewHolder(holder, position);
                holder.cardView.setCardBackgroundColor(ResourceUtil.getColor(R.color.item_pay_card_blue));
                holder.cardView.setRadius(DensityUtil.dp2px(12.0F));
                holder.cardView.setCardElevation(0);

                holder.originGemText.setTextColor(ResourceUtil.getColor(R.color.white));
                holder.storePriceText.setTextColor(ResourceUtil.getColor(R.color.white));
                holder.discountText.setTextColor(ResourceUtil.getColor(R.color.white));

                holder.discountText.setVisibility(holder.discountText.getText().length() > 0 ? View.VISIBLE : View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.iconImage.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(24.0F);
                layoutParams.width = DensityUtil.dp2px(24.0F);
                layoutParams.setMargins(DensityUtil.dp2px(12.0F), 0, DensityUtil.dp2px(12.0F), 0);
                holder.iconImage.setLayoutParams(layoutParams);

                // Glide is given the application context, so the load is not tied to this
                // activity's lifecycle.
                Glide.with(CCApplication.getInstance()).load(R.drawable.ic_heart).into(holder.iconImage);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(payInfoAdapter);
    }

    private void initViews(){
        // Example: a FEE of 50 shows "50"; an absent, zero or negative fee shows "--".
        fee = getIntent().getIntExtra("FEE", 0);
        mDes.setText(ResourceUtil.formatString(R.string.talent_store_call_des,
                fee > 0 ? String.valueOf(fee) : "--"));
        // Both the container and the close button go through onBackPressed, so both also set the
        // result code.
        mContainer.setOnClickListener(this::onContainerClick);
        mClose.setOnClickListener(this::onCloseClick);
        setupRecyclerView();
        // Stays visible until showProducts, showNotLaunch or showLoadError hides it.
        showLoading();
    }

    private void onContainerClick(View v){
        Tracker.i(v);
        onBackPressed();
    }

    private void onCloseClick(View v){
        Tracker.i(v);
        onBackPressed();
    }

    public void showNotLaunch() {
        hideLoading();
        // mNotLaunch is null once unbind has cleared the bindings.
        if (mNotLaunch != null) {
            mNotLaunch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProducts(List<StoreGemProduct> products) {
        // Keep the two smallest packs that cover the call fee, largest first
        List<StoreGemProduct> temGems = new ArrayList<>(products);
        // Sorts by origin gems, smallest first. Example with fee 60 and packs 10, 50, 100, 300,
        // 80: the sorted order is 10, 50, 80, 100, 300, the loop keeps 80 and 100, and the reverse
        // gives 100, 80. With fee 0 the two smallest packs are kept. If fewer than two packs
        // qualify, the list has one entry or none.
        Collections.sort(temGems, (o1, o2) -> (o1.getOriginGem() - o2.getOriginGem()));
        List<StoreGemProduct> dataGems = new ArrayList<>(2);
        for (StoreGemProduct gem : temGems) {
            // The loop still visits the remaining packs after two are chosen, but adds nothing
            // more.
            if (gem.getOriginGem() >= fee && dataGems.size() < 2) {
                dataGems.add(gem);
            }
        }

        Collections.reverse(dataGems);
        if (payInfoAdapter != null)
            payInfoAdapter.setData(dataGems);
        hideLoading();
    }

    @Override
    public void showPurchaseSuccess() {
        hideLoading();
        // The constant's tag is on the left of equals, so a null channel counts as not "me" and
        // the event is posted.
        if (!AppConstant.EnterSource.me.getTag().equals(storeChannel)){
            ReturnFromStoreMessageEvent event = new ReturnFromStoreMessageEvent();
            event.setReturnFromStore(false);
            EventBus.getDefault().post(event);
        }
        // paid must be set before onBackPressed so that the result is RESULT_OK.
        paid = true;
        onBackPressed();
    }

    @Override
    public void showPurchaseFailed() {
        hideLoading();
        // The activity stays open, so the user can pick a pack again.
        showFailedTip();
    }

    @Override
    public void showLoadError() {
        // Only loading is hidden; the list stays as it was.
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; after that it
        // would not reach the caller.
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_down_from_up, R.anim.push_up_ou_from_top);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_call_store);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        // A missing or empty channel falls back to the tag of the empty entry source.
        storeChannel = getIntent().getExtras().getString("STORE_CHANNEL");
        if(TextUtils.isEmpty(storeChannel)) {
            storeChannel = AppConstant.EnterSource.empty.getTag();
        }
        // Both analytics services log STORE_ENTER with the same origin value.
        AnalyticsUtil.getInstance().logEvent("STORE_ENTER", "origin", EventParamUtil.orDefaultValue(storeChannel));

        DwhAnalyticUtil.getInstance().logEvent("STORE_ENTER", "origin", EventParamUtil.orDefaultValue(storeChannel));
        // The presenter is created only after storeChannel and the views are ready.
        presenter = new TalentCallStorePresenter(this, this);
        presenter.onCreate();
        paid = false;
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down and the references are dropped before super.onDestroy.
        presenter.onDestroy();
        presenter = null;
        productClickListener = null;
        payInfoAdapter = null;

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        // The presenter stops before the activity does; onStart runs in the reverse order.
        presenter.onStop();
        super.onStop();
    }
}
