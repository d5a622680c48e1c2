/*
 * Fetches from the server whether store and subscription payments should go through a web page,
 * and opens that page with the purchase details. The fetched method and URL pairs are cached in
 * the singleton. isShowFestivalWeb and isShowVcpWeb return false and queue fetchTask while their
 * pair is missing, so checking is what starts the first request. A requesting flag stops a second
 * fetch from starting while one is in flight. When a page opens, its PayInfo is stored so
 * BuyProductHelper can resume the purchase through getPayInfo after the page returns.
 */
package com.obtafen.android.app.modules.billing;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.request.FestivalConfigRequest;
import com.obtafen.android.app.data.response.FestivalConfigResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;

import java.util.Locale;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FestivalConfigHelper {
    private static final Logger logger = LoggerFactory.getLogger("FestivalConfigHelper");
    /**
     * PayInfo passed to the most recently opened store page.
     */
    PayInfo payInfo;
    PayInfo subPayInfo;
    private long successTime;
    private String method;
    private String url;
    private String subMethod;
    private String subUrl;
    private String nationCode;
    /**
     * Set when a fetch starts and cleared on either a response or a failure.
     */
    private boolean requesting;

    private FestivalConfigHelper() {
    }

    public static FestivalConfigHelper getInstance() {
        return SingletonHolder.instance;
    }

    private void requestFestivalConfig(FestivalConfigRequest request) {
        ApiEndpointClient.getApiService().getFestivalConfig(request).enqueue(new Callback<HttpResponse<FestivalConfigResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<FestivalConfigResponse>> call, Throwable t) {
                requesting = false;
            }

            @Override
            public void onResponse(Call<HttpResponse<FestivalConfigResponse>> call, Response<HttpResponse<FestivalConfigResponse>> response) {
                requesting = false;
                // On an unsuccessful response the previous values stay, and the show checks keep
                // returning false while they are empty.
                if (HttpRequestUtil.isSuccessful(response)) {
                    FestivalConfigResponse festivalConfigResponse = response.body().getData();
                    method = festivalConfigResponse.getMethod();
                    url = festivalConfigResponse.getUrl();
                    successTime = System.currentTimeMillis();
                    subMethod = festivalConfigResponse.getSubMethod();
                    subUrl = festivalConfigResponse.getSubUrl();
                    logger.debug("getFestivalConfig : method = {} , Url = {} , mSuccessTime = {} , subMethod = {}, subUrl = {}", method, url, successTime, subMethod, subUrl);
                }
            }
        });
    }

    private void fetchFestivalConfig() {
        if (requesting) {
            return;
        }
        requesting = true;
        String mcc = DeviceUtil.getSimCountryCode();
        // 时区
        int timezone = TimeUtil.getTimezoneOffset();
        // 语言
        String locale = DeviceUtil.getLocaleCode();

        FestivalConfigRequest request = new FestivalConfigRequest();
        // Empty codes are left off the request. Present ones are upper-cased with the English
        // locale so device-specific casing rules do not apply; for example "us" becomes "US".
        if (!TextUtils.isEmpty(locale)) {
            request.setLocaleCode(locale.toUpperCase(Locale.ENGLISH));
        }

        request.setTimezone(timezone);

        if (!TextUtils.isEmpty(mcc)) {
            request.setSimCode(mcc.toUpperCase(Locale.ENGLISH));
        }

        if (!TextUtils.isEmpty(nationCode)) {
            request.setNationCode(nationCode.toUpperCase(Locale.ENGLISH));
        }

        request.setToken(CurrentUserHelper.getInstance().getToken2());

        requestFestivalConfig(request);
    }

    /**
     * Opens the store web page when the config method is "web" and returns true; otherwise returns
     * false so the caller buys natively. The query carries token, language, product, enter source
     * and prices. With a voucher it sends the order price, the discount and the discounted total;
     * without one, the store price serves as both price and total. Gem products also send their
     * gem count.
     */
    public boolean openFestivalWeb(Activity activity, PayInfo payInfo, @Nullable PrductVoucherTicket ticket) {
        if (isShowFestivalWeb()) {
            this.payInfo = payInfo;
            String lang = DeviceUtil.getLanguage();

            StringBuilder builder = new StringBuilder(getUrl());
            builder.append("?");

            builder.append("token=");
            builder.append(CurrentUserHelper.getInstance().getToken2());
            builder.append("&lang=");
            builder.append(lang);
            builder.append("&product_id=");
            builder.append(payInfo.getProductId());
            builder.append("&source=store");
            builder.append("&store_enter=");
            builder.append(payInfo.getEnterSource());
            if (ticket != null) {
                builder.append("&price=");
                builder.append(ticket.getOrderOverPrice());
                builder.append("&discount=");
                builder.append(ticket.getDisPrice());
                builder.append("&totalprice=");
                builder.append(ticket.getDiscountPrice());
            } else {
                String storePrice = payInfo.getItem().getStorePrice();
                builder.append("&price=");
                builder.append(storePrice);
                builder.append("&totalprice=");
                builder.append(storePrice);
            }

            if (payInfo.getItem() instanceof StoreGemProduct) {
                builder.append("&gemcount=");
                builder.append(((StoreGemProduct) payInfo.getItem()).getGemcount());
            }
            ActivityUtil.openFestivalWebView(activity, builder.toString(), "", 125, true);
            logger.debug("url = {}", builder.toString());
            return true;
        }

        return false;
    }

    /**
     * Subscription counterpart of openFestivalWeb. It stores the PayInfo as subPayInfo and adds
     * the query to subUrl with Uri.Builder, which encodes each value.
     */
    public boolean openVcpWeb(Activity activity, PayInfo payInfo) {
        if (isShowVcpWeb()) {
            this.subPayInfo = payInfo;

            Uri uri = Uri.parse(subUrl);
            Uri.Builder uriBuilder = uri.buildUpon();

            uriBuilder.appendQueryParameter("token", CurrentUserHelper.getInstance().getToken2());
            uriBuilder.appendQueryParameter("store_enter", payInfo.getEnterSource());
            uriBuilder.appendQueryParameter("product_id", payInfo.getProductId());
            uriBuilder.appendQueryParameter("price", payInfo.getItem().getStorePrice());
            uriBuilder.appendQueryParameter("cycle", payInfo.getCycle());

            Uri newUri = uriBuilder.build();
            ActivityUtil.openVcpWebView(activity, uriBuilder.toString(), "", 125, true, true);
            logger.debug("subUrl = {}", subPayInfo.toString());
            logger.debug("url = {}", newUri.toString());

            return true;
        }
        return false;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public String getUrl() {
        return url;
    }

    public PayInfo getSubPayInfo() {
        return subPayInfo;
    }

    /**
     * Both method and url are needed. If either is empty, fetchTask is removed from and then
     * handed to ThreadExecutor, unless a request is already running, and the answer is false for
     * now.
     */
    public boolean isShowFestivalWeb() {
        if (TextUtils.isEmpty(method) || TextUtils.isEmpty(url)) {
            if (!requesting) {
                ThreadExecutor.remove(fetchTask);
                ThreadExecutor.execute(fetchTask);
            }
            return false;
        }
        logger.debug("isShowFestivalWeb : method = {}", method);
        return TextUtils.equals(method, "web");
    }


    /**
     * Same rule for the subscription pair; both checks share fetchTask, and one response fills
     * both pairs.
     */
    public boolean isShowVcpWeb() {
        if (TextUtils.isEmpty(subMethod) || TextUtils.isEmpty(subUrl)) {
            if (!requesting) {
                ThreadExecutor.remove(fetchTask);
                ThreadExecutor.execute(fetchTask);
            }
            return false;
        }
        logger.debug("isShowVCPWeb : subMethod = {}", subMethod);
        return TextUtils.equals(subMethod, "web");
    }


    /**
     * Shared by both show checks and scheduleFetch; the requesting flag inside fetchFestivalConfig
     * makes any extra run return early.
     */
    Runnable fetchTask = () -> fetchFestivalConfig();

    public void cancelScheduledFetch() {
        MainHandlerUtil.getHandler().removeCallbacks(fetchTask);
    }

    /**
     * While permissions are being requested the fetch is delayed by 10000 ms; otherwise it runs at
     * once.
     */
    public void scheduleFetch() {
        if (PermissionUtil.isRequestingPermissions()) {
            ThreadExecutor.executeDelayed(fetchTask, 10000L);
        } else {
            ThreadExecutor.execute(fetchTask);
        }
    }

    private static class SingletonHolder {
        private static final FestivalConfigHelper instance = new FestivalConfigHelper();
    }
}
