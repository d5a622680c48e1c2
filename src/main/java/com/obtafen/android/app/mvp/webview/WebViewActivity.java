/*
 * Hosts one web page in a WebView and bridges it to native features. onCreate picks the theme from
 * intent extras before super.onCreate, builds the view binding and presenter, configures the
 * WebView, and then loads the "LOAD_URL" extra. Page script calls the inner WebAppInterface,
 * registered as "nativeClient", to start purchases, sharing, calls, store and browser launches.
 * Native code answers by running page functions such as onGooglePriceLoaded, onNativeResume and
 * goHomeButton. Purchase outcomes go to BuyProductHelper or SubscribeVCPHelper as
 * FestivalResultEvent objects, and the isPurchased flag set by the bridge decides whether
 * onDestroy reports a cancellation instead.
 */
package com.obtafen.android.app.mvp.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.BasicProduct;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.EventShareLInksReq;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.ShareLinksResp;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.TicketType;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.SubscribeVCPHelper;
import com.obtafen.android.app.modules.billing.data.FestivalResultEvent;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.modules.share.data.ShareIntent;
import com.obtafen.android.app.modules.share.ui.AppShareDialog;
import com.obtafen.android.app.mvp.chat.dialog.NoMoneyForCallDialog;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActWebViewBinding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the contract view so WebViewPresenter can push user updates and ask for the top-up
 * dialog when a call started from the page cannot be paid.
 */
public class WebViewActivity extends BaseTwoPInviteActivity implements WebViewContract.View {
    private ActWebViewBinding binding;
    private WebViewPresenter presenter;

    Logger logger33= LoggerFactory.getLogger(WebViewActivity.class);

    /**
     * Stays Normal unless the "style" extra holds a Style; Trans makes the page background
     * transparent and skips setting the app theme.
     */
    private Style displayStyle= Style.Normal;              //展示样式
    /**
     * Holds the one pending chooser callback between onShowFileChooser and onActivityResult; it is
     * reset to null once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;              //文件上传回调
    private Dialog loadingDialog5;                              //加载对话框
    private boolean isFestivalWeb;                              //是否活动界面
    private boolean isNewFestival;                              //是否新版活动界面
    private boolean isVcpWeb;                                   //是否 VCP 界面
    /**
     * Set by the bridge's payment calls; if it is still false at destroy, festival and VCP pages
     * send a canceled result.
     */
    private boolean isPurchased;                                //是否已经支付或者订阅
    /**
     * Set by the page through openwebView; closePage reads it, together with isNewFestival, to
     * decide whether exit goes to the page's goHomeButton.
     */
    private boolean isGoHomeEnabled;                            //是否启用返回主页按钮
    /**
     * Keeps the most recent dialog from showNoMoneyDialog so onUserUpdated can refresh its
     * balance.
     */
    private NoMoneyForCallDialog<OldMatchUser> noMoneyDialog;                        //呼叫支付对话框
    /**
     * Filled asynchronously in loadInitialUrl, so it can still be null when the page asks for
     * tracking params early.
     */
    private OldUser currentUser;                                //当前用户缓存

    //文件上传回调
    private final WebChromeClient chromeClient = new WebChromeClient() {
        // An earlier callback that is still pending is answered with null first, since WebView
        // expects each chooser callback to get exactly one answer; the new callback is then stored
        // and the gallery opens. Returning true tells WebView the app will answer, which
        // onActivityResult does for request code 105.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            logger33.debug("onShowFileChooser：()");
            if (WebViewActivity.this.filePathCallback != null) {
                WebViewActivity.this.filePathCallback.onReceiveValue(null);
            }
            WebViewActivity.this.filePathCallback = filePathCallback;
            ActivityUtil.openGalleryPicker(WebViewActivity.this);
            return true;
        }
    };

    //导航事件监听
    CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onRightClick() {
            finish();
        }

        // The left button goes through closePage, which may hand exit to the page, while the right
        // button always finishes at once.
        @Override
        public void onLeftClick() {
            closePage();
        }
    };

    class WebAppInterface {
        /**
         * Last value the page passed to setGemCount; it is attached as CONFIG_DATA to later
         * success results until overwritten.
         */
        String gemCount;

        private WebAppInterface() {
        }

        @JavascriptInterface
        public void newVersion(String _targetUrl) {
            // A null or empty URL is ignored, so nothing is opened.
            if (TextUtils.isEmpty(_targetUrl)) {
                return;
            }

            ActivityUtil.openUrlInBrowser(WebViewActivity.this, _targetUrl);
        }

        @JavascriptInterface
        public int getAppId() {
            return 15;
        }

        /**
         * WebView history must be touched on the main thread, hence the post.
         */
        @JavascriptInterface
        public void goBack() {
            ThreadExecutor.runOnMainThread(() -> goBackOrFinish());
        }


        @JavascriptInterface
        public void closeBrower() {
            logger33.debug("closeBrower");
            finish();
        }


        /**
         * The fetched user is discarded here; currentUser, used for tracking, keeps whatever
         * loadInitialUrl cached.
         */
        @JavascriptInterface
        public void refreshUserInfo() {
            CurrentUserHelper.getInstance().refresh2();
            CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                @Override
                public void onFetched(OldUser user) {

                }
            });
        }

        /**
         * The JSON is returned synchronously to the calling script as a string.
         */
        @JavascriptInterface
        public String getUserinfoTrackParam() {
            String s = GsonConverter.toJson(RangersAppLogUtil.getInstance().buildUserParams(currentUser));
            logger33.debug("getUserinfoTrackParam:{}", s);
            return s;
        }

        @JavascriptInterface
        public void PcCall(String userId) {
            // Repeated taps are dropped, and non-numeric ids are ignored so Long.valueOf cannot
            // throw; presenter is null after onDestroy.
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }

            if (presenter != null && StringUtil.isNumeric(userId)) {
                presenter.loadMatchUser(Long.valueOf(userId));
            }
        }


        @JavascriptInterface
        public void enableBackground(boolean enable) {
            logger33.debug("enableBackground:enable = {}", enable);
            // true gives a white content background and false a transparent one.
            ThreadExecutor.runOnMainThread(() -> binding.contentLayout.setBackgroundColor(enable ? Color.WHITE : Color.TRANSPARENT));
        }

        @JavascriptInterface
        public void googlePurchase() {
            logger33.debug("googlePurchase");
            // Marking the purchase keeps onDestroy from sending a cancel; the result with
            // CONFIG_STATE 10000 goes to SubscribeVCPHelper on a worker thread, and the page then
            // closes.
            isPurchased = true;
            Intent intent = new Intent();
            intent.putExtra("CONFIG_STATE", 10000);
            ThreadExecutor.execute(() -> notifyVcpSubscribe(intent));
            finish();
        }

        @JavascriptInterface
        public void googlePay() {
            logger33.debug("googlePay");
            // Same flow as googlePurchase, but the result goes to BuyProductHelper under request
            // code 124.
            isPurchased = true;
            Intent intent = new Intent();
            intent.putExtra("CONFIG_STATE", 10000);
            ThreadExecutor.execute(() -> notifyGooglePayResult(intent));
            finish();
        }

        @JavascriptInterface
        public void launchNativeBrowser(String _targetUrl) {
            logger33.debug("launchNativeBrowser:_targetUrl = {}", _targetUrl);
            // Uri parsing failures and the case where no app handles the intent both land in the
            // catch, which only logs and shows a toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_targetUrl));
                startActivity(intent);
            } catch (Exception e) {
                logger33.error("open external error: url = {}", _targetUrl, e);
                ToastUtils.showShortToast("launch failed");
            }
        }

        @JavascriptInterface
        public void purchaseSuccess() {
            logger33.debug("purchaseSuccess");
            // Unlike googlePurchase, this sends CONFIG_STATE 10001, adds gemCount only if the page
            // set a non-empty one, and leaves the page open.
            isPurchased = true;
            Intent intent = new Intent();
            intent.putExtra("CONFIG_STATE", 10001);
            if (!TextUtils.isEmpty(gemCount)) {
                intent.putExtra("CONFIG_DATA", gemCount);
            }
            ThreadExecutor.execute(() -> notifyPurchaseSuccessResult(intent));
        }
        /**
         * Both SubscribeVCPHelper notifiers use request code 125 with RESULT_OK; the
         * BuyProductHelper ones use 124.
         */
        private static void notifyPurchaseSuccessResult(Intent intent) {
            SubscribeVCPHelper.getInstance().onFestivalResult(new FestivalResultEvent(125, Activity.RESULT_OK, intent));
        }

        private static void notifyVcpSubscribe(Intent intent) {
            SubscribeVCPHelper.getInstance().onFestivalResult(new FestivalResultEvent(125, Activity.RESULT_OK, intent));
        }


        @JavascriptInterface
        public void paySuccess() {
            logger33.debug("paySuccess");
            // Mirrors purchaseSuccess, but the result goes to BuyProductHelper.
            isPurchased = true;
            Intent intent = new Intent();
            intent.putExtra("CONFIG_STATE", 10001);
            if (!TextUtils.isEmpty(gemCount)) {
                intent.putExtra("CONFIG_DATA", gemCount);
            }
            ThreadExecutor.execute(() -> notifyPaySuccessResult(intent));
        }

        @JavascriptInterface
        public void setGemCount(String data) {
            logger33.debug("setGemCount：data = {} ", data);
            gemCount = data;
        }

        @JavascriptInterface
        public void goTarget(String _targetUrl) {
            openExternalUrl(_targetUrl);
        }

        @JavascriptInterface
        public void noticeEventReward(String type, String createAt) {
            logger33.debug("noticeEventReward type = {},createAt = {}", type, createAt);

            // A type string that does not parse to a TicketType skips the rest. createAt is taken
            // as seconds and stored in milliseconds; for example "120" is stored as 120000.
            // Non-numeric or non-positive values skip the store, but the backpack refresh still
            // runs.
            refreshUserInfo();
            TicketType ticketType = GsonConverter.fromJson(type, TicketType.class);
            if (ticketType != null) {
                if (StringUtil.isNumeric(createAt) && Long.parseLong(createAt) > 0) {
                    SharedPrefUtils.getInstance().putLong(ticketType.getLastPopupkey(), Long.parseLong(createAt) * 1000);        //记录各种奖励领取的时间戳，便于首页悬浮按钮判断
                }
                BackpackDataHelper.instance.refresh(ticketType);
            }
        }

        @JavascriptInterface
        public void launchNativeStore(String actiId) {
            logger33.debug("launchNativeStore:actiId = {}", actiId);
            // The channel is "H5_callback_" plus the page's id; for example "7" becomes
            // "H5_callback_7".
            ActivityUtil.openStoreWithChannel(WebViewActivity.this, "H5_callback_" + actiId, StoreTip.common, true);
        }

        private static void notifyGooglePayResult(Intent intent) {
            BuyProductHelper.getInstance().onFestivalResult(new FestivalResultEvent(124, Activity.RESULT_OK, intent));
        }

        private static void notifyPaySuccessResult(Intent intent) {
            BuyProductHelper.getInstance().onFestivalResult(new FestivalResultEvent(124, Activity.RESULT_OK, intent));
        }

        @JavascriptInterface
        public void openwebView(boolean enabled) {
            logger33.debug("openwebView :{}", enabled);
            isGoHomeEnabled = enabled;
        }

        @JavascriptInterface
        public void launchNativeShare(String text, String linkType, String pageData) {
            logger33.debug("launchNativeShare:text = {},link_type = {},page_data = {}", text, linkType, pageData);

            // Posting is needed because fetching shows a loading dialog and later a fragment
            // dialog, both main-thread work.
            ThreadExecutor.runOnMainThread(() -> fetchShareLinks(linkType, pageData, text));          //切到主线程加载 share 链接
        }

        /**
         * Checks isFinishing before the request and again in each callback, so no dialog is shown
         * or hidden on a finishing activity. A failed request, or a response HttpRequestUtil does
         * not accept, only hides the loading dialog and shows nothing.
         */
        private void fetchShareLinks(String linkType, String pageData, String text) {
            if (isFinishing()) {
                return;
            }

            showLoading();
            String uid = String.valueOf(CurrentUserHelper.getInstance().getCurrentUserId());
            EventShareLInksReq eventShareLInksReq = new EventShareLInksReq(uid, linkType, pageData);
            ApiEndpointClient.getService().getEventShareLinks(eventShareLInksReq).enqueue(new Callback<HttpResponse<ShareLinksResp>>() {
                @Override
                public void onResponse(Call<HttpResponse<ShareLinksResp>> call, Response<HttpResponse<ShareLinksResp>> response) {
                    if (isFinishing()) {
                        return;
                    }

                    hideLoading();
                    if (HttpRequestUtil.isSuccessful(response)) {
                        Map<String, String> map = response.body().getData().getLinkMap();
                        ShareIntent intent = new ShareIntent(text, map);
                        AppShareDialog.Companion.newInstance(intent).show(getSupportFragmentManager(), AppShareDialog.class.getSimpleName());
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<ShareLinksResp>> call, Throwable t) {
                    if (isFinishing()) {
                        return;
                    }

                    hideLoading();
                }
            });
        }

        /**
         * Only the first returned product detail is used; an empty list or an invalid activity
         * means no purchase starts. The purchase callback is a no-op SimpleCallback, and the
         * payment source is "H5_callback_" plus data.
         */
        @JavascriptInterface
        public void launchGoogleBuy(String productId, String dollarPrice, String data) {
            logger33.debug("launchGoogleBuy: productId = {},dollarPrice = {}", productId, dollarPrice);
            PurchaseHelper.getInstance().queryProductDetails(false, new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
                @Override
                public void onFetched(List<ProductDetailsWrapper> newList) {
                    if (!newList.isEmpty() && !ActivityUtil.isActivityInvalid(WebViewActivity.this)) {
                        BasicProduct product = new BasicProduct(productId, dollarPrice, newList.get(0));
                        PurchaseHelper.getInstance().purchase(WebViewActivity.this, new PayInfo(product, "H5_callback_" + data), new BaseSetObjectCallback.SimpleCallback<>());
                    }
                }

                @Override
                public void onError(String info) {
                    logger33.error("launchGoogleBuy -> queryDetails :error" + info);
                }
            }, productId);
        }

        /**
         * Builds a productId-to-price map from whatever details come back and sends it to the page
         * as JSON; an empty list gives "{}". On error, null is sent, and string concatenation
         * turns it into onGooglePriceLoaded('null').
         */
        @JavascriptInterface
        public void loadGooglePrice(String[] productIdxArray) {     //H5 请求商品价格
            logger33.debug("loadGooglePrice : productIds = {}", Arrays.toString(productIdxArray));
            PurchaseHelper.getInstance().queryProductDetails(false, new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
                @Override
                public void onFetched(List<ProductDetailsWrapper> newList) {
                    Map<String, String> map = new HashMap<>();
                    for (ProductDetailsWrapper productWrapper : newList) {
                        map.put(productWrapper.getProductId(), productWrapper.getPrice());
                    }
                    sendGooglePrice(GsonConverter.toJson(map));
                }

                @Override
                public void onError(String info) {
                    sendGooglePrice(null);
                }
            }, productIdxArray);
        }
    }

    /**
     * 发送谷歌价格
     * Map<ProductId, price>
     */
    private void sendGooglePrice(String mapToString) {
        // WebView.loadUrl must run on the main thread, and the price query may answer elsewhere,
        // so evaluation is posted there.
        logger33.debug("onGooglePriceLoaded: mapToString = {}", mapToString);

        ThreadExecutor.runOnMainThread(() -> evaluateGooglePrice(mapToString));
    }

    /**
     * Steps back through WebView history; only when there is no earlier entry does the activity
     * finish.
     */
    private void goBackOrFinish() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    private void evaluateGooglePrice(String mapToString) {
        if (binding != null) {
            // The JSON is passed as a single-quoted string argument; for example {"p1":"0.99"}
            // becomes javascript:onGooglePriceLoaded('{"p1":"0.99"}'), which the page must parse
            // itself.
            String javascriptString = "javascript:onGooglePriceLoaded('" + mapToString + "')";
            binding.webView.loadUrl(javascriptString);
        }
    }

    /**
     * Runs before super.onCreate so setTheme takes effect before the window is built. Only plain
     * pages get AppTheme; festival, new festival, VCP and Trans pages keep the activity's declared
     * theme.
     */
    private void initStyle() {
        if (getIntent().getExtras() != null) {
            isFestivalWeb = getIntent().getExtras().getBoolean("IS_FESTIVAL_WEB", false);
            isNewFestival = getIntent().getExtras().getBoolean("IS_NEW_FESTIVAL", false);
            isVcpWeb = getIntent().getExtras().getBoolean("IS_VCP_WEB", false);

            // The instanceof check also covers a missing key (null), which leaves displayStyle as
            // Normal.
            if (getIntent().getExtras().getSerializable("style") instanceof Style) {
                displayStyle = (Style) getIntent().getExtras().getSerializable("style");
            }
        }

        if (!isFestivalWeb && !isNewFestival && displayStyle != Style.Trans && !isVcpWeb) {
            setTheme(com.ironsource.sdk.mediation.R.style.AppTheme);
        }
    }

    /**
     * The title bar and divider show only when TITLE_TEXT is non-empty; otherwise the layout's own
     * visibility stands.
     */
    private void loadInitialUrl() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("TITLE_TEXT"))) {
            binding.titleView.setTitleText(getIntent().getStringExtra("TITLE_TEXT"));
            binding.titleView.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.VISIBLE);
        }

        String url = getIntent().getStringExtra("LOAD_URL");
        logger33.debug("initData url:{}", url);

        binding.webView.loadUrl(url);
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
            }
        });           //获取用户信息放入缓存currentUser，供埋点使用
    }

    /**
     * Runs before loadInitialUrl so the bridge and clients exist before the first page loads.
     */
    private void setupWebView() {             //配置 webView

        WebView.setWebContentsDebuggingEnabled(false);
        // setInitialScale takes a percent; it works together with the wide viewport and overview
        // mode set below.
        binding.webView.setInitialScale(25);

        // Festival, VCP and Trans pages are transparent here; isNewFestival alone does not make
        // the page transparent.
        if (isFestivalWeb || displayStyle == Style.Trans || isVcpWeb) {
            binding.webView.setBackgroundColor(Color.TRANSPARENT);
            // mutate gives this view its own drawable state, so the zero alpha does not leak to
            // other users of the same drawable.
            binding.webView.getBackground().mutate().setAlpha(0);
            binding.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        WebSettings ws = binding.webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The same name is removed in onDestroy before the WebView is destroyed.
        binding.webView.addJavascriptInterface(new WebAppInterface(), "nativeClient");

        binding.webView.setWebViewClient(new WebViewClient() {
            // Dismisses the loading dialog that onPageStarted showed, unless the activity is
            // already invalid.
            @Override
            public void onPageFinished(WebView view, String url) {
                logger33.debug("onPageFinished：{}", url);
                super.onPageFinished(view, url);

                if (ActivityUtil.isActivityInvalid(WebViewActivity.this)) {
                    return;
                }

                if (loadingDialog5 != null && loadingDialog5.isShowing()) {
                    loadingDialog5.dismiss();
                }
            }

            // The dialog is created once and reused; it is never shown for festival pages, and
            // nothing is shown on an invalid activity.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                logger33.debug("onPageStarted：{}", url);
                super.onPageStarted(view, url, favicon);

                if (ActivityUtil.isActivityInvalid(WebViewActivity.this)) {
                    return;
                }

                if (loadingDialog5 == null) {
                    loadingDialog5 = DialogUtils.getInstance().createProgressDialog(WebViewActivity.this);
                }

                if (loadingDialog5 != null && !loadingDialog5.isShowing() && !isFestivalWeb) {
                    loadingDialog5.show();
                }
            }

            // Returning true stops WebView from loading the URL itself; URLs matching none of the
            // prefixes return false and load normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logger33.debug("shouldOverrideUrlLoading：{}", url);
                // A mailto: link becomes an email send intent with to, subject, cc and body, and
                // the page is reloaded afterwards.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                    i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                    i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    WebViewActivity.this.startActivity(i);
                    view.reload();
                    return true;
                } else if (url.startsWith("exampleapp://instagram-login")) {

                    // The caller gets the URL as the result data, and the page closes.
                    setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));  //返回 instagram 登录回调链接
                    finish();
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {      //支付宝支付

                    // Opens the payment app by its URL scheme; if no app can take it, a dialog
                    // offers an install page. The URL is consumed either way.
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                    }catch(Exception e){
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        ActivityUtil.openUrlInBrowser(WebViewActivity.this,"https://d.alipay.com");
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                    }
                    return true;
                }

                return false;
            }
        });

        binding.webView.setWebChromeClient(chromeClient);           //设置HTML文件上传回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Delivers the picked Uri, or null on cancel or missing data, so the page is never left
        // waiting; clearing the field lets the next chooser start fresh.
        if (requestCode == 105) {
            if (filePathCallback == null) {
                return;
            }

            Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
            if (result != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: theme before super.onCreate, binding before setupWebView, WebView setup
        // before the first load, and the presenter created before the bridge can call PcCall.
        initStyle();
        super.onCreate(savedInstanceState);

        binding = ActWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleView.setOnNavigationListener(navigationListener);
        presenter = new WebViewPresenter(this, this);

        setupWebView();
        loadInitialUrl();
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        // Festival and VCP pages that never got a purchase callback report RESULT_CANCELED under
        // request codes 124 and 125 on a worker thread. The presenter and WebView are then
        // released: loading stops, the bridge is removed, and the WebView is destroyed before
        // super.onDestroy.
        navigationListener = null;

        if (loadingDialog5 != null && loadingDialog5.isShowing()) {
            loadingDialog5.dismiss();
        }

        if (isFestivalWeb && !isPurchased) {
            ThreadExecutor.execute(WebViewActivity::notifyFestivalPurchase);
        }

        if (isVcpWeb && !isPurchased) {
            ThreadExecutor.execute(WebViewActivity::notifyVcpSubscribeCancel);
        }

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        if (binding != null) {
            binding.webView.stopLoading();
            binding.webView.removeJavascriptInterface("nativeClient");
            binding.webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // No null check is needed, because presenter is set in onCreate and cleared only in
        // onDestroy.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }

        super.onStop();
    }

    private static void notifyFestivalPurchase() {
        BuyProductHelper.getInstance().onFestivalResult(new FestivalResultEvent(124, Activity.RESULT_CANCELED, null));
    }

    private static void notifyVcpSubscribeCancel() {
        SubscribeVCPHelper.getInstance().onFestivalResult(new FestivalResultEvent(125, Activity.RESULT_CANCELED, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            // Runs the page's onNativeResume each time the activity resumes; the result is
            // ignored.
            binding.webView.evaluateJavascript("onNativeResume();", null);
        }
    }

    @Override
    public void onUserUpdated(OldUser user) {
        // The balance is refreshed only while the dialog reports it should show.
        if (noMoneyDialog != null && noMoneyDialog.isShouldShow()) {
            noMoneyDialog.updateBalance(user.getMoney());
        }
    }

    @Override
    public void showNoMoneyDialog(OldMatchUser matchUser, int fee) {
        // Each call replaces the kept dialog. With a free coupon it starts a video call with
        // source "ranking"; otherwise, if a fee provider exists, it opens quick recharge. Cancel
        // does nothing.
        noMoneyDialog = new NoMoneyForCallDialog<>();

        noMoneyDialog.setListener(new NoMoneyForCallDialog.Listener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(NoMoneyForCallDialog.FeeProvider feeProvider, boolean useFreeCouponEvent) {
                if (useFreeCouponEvent) {       //调用优惠券拨打
                    matchUser.setVideoCallSource("ranking");
                    ActivityUtil.startVideoCallWithBundle(WebViewActivity.this, matchUser, null);
                } else if (feeProvider != null) {
                    ActivityUtil.openQuickRechargeForPurchase(WebViewActivity.this, AppConstant.EnterSource.pc_popup, fee, feeProvider.getPrivateCallFee(), "", StoreTip.common);
                }
            }
        });

        noMoneyDialog.bindProvider(matchUser, fee, false);
        noMoneyDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public boolean isBackpackPopAllowed(@Nullable CombinedConversationWrapper item) {
        // A backpack popup is allowed only for a non-null item.
        return item != null;
    }

    @Override
    public void closePage() {
        // New-festival pages that enabled go-home through openwebView handle exit in script;
        // otherwise history goes back or the page finishes.
        if (isNewFestival && binding != null && isGoHomeEnabled) {                  //新版活动统一处理退出逻辑
            String javascriptString = "goHomeButton();";
            binding.webView.evaluateJavascript(javascriptString, null);
        } else {
            goBackOrFinish();
        }
    }

    /**
     * Normal is the default; Trans gives a transparent page without AppTheme.
     */
    public enum Style {
        Normal, Trans
    }
}
