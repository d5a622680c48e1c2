/*
 * Drives a store panel shown during a call. loadProducts fetches the store list and picks one gem
 * product; bindProduct fills the labels and shows the panel; buy starts a purchase of that
 * product. buy depends on selectedProduct and enterSource set by loadProducts, so loadProducts
 * must come first. hide and loadProducts both clear the selection. Closing is handed to the
 * Listener. After destroy the view reference is null, so show, hide and loadProducts do nothing.
 */
package com.obtafen.android.app.mvp.videocall;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.view.BaseDiscoverView;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.databinding.StubPcCallStoreBinding;

import java.util.Collections;
import java.util.List;

public class PcCallStoreView implements BaseDiscoverView {

    private Activity activity;
    private StoreGemProduct selectedProduct;

    private AppConstant.EnterSource enterSource;

    private Listener listener;

    private View view;


    private final StubPcCallStoreBinding binding;

    public PcCallStoreView(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        // The binding is created once from the panel view and is kept even after destroy drops the
        // view.
        this.binding = StubPcCallStoreBinding.bind(view);
        this.binding.layoutCenter.setOnClickListener(this::onBuyClicked);
        this.binding.iconImage.setOnClickListener(this::onCloseClicked);
    }

    private void onBuyClicked(View v) {
        buy();
    }

    private void onCloseClicked(View v) {
        close();
    }

    private void bindProduct(@Nullable StoreGemProduct product) {
        // With no product (fetch error or no match) the panel is not shown, and earlier label text
        // stays as it was.
        if (product == null || binding == null) {
            return;
        }
        binding.tvStubCallStoreTitle.setText(String.valueOf(product.getOriginGem()));

        int extraGem = product.getExtraGem();
        // The extra-gem label appears only for a positive bonus, so zero or a negative value hides
        // it.
        if (extraGem > 0) {
            binding.tvDiscoverTitle5.setText(String.valueOf(extraGem));
            binding.tvDiscoverTitle5.setVisibility(View.VISIBLE);
        } else {
            binding.tvDiscoverTitle5.setVisibility(View.GONE);
        }
        binding.tvDiscoverTitle8.setText(product.getStorePrice());

        // Binding a product is the step that reveals the panel.
        show();
    }


    public void close() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    public void buy() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Nothing is bought when no product was picked, or when hide has cleared the pick since.
        if (selectedProduct == null) {
            return;
        }

        // enterSource is the value passed to the most recent loadProducts call. The purchase
        // callback ignores both success and failure.
        PayInfo payInfo = new PayInfo(selectedProduct, enterSource.getTag());
        BuyProductHelper.getInstance().purchaseProduct(
                activity,
                true,
                payInfo,
                new BuyProductHelper.Callback() {
                    @Override
                    public void onSuccess(PurchaseResult result) {

                    }

                    @Override
                    public void onFailed(String errorMsg) {

                    }
                });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        if (view == null) {
            return;
        }
        Animation an = AnimationUtils.loadAnimation(view.getContext(), R.anim.bottom_to_top);
        view.startAnimation(an);
        view.setVisibility(View.VISIBLE);
        // Showing the panel cancels the scheduled slide-clear; hide schedules it again.
        SlideClearConditionHelper.getInstance().cancelScheduled();
    }

    public void setTitle(String title) {
        if (binding == null) {
            return;
        }
        binding.tvDiscoverTitle9.setText(title);
    }

    @Override
    public void destroy() {
        hide();
        view = null;
    }

    public void hide() {
        if (view == null) {
            return;
        }
        // The slide-clear is rescheduled only if the panel was actually visible, so repeated hides
        // do not schedule it twice.
        if (view.getVisibility() == View.VISIBLE) {
            SlideClearConditionHelper.getInstance().scheduleShowNow();
        }

        selectedProduct = null;
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }


    public void loadProducts(int currentGem, int price, AppConstant.EnterSource enterSource) {
        if (view == null) {
            return;
        }
        // The selection is reset first, so a failed or empty fetch leaves nothing to buy.
        this.enterSource = enterSource;
        selectedProduct = null;
        binding.tvDiscoverTitle7.setText(String.valueOf(currentGem));
        AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
            @Override
            public void onFetched(GetStoreListResponse response) {
                if (response != null && !ListUtil.isEmpty(response.getStoreList())) {
                    List<StoreGemProduct> products = response.getStoreList();

                    // Sorts the response's own list in place, ascending by dollar price parsed as
                    // a double. The first product that qualifies is therefore the cheapest.
                    Collections.sort(products, (o1, o2) -> {
                        return compareByDollarPrice(o1, o2);
                    });

                    // pick the cheapest regular product that covers at least twice the price
                    for (StoreGemProduct product : products) {
                        if (product == null) {
                            continue;
                        }
                        // One-life products are never offered here.
                        if (product.isOneLife()) {
                            continue;
                        }

                        // With price 30, a product needs at least 60 gems: a 50-gem product is
                        // skipped and a 60-gem one is taken.
                        if (price * 2 > product.getGemcount()) {
                            continue;
                        }
                        selectedProduct = product;
                        break;
                    }
                }
                // Runs whether or not a product matched. A null selection leaves the panel hidden.
                bindProduct(selectedProduct);
            }

            @Override
            public void onError(String errorMsg) {
                bindProduct(null);
            }

            private static int compareByDollarPrice(StoreGemProduct product1, StoreGemProduct product2) {
                return Double.compare(Double.parseDouble(product1.getDollarPrice()), Double.parseDouble(product2.getDollarPrice()));
            }
        });

    }


    public interface Listener {
        void onCloseRequested();
    }
}
