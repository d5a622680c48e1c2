/*
 * Shows a renewal prompt for an unlimited-match card. onViewCreated pauses the Discover presenter,
 * requests the card product asynchronously, and logs a popup event tagged with the reason the
 * caller supplied. When the product arrives, showProduct fills three text views from it and from
 * UnlimitedMatchHelper, then reveals the product area, and tapping that area builds a PayInfo and
 * hands it to the Listener. Closing by button or back key logs a close event and dismisses, and
 * onDestroyView resumes the presenter.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class UnlimitedEndGuideDialog extends BaseDialog {

    View mProductContent;

    TextView mProductDes;

    TextView mGuideDes;

    TextView mGuideDes2;

    private Listener listener;

    private DiscoverContract.Presenter presenter;

    /**
     * Null until a product is fetched; onProductClick does nothing while it is null.
     */
    private UnlimitedMatchProduct unlimitedProduct;

    /**
     * Sent as "reason_str" with every popup event, and null if setReason was never called.
     */
    private String reason;

    private void showProduct(UnlimitedMatchProduct product) {
        // The product is stored before the view check, so it is kept even when the views are not
        // updated.
        this.unlimitedProduct = product;
        // mProductDes is null once the binding is cleared, so a failed fetch or one that finishes
        // after the view is gone leaves the views untouched, and the product area keeps its layout
        // visibility.
        if (unlimitedProduct == null || mProductDes == null) {
            return;
        }

        // Combines the session count, the formatted end date from UnlimitedMatchHelper and the
        // product's store price into one formatted string.
        mGuideDes.setText(ResourceUtil.getString(2131951985,
                UnlimitedMatchHelper.getInstance().getSessionTimes(),
                TimeUtil.formatDate(UnlimitedMatchHelper.getInstance().getEndAt()),
                unlimitedProduct.getStorePrice()
        ));

        String base = ResourceUtil.getString(2131951982, ResourceUtil.getString(2131952533), product.getExpireTimeFormat());
        mProductDes.setText(base);

        mGuideDes2.setText(ResourceUtil.getString(2131952796,
                product.getExpireTimeFormat(),
                ResourceUtil.getString(2131952533),
                product.getExpireTimeFormat()
        ));

        // The product area is revealed only here, so it becomes visible and clickable only after a
        // successful fetch.
        mProductContent.setVisibility(View.VISIBLE);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558592;
    }

    @OnClick
    public void onCloseClick() {
        // Routed through onBackPressed so the close button logs the same close event as other close paths.
        onBackPressed();
    }

    @OnClick
    public void onProductClick() {
        // A repeated click or a missing listener stops the purchase before any PayInfo is built or
        // any event is logged.
        if (DoubleClickUtil.isDoubleClick() || listener == null) {
            return;
        }

        if (unlimitedProduct != null) {
            PayInfo payInfo = new PayInfo(unlimitedProduct, EventParamUtil.mapEnterSource(AppConstant.EnterSource.unlimited_card_renew));
            listener.onBuy(payInfo);

            // Logged after the listener returns, and only when a product was present.
            StatisticUtils.event("UNLIMITED_CARD_RENEW_POPUP_CLICK")
                    .param("reason_str", reason)
                    .param("click", "buy_card")
                    .send();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setCancelableOnTouchOutside(true);

        // Balanced by presenter.resume() in onDestroyView; presenter must be set before the view
        // is created or this throws.
        presenter.pause();

        // The callback can arrive after the view is destroyed, which showProduct checks for
        // through mProductDes.
        AllProductsHelper.getInstance().getUnlimitedMatchProduct(new BaseGetObjectCallback<UnlimitedMatchProduct>() {
            @Override
            public void onFetched(UnlimitedMatchProduct obj) {
                showProduct(obj);
            }

            @Override
            public void onError(String error) {
                showProduct(null);
            }
        });

        StatisticUtils.event("UNLIMITED_CARD_RENEW_POPUP")
                .param("reason_str", reason)
                .send();
    }

    @Override
    public void onDestroyView() {
        presenter.resume();
        super.onDestroyView();
    }

    @Override
    protected void onBackPressed() {
        // Logs first and then dismisses, so the close event carries the reason for every close
        // path.
        StatisticUtils.event("UNLIMITED_CARD_RENEW_POPUP_CLICK")
                .param("reason_str", reason)
                .param("click", "close")
                .send();
        dismiss();
    }

    public interface Listener {
        void onBuy(PayInfo info);
    }
}
