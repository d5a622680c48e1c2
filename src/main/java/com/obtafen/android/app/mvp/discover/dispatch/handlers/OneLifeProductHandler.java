/*
 * Decides whether entering a discover stage should lead to a one-life product popup. The
 * constructor sorts the product list into a constant product and a limited product. Two-stage
 * events go through the limited check, and first-stage and stage-one pop events go through the
 * constant check. The result is stored in pendingShow and reported by both handleEvent and
 * needsFollowUp. The handler registers with the default EventBus when it is built, and destroy
 * must be called to unregister it; a purchase success clears both products, so acceptsEvent
 * rejects every later event.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.MatchSuccessUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OneLifeProductHandler implements BaseEventHandler {

    private static final Logger logger = LoggerFactory.getLogger("OneLifeLimitTimeProductHandler");

    private StoreGemProduct limitProduct;
    private StoreGemProduct constantProduct;

    private DiscoverContract.View view;
    private DiscoverContract.Presenter presenter;

    private boolean pendingShow;

    /**
     * Static, so it is shared by every instance in the process. Null means no decision has been
     * made yet. Once it is set to true or false, later calls that reach the post-limit branch
     * return false for the rest of the process.
     */
    private static Boolean constantPopupAllowed;

    public OneLifeProductHandler(DiscoverContract.View view,
                                 DiscoverContract.Presenter presenter,
                                 @NonNull List<StoreGemProduct> products) {
        this.presenter = presenter;
        this.view = view;

        // Each one-life product fills exactly one slot, and a later match overwrites an earlier
        // one. When the constant feature is disabled, a constant product falls into limitProduct
        // instead.
        for (StoreGemProduct storeGemProduct : products) {
            if (storeGemProduct.isOneLife()) {
                if (storeGemProduct.isConstantOneLife() && AllProductsHelper.getInstance().isConstantOneLifeEnabled()) {
                    constantProduct = storeGemProduct;
                    logger.debug("mConstantProduct = {}", storeGemProduct);
                } else {
                    limitProduct = storeGemProduct;
                    logger.debug("mLimitProduct = {}", storeGemProduct);
                }
            }

        }

        // Without this registration onPurchaseSuccess never fires. destroy is the matching
        // unregister.
        EventBus.getDefault().register(this);
    }

    private boolean canShowConstantPopup() {
        if (constantProduct == null || !OneLifeLimitProductHelper.getInstance().isConstantAvailable()) {
            return false;
        } else {
            long lastPopupTime = SharedPrefUtils.getInstance().getLong("LAST_CONSTANT_PRODUCT_POPUP_AT");

            // Example: with the last popup stored at 100 and the limit end at 200, this branch is
            // skipped and the method returns true every time. Once the stored popup time reaches
            // the end time, the once-per-process and not-today rules apply.
            if (lastPopupTime >= SharedPrefUtils.getInstance().getLong("ONE_LIFE_LIMIT_PRODUCT_END_AT")) {
                // 限时商品结束以后，本次进程内只判断一次
                if (constantPopupAllowed != null) {
                    return false;
                }

                constantPopupAllowed = !TimeUtil.isToday(lastPopupTime);

                // 上次弹出是今天则不再展示
                if (!constantPopupAllowed) {
                    return false;
                }
            }
        }

        // Writing the current time here is what later moves the stored time past the limit end
        // time, which switches later calls into the restricted branch.
        SharedPrefUtils.getInstance().putLong("LAST_CONSTANT_PRODUCT_POPUP_AT", System.currentTimeMillis());

        return true;
    }

    private boolean canShowAutoLimitPopup(@NotNull EnterDiscoverTwoStageEvent denyReason) {
        // Only a stage-six two-stage event can trigger the limited popup.
        if (!denyReason.isStageSix()) {
            return false;
        }

        if (SharedPrefUtils.getInstance().getBoolean("SHOWN_ONELIFE_LIMIT_ATUO")) {
            return false;
        }

        // 匹配成功 1 次才展示
        if (MatchSuccessUtil.getTotalMatchSuccessCount() < 1) {
            pendingShow = false;
            return false;
        }

        // Set before returning true, so the limited auto popup is granted at most once while this
        // stored flag stays true.
        SharedPrefUtils.getInstance().putBoolean("SHOWN_ONELIFE_LIMIT_ATUO", true);

        return true;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent denyReason) {
        if (denyReason instanceof EnterDiscoverTwoStageEvent) {
            // Any other event type leaves pendingShow as the previous call left it.
            pendingShow = canShowAutoLimitPopup((EnterDiscoverTwoStageEvent) denyReason);
        } else if (denyReason instanceof EnterDiscoverFirstStageEvent
            || denyReason instanceof StageOnePopEvent) {
            pendingShow = canShowConstantPopup();
        }
        return pendingShow;
    }

    @Override
    public boolean acceptsEvent(BaseEvent time) {
        // Which events are accepted depends on which slot the constructor filled and on whether a
        // purchase has since cleared it.
        return (limitProduct != null && time instanceof EnterDiscoverTwoStageEvent) ||
            (constantProduct != null && (time instanceof EnterDiscoverFirstStageEvent || time instanceof StageOnePopEvent));
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        return pendingShow;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Nulling both products turns off acceptsEvent for every event
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        limitProduct = null;
        constantProduct = null;
    }
}
