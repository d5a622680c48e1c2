/*
 * A store screen that shows the user's gem balance, a grid of gem products, daily coin packages
 * and an optional tip explaining why the user arrived. onCreate builds a StorePresenter and
 * forwards onStart, onStop and onDestroy to it. The presenter answers through the
 * StoreContract.View methods here, which fill the lists, update the balance and report purchase
 * results. Each successful purchase path sets the purchased flag, and closeStore turns it into
 * RESULT_OK or RESULT_CANCELED. Closing also updates a per-user daily counter in shared
 * preferences that can open a limited-time offer.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FestivalConditionHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.FestivalConfigHelper;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.discover.dialog.BuyUnlimitedMatchSuccessDialog;
import com.obtafen.android.app.mvp.discover.dispatch.events.ReturnFromStoreMessageEvent;
import com.obtafen.android.app.mvp.invitefriend.InviteFriendsWithoutUserNameActivity;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.mvp.store.StoreContract;
import com.obtafen.android.app.mvp.store.StoreDialogHelper;
import com.obtafen.android.app.mvp.store.StorePresenter;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.store.adapter.CoinsProductAdapter;
import com.obtafen.android.app.mvp.store.adapter.DailyCoinsAdapter;
import com.obtafen.android.app.mvp.store.dialog.DailyCoinsGuideDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActStoreBinding;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the view side of the store contract, so every presenter callback here must run after
 * onCreate has built the binding, the header views and dialogHelper.
 */
public class StoreActivity extends BasePaymentActivity implements StoreContract.View {

    private static final Logger LOGGER = LoggerFactory.getLogger(StoreActivity.class);

    /**
     * Entry source read from the STORE_CHANNEL extra, or the empty source's tag when the extra is
     * missing or empty; it is passed to every purchase call and decides whether return events are
     * posted.
     */
    private String channel;

    private StoreContract.Presenter presenter;

    private View headerView;
    private TextView moneyText;
    private TextView tipText;
    private LinearLayout tipLayout;
    private TextView dailyCoinsTitle;
    private DailyCoinsAdapter dailyCoinsAdapter;
    private RecyclerView dailyCoinsRecycler;
    /**
     * Toggled by onLoadStarted (true) and onLoadFinished (false); updateStoreTip swaps in the
     * refresh text when it is false.
     */
    private boolean loaded;
    private CoinsProductAdapter coinsAdapter;
    private SmartRecyclerAdapter smartAdapter;
    /**
     * Set to true by each successful purchase callback and read only by closeStore to choose the
     * activity result.
     */
    private boolean purchased;
    private View tipContainer;
    private View tipHintView;
    private StoreDialogHelper dialogHelper;
    private ActStoreBinding binding;
    /**
     * Source names for which showUnlimitedMatchSuccess shows its success dialog; matching uses
     * List.contains, so a repeated entry changes nothing.
     */
    private List<String> unlimitedMatchSources = Arrays.asList(AppConstant.EnterSource.me.name(),
        AppConstant.EnterSource.gender_video.name(),
        AppConstant.EnterSource.conve_get_back.name(),
        AppConstant.EnterSource.pc_popup.name(),
        AppConstant.EnterSource.pc_popup_normal.name(),
        AppConstant.EnterSource.regional.name(),
        AppConstant.EnterSource.like_me.name(),
        AppConstant.EnterSource.sup_msg.name(),
        AppConstant.EnterSource.conve_get_back.name(),
        AppConstant.EnterSource.team_message.name(),
        AppConstant.EnterSource.supermsg_unlock_history.name(),
        AppConstant.EnterSource.supermsg_unlock_recommend.name());

    /**
     * Counts store closes per user per day: the first close on a new day stores the current time
     * and resets the count to 0, and each later close that day adds one. Only when the count
     * reaches exactly 1, the second close of a day, is the store list fetched. For example, closes
     * at 09:00 and 10:00 give counts 0 and 1, so the second one may open the offer and a third
     * close (count 2) does not.
     */
    private void updateLimitStoreState()
    {
        long currUID = CurrentUserHelper.getInstance().getCurrentUid();
        int limitStoreTime = SharedPrefUtils.getInstance().getInt("SHOW_LIMIT_STORE" + currUID, 0);
        String loadTime = SharedPrefUtils.getInstance().getString("STORE_LOAD_DAY" + currUID, "");
        // The day test is made on the stored string, so a missing key (default "") takes the reset
        // branch whenever TimeUtil.isToday rejects it.
        if (TimeUtil.isToday(loadTime)) {
            limitStoreTime++;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String time = dateFormat.format(new Date());
            SharedPrefUtils.getInstance().putString("STORE_LOAD_DAY" + currUID, time);
            limitStoreTime = 0;
        }
        SharedPrefUtils.getInstance().putInt("SHOW_LIMIT_STORE" + currUID,
            limitStoreTime);
        if (limitStoreTime == 1) {
            AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {
                @Override
                public void onFetched(GetStoreListResponse response) {
                    // The offer opens only when the one-life helper reports it available and the
                    // response carries a limited config whose show events include "close_store";
                    // any null along the chain skips it silently.
                    if (OneLifeLimitProductHelper.getInstance().isAvailable()
                        && response != null
                        && response.getOneLifeConfig() != null
                        && response.getOneLifeConfig().getLimited() != null) {
                        List<String> showType = response.getOneLifeConfig().getLimited().getShowEvents();
                        if (!ListUtil.isEmpty(showType) && showType.contains("close_store")) {
                            ActivityUtil.openLimitTimeProduct(StoreActivity.this,
                                AppConstant.EnterSource.store_exit_group_a);
                        }
                    }
                }

                @Override
                public void onError(String errCode) {

                }
            });
        }
    }


    /**
     * The left title button closes through closeStore, so leaving by the title bar still sets the
     * result and updates the limit-store counter.
     */
    private CustomTitleView.OnNavigationListener navigationListener =
        new CustomTitleView.OnNavigationListener.SimpleListener() {

            @Override
            public void onLeftClick() {
                overridePendingTransition(R.anim.fixed, R.anim.push_down_out);
                closeStore();
            }

            @Override
            public void onRightClick() {

            }
        };

    /**
     * Grid taps buy with the store's own channel; the dialog path in showDailyCoinsGuide passes a
     * different channel and flags.
     */
    private CoinsProductAdapter.OnProductItemClickListener productClickListener =
        product -> presenter.buyGemProduct(product, channel, true, false);

    /**
     * Inflated without a parent because SmartRecyclerAdapter adds it as the list header in
     * initProductList, so this method must run first.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_store_header, null);

        moneyText =  headerView.findViewById(R.id.money_text);

        tipLayout = headerView.findViewById(R.id.tips_container);
        tipText = headerView.findViewById(R.id.tip_text);
        tipContainer = headerView.findViewById(R.id.tips_layout);
        tipHintView = headerView.findViewById(R.id.tip_progress_bar);

        tipLayout.setVisibility(View.VISIBLE);
        dailyCoinsTitle = headerView.findViewById(R.id.daily_coins_title);
        dailyCoinsRecycler = headerView.findViewById(R.id.daily_coins_recycler);
        // Daily coin packages sit two per row inside the header, while gem products below use
        // three columns.
        dailyCoinsRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        dailyCoinsAdapter = new DailyCoinsAdapter();
        dailyCoinsAdapter.setListener(dailyCoinsListener);
        dailyCoinsRecycler.setAdapter(dailyCoinsAdapter);
    }

    /**
     * Both actions show the loading state first; it is cleared by whichever result callback the
     * presenter calls back (showUserInfo, onCoinsPurchased, showCoinsShortage or
     * showDailyCoinsError).
     */
    private DailyCoinsAdapter.Listener dailyCoinsListener = new DailyCoinsAdapter.Listener() {
        @Override
        public void onClaimClick(DailyCoinsProduct product) {
            showLoading();
            presenter.checkDailyCoins(product);
        }

        @Override
        public void onBuyClick(DailyCoinsProduct product) {
            showLoading();
            presenter.payDailyCoins(product, channel);
        }
    };

    private void initProductList() {
        coinsAdapter = new CoinsProductAdapter(productClickListener, this);
        smartAdapter = new SmartRecyclerAdapter(coinsAdapter);
        smartAdapter.addHeaderView(headerView);
        binding.productRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.productRecycler.setAdapter(smartAdapter);
    }

    /**
     * The tip type comes from the STORE_TIP extra and may be null, which hides the tip box. The
     * fee in the tip needs both the app config and the current user, so the two fetches are
     * chained before updateStoreTip is called.
     */
    private void loadStoreTip() {
        Intent intent = getIntent();
        StoreTip tip = (StoreTip) intent.getSerializableExtra("STORE_TIP");
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(final AppConfigInformation information) {
                CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                    @Override
                    public void onFetched(OldUser user) {
                        // VIP users see the VIP match filter fee; any other user sees the standard
                        // fee.
                        int matchFilterFee = user.getIsVcp() ? information.getMatchFilterFee_VIP()
                            : information.getMatchFilterFee();
                        updateStoreTip(tip, matchFilterFee);
                        // Records per user id that this user has opened the store at least once.
                        SharedPrefUtils.getInstance().putBoolean("HAS_ENTER_STORE" + user.getUid(), true);
                    }
                });
            }

            // On a config error neither the tip nor the HAS_ENTER_STORE flag is updated.
            @Override
            public void onError(String errCode) {

            }
        });
    }


    /**
     * Order matters: the header must exist before the product list adds it, and the list starts
     * hidden behind the loading view until showProducts reveals it.
     */
    private void initViews() {
        initHeaderView();
        initProductList();
        loadStoreTip();
        binding.titleView.setOnNavigationListener(navigationListener);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.productRecycler.setVisibility(View.GONE);
        binding.extraGemsText.setVisibility(View.GONE);
    }

    private void onInviteClick(View view) {
        openInviteFriends();
    }

    private void onRetryClick(View view) {
        reloadStore();
    }

    /**
     * Retrying reruns the presenter's start step, the same load that onStart triggers.
     */
    private void reloadStore() {
        presenter.onStart();
    }

    /**
     * A null or empty list keeps whatever products the adapter already holds, but the loading view
     * and error layout are still hidden and the list shown.
     */
    private void showProducts(List<StoreGemProduct> products) {
        if (coinsAdapter != null) {
            if (products != null && !products.isEmpty()) {
                coinsAdapter.updateProducts(products);
            }
        }
        binding.loadingView.setVisibility(View.GONE);
        binding.productRecycler.setVisibility(View.VISIBLE);
        binding.networkErrorLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * Picks the tip text from the tip kind; match_no and the default case insert the fee, so a fee
     * of 20 yields that string formatted with 20. A null tip hides the whole tip box.
     */
    final void updateStoreTip(StoreTip tip, int matchFilterFee) {
        LOGGER.debug("updateStoreTips: tip = {}", tip);
        if (tip != null) {
            String text;
            switch (tip) {
                case unban_no:
                    text = ResourceUtil.getString(R.string.unban_gems_tips_no);
                    break;

                case match_no:
                    text = ResourceUtil.getFormattedString(R.string.match_filter_gems_tips_no, matchFilterFee);
                    break;

                case gift_female:
                    text = ResourceUtil.getString(R.string.gift_voice_call_no_number);
                    break;

                case gift_male:
                    text = ResourceUtil.getString(R.string.gift_male_no_gems_tip);
                    break;

                case no_gem_private_call:
                    text = ResourceUtil.getString(R.string.send_private_call_gem_no);
                    break;

                default:
                    text = ResourceUtil.getFormattedString(R.string.more_gems_tips_no, matchFilterFee);
                    break;
            }
            tipText.setText(text);
            // Spans are applied after setText, since they work on the text already in the view.
            SpannableUtil.applySpans(tipText);
            // While loaded is false the chosen text is replaced by the refresh text and the
            // progress hint is shown.
            if (!loaded) {
                tipText.setText(R.string.refresh_gems);
                tipHintView.setVisibility(View.VISIBLE);
            }
            tipContainer.setVisibility(View.VISIBLE);
        } else {
            tipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPurchaseSuccess() {

    }

    /**
     * Called after a daily coins claim succeeds: it refreshes the balance, closes the guide dialog
     * and tells other screens the user is no longer on the store, except when the store was opened
     * from the me source.
     */
    @Override
    public void showUserInfo(OldUser old) {
        hideLoading();
        updateMoney(old.getMoney());
        dialogHelper.getDailyCoinsGuideDialog().dismiss();
        if (!AppConstant.EnterSource.me.getTag().equals(channel)) {
            ReturnFromStoreMessageEvent event = new ReturnFromStoreMessageEvent();
            event.setReturnFromStore(false);
            EventBus.getDefault().post(event);
        }
        purchased = true;
    }

    protected void onLoadStarted() {
        loaded = true;
    }

    /**
     * Guarded because the tip views are only created in initHeaderView; tipText is assumed set
     * whenever tipContainer is.
     */
    public void onLoadFinished() {
        loaded = false;
        if(tipContainer!=null){
            tipText.setText(R.string.refresh_gems);
            tipHintView.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.VISIBLE);
       }

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showCoinsShortage(Integer neededMoney) {
        hideLoading();
        showTip(R.drawable.ic_buy_success,
            ResourceUtil.getFormattedString(R.string.buy_daily_coins_coins_shortage,
                neededMoney));
    }

    @Override
    public void onCoinsPurchased(DailyCoinsProduct product) {
        hideLoading();
        dialogHelper.getDailyCoinsGuideDialog().dismiss();
        // The daily amount is passed twice because the format string takes four arguments.
        showTip(R.drawable.ic_buy_success, ResourceUtil
            .getFormattedString(R.string.buy_daily_coins_success,
                product.getTotalCoins(),
                product.getFirstCoins(),
                product.getDailyCoins(),
                product.getDailyCoins()));
        purchased = true;
    }

    /**
     * Ignores a second tap within the double-click window so the invite screen opens only once per
     * tap, then logs the entrance to both analytics services before opening it.
     */
    public void openInviteFriends() {
        if(DoubleClickUtil.isDoubleClick()){
            return;
        }
        AnalyticsUtil.getInstance().logEvent("FREE_GEMS_ENTER",
            "entrance",
            "store");
        DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_ENTER",
            "entrance",
            "store");
        ActivityUtil.openActivityIfValid(this,
            InviteFriendsWithoutUserNameActivity.class);
        overridePendingTransition(R.anim.push_up_in, R.anim.fixed);

    }

    @Override
    public void showPurchaseError() {
        hideLoading();
    }

    @Override
    public void showDailyCoinsError() {
        hideLoading();
        showFailedTip();
    }

    /**
     * Reuses the dialog held by dialogHelper and replaces its products and listener each time.
     * Choices in it are charged to the popup coins package source rather than the store channel.
     */
    @Override
    public void showDailyCoinsGuide(DailyCoinsProduct dailyProduct, StoreGemProduct notDailyProduct) {
        DailyCoinsGuideDialog dialog = dialogHelper.getDailyCoinsGuideDialog();
        dialog.setProducts(dailyProduct, notDailyProduct);
        dialog.setListener(new DailyCoinsGuideDialog.Listener() {
            @Override
            public void onDailyCoinsConfirm(DailyCoinsProduct product) {
                if (presenter != null) {
                    showLoading();
                    presenter.payDailyCoins(product, AppConstant.EnterSource.popup_coins_package.getTag());
                }
            }

            @Override
            public void onStoreProductConfirm(StoreGemProduct product) {
                if (presenter != null) {
                    // Unlike the daily coins branch, no loading state is shown before this
                    // purchase.
                    presenter.buyGemProduct(product, AppConstant.EnterSource.popup_coins_package.getTag(), false, false);
                }
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showBuyFailed() {
        hideLoading();
        showFailedTip();
    }

    /**
     * When the extra-gem banner was active, the flag is cleared and the adapter is set on the list
     * again so each item is bound afresh without the bonus.
     */
    @Override
    public void showPurchaseCompleted() {
        if (coinsAdapter.isExtraGemShown()) {
            coinsAdapter.setExtraGemShown(false);
            binding.productRecycler.setAdapter(smartAdapter);
        }
        coinsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDailyCoinsProducts(List<DailyCoinsProduct> products) {
        // the header views may not have been created yet
        if (dailyCoinsTitle == null) {
            return;
        }
        // An empty or null list hides the daily coins section instead of showing an empty grid.
        if (ListUtil.isEmpty(products)) {
            dailyCoinsTitle.setVisibility(View.GONE);
            dailyCoinsRecycler.setVisibility(View.GONE);
        } else {
            dailyCoinsTitle.setVisibility(View.VISIBLE);
            dailyCoinsAdapter.setProducts(products);
            dailyCoinsRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateMoney(int money) {
        moneyText.setText(String.valueOf(money));
    }

    /**
     * The binding is inflated before the extras check so setContentView has a view even when the
     * activity finishes at once.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActStoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        channel = getIntent().getExtras().getString("STORE_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            channel = AppConstant.EnterSource.empty.getTag();
        }

        // The presenter is created and started before initViews, so presenter callbacks that
        // arrive early can find header views still null.
        presenter = new StorePresenter(this, this);
        presenter.onCreate();

        initViews();

        dialogHelper = new StoreDialogHelper(this, presenter);
        // Posts a return-from-store event with true on entry; showUserInfo later posts false for
        // the same channels.
        if (!AppConstant.EnterSource.me.getTag().equals(channel)) {
            ReturnFromStoreMessageEvent event = new ReturnFromStoreMessageEvent();
            event.setReturnFromStore(true);
            EventBus.getDefault().post(event);
        }

        // Records the entry source, with a default for a missing value, and whether the festival
        // web flag is on.
        StatisticUtils.createEvent("STORE_ENTER")
            .putParam("source", EventParamUtil.orDefaultValue(channel))
            .putParam("is_three",
                String.valueOf(FestivalConfigHelper.getInstance().isShowFestivalWeb()))
            .send();
        purchased = false;

        binding.inviteButton.setOnClickListener(view ->
            onInviteClick(view));
        binding.networkErrorLayout.retryButton.setOnClickListener(view ->
            onRetryClick(view));
    }

    /**
     * The presenter is stopped before super.onDestroy and then dropped, together with the
     * listeners and adapter that refer to this activity.
     */
    @Override
    public void onDestroy() {
        presenter.onDestroy();
        presenter = null;

        navigationListener = null;
        productClickListener = null;

        coinsAdapter = null;

        if (dialogHelper != null) {
            dialogHelper.release();
            dialogHelper = null;
        }

        if (binding != null) {
            // The extra-gems text view is released here because it lives for the whole screen.
            binding.extraGemsText.release();
        }

        super.onDestroy();
    }

    @Override
    public void onNeedLogin() {
        finish();
        overridePendingTransition(R.anim.fixed, R.anim.push_down_out);
        ActivityUtil.openLogin(this);
    }

    /**
     * On return, the error layout is shown only when there is no network and no products have been
     * loaded yet; an already filled list stays visible offline.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!NetworkUtil.isConnected()
            && coinsAdapter.getItemCount() == 0){
            binding.networkErrorLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * The presenter is stopped before the superclass stop runs.
     */
    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void showUnlimitedMatchSuccess(String fee) {
        hideLoading();
        dialogHelper.getUnlimitedMatchGuideDialog().dismiss();
        if (!ListUtil.isEmpty(unlimitedMatchSources)) {
            if (!unlimitedMatchSources.contains(channel)) {
                return;
            }
        }
        BuyUnlimitedMatchSuccessDialog buyUnlimitedMatchSuccessDialog
            = new BuyUnlimitedMatchSuccessDialog();
        buyUnlimitedMatchSuccessDialog.setListener(new BuyUnlimitedMatchSuccessDialog.Listener() {
            @Override
            public void onConfirmed() {
                // Confirming sends the user to the main screen with the video gender target.
                ActivityUtil.openMainWithTarget(StoreActivity.this, "GO_TO_VIDEO_GENDER");
            }
        });
        buyUnlimitedMatchSuccessDialog.showDialog(getSupportFragmentManager());
        purchased = true;
    }

    /**
     * Both empty-state helpers do nothing once the binding is gone.
     */
    protected void showEmptyState() {
        if(binding == null){
            return;
        }
        binding.networkErrorLayout.getRoot().setVisibility(View.VISIBLE);
    }

    protected void hideEmptyState() {
        if(binding == null){
            return;
        }
        binding.networkErrorLayout.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showGemProducts(List<StoreGemProduct> products) {
        // Both config outcomes end in the private overload on the UI thread; an error passes null
        // so products are still shown.
        AppInformationHelper.getInstance()
            .getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                @Override
                public void onFetched(final AppConfigInformation information) {
                    // The config helper answers on a worker thread; the list is the main thread's.
                    runOnUiThread(() -> showGemProducts(information, products));
                }

                @Override
                public void onError(String errCode) {
                    runOnUiThread(() -> showGemProducts(null, products));
                }
            });
    }

    /**
     * The activity may have finished while the config was being fetched, so each path checks it
     * before touching views.
     */
    private void showGemProducts(@Nullable AppConfigInformation information, List<StoreGemProduct> products) {
                    // Without a config the banner and the adapter's extra-gem flag are left as
                    // they were.
                    if (information == null) {
                        if (ActivityUtil.isActivityInvalid(StoreActivity.this)) {
                            return;
                        }
                        showProducts(products);
                        return;
                    }
                    float multi = information.getChargeCoinsMulti();
                    if (ActivityUtil.isActivityInvalid(StoreActivity.this)) {
                        return;
                    }
                    // A non-zero multiplier is shown as a percentage: 0.5 gives Math.round(50.0) =
                    // 50, so "50%", and 1.0 gives "100%". Zero hides the banner and clears the
                    // flag.
                    if(multi !=0 ){
                        binding.extraGemsText.setText(ResourceUtil
                            .getFormattedString(R.string.gems_double, Math.round(multi * 100) + "%"));
                        binding.extraGemsText.setVisibility(View.VISIBLE);
                        coinsAdapter.setExtraGemShown(true);
                    }else{
                        coinsAdapter.setExtraGemShown(false);
                        binding.extraGemsText.setVisibility(View.GONE);
                    }
                    showProducts(products);
    }

    /**
     * The result is set before finish so the caller receives it. The festival message is sent only
     * when nothing was bought, and the limit-store counter is updated on every close.
     */
    public void closeStore() {
        setResult(purchased ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        if (!purchased) {
            FestivalConditionHelper.getInstance().sendFestivalMessage();
        }
        updateLimitStoreState();
        overridePendingTransition(R.anim.fixed, R.anim.push_down_out);
        finish();
    }
}
