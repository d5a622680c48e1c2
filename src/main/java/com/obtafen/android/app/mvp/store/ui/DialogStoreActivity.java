/*
 * Shows a coin store whose content starts a quarter of the screen height down, with a three-column
 * gem product grid under a header holding the coin balance, a tip and a two-column grid of daily
 * coin packages. onCreate reads the STORE_CHANNEL extra, creates a StorePresenter and builds the
 * views. The presenter then answers through the StoreContract.View methods to fill the lists and
 * report purchases and errors, while product, package and dialog clicks go back to it.
 * purchaseSucceeded, set by the success callbacks, picks the result code in finishWithResult,
 * which also counts same-day exits to maybe open a limited-time product. The channel decides which
 * EventBus events are posted on entry, after purchase and on destroy.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.app.Activity;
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
import com.obtafen.android.app.event.SetUserAfterPurchaseEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FestivalConditionHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.FestivalConfigHelper;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.discover.dialog.BuyUnlimitedMatchSuccessDialog;
import com.obtafen.android.app.mvp.discover.dispatch.events.ReturnFromStoreMessageEvent;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.mvp.store.StoreContract;
import com.obtafen.android.app.mvp.store.StoreDialogHelper;
import com.obtafen.android.app.mvp.store.StorePresenter;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.store.adapter.CoinsProductAdapter;
import com.obtafen.android.app.mvp.store.adapter.DailyCoinsAdapter;
import com.obtafen.android.app.mvp.store.dialog.DailyCoinsGuideDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActDialogStoreBinding;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialogStoreActivity extends BasePaymentActivity implements StoreContract.View
{
    private static final Logger logger = LoggerFactory.getLogger(DialogStoreActivity.class);

    private StoreContract.Presenter presenter;
    private View contentView;
    private TextView coinsText;
    private LinearLayout tipLayout;
    private TextView tipText;

    private TextView dailyCoinsTitle;
    private RecyclerView dailyCoinsRecycler;
    private DailyCoinsAdapter dailyCoinsAdapter;

    private View tipContainer;
    private View tipArrow;

    private CoinsProductAdapter coinsAdapter;
    private SmartRecyclerAdapter smartAdapter;

    private StoreDialogHelper dialogHelper;

    /**
     * Reset to false at the end of onCreate and set true by showUserInfo, onCoinsPurchased and
     * showUnlimitedMatchSuccess; finishWithResult turns it into RESULT_OK or RESULT_CANCELED.
     */
    private boolean purchaseSucceeded;
    /**
     * Source tag from the STORE_CHANNEL extra, replaced by the empty source tag when missing or
     * empty, so the equals checks against source tags never receive null.
     */
    private String storeChannel;
    /**
     * Set only by showPurchaseSuccess on the paid_msg channel; onDestroy reads it to decide
     * whether to post SetUserAfterPurchaseEvent.
     */
    private boolean paidMsgPurchased;
    /**
     * True between onLoadStarted and onLoadFinished; updateStoreTips reads it to decide whether
     * the specific tip may stay on screen.
     */
    private boolean loading;
    private ActDialogStoreBinding binding;

    // Sources after which the unlimited match success dialog is shown
    private List<String> matchSources = Arrays.asList(
            AppConstant.EnterSource.me.name(),
            AppConstant.EnterSource.gender_video.name(),
            AppConstant.EnterSource.conve_get_back.name(),
            AppConstant.EnterSource.pc_popup.name(),
            AppConstant.EnterSource.pc_popup_normal.name(),
            AppConstant.EnterSource.regional.name(),
            AppConstant.EnterSource.like_me.name(),
            AppConstant.EnterSource.sup_msg.name(),
            AppConstant.EnterSource.conve_get_back.name(),
            AppConstant.EnterSource.supermsg_unlock_history.name(),
            AppConstant.EnterSource.supermsg_unlock_recommend.name()
            );

    /**
     * Both callbacks are empty, so taps on the title bar's navigation buttons do nothing here.
     */
    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener()
    {
        @Override
        public void onRightClick()
        {
        }

        @Override
        public void onLeftClick()
        {

        }
    };

    /**
     * Taps on a gem product buy it with the current channel as source and the flags true, false;
     * the guide dialog path passes false, true instead.
     */
    private CoinsProductAdapter.OnProductItemClickListener productClickListener = new CoinsProductAdapter.OnProductItemClickListener()
    {
        @Override
        public void onProductClick(StoreGemProduct product)
        {
            presenter.buyGemProduct(product,storeChannel,true,false);
        }
    };

    /**
     * Both actions show the loading state first; the view callbacks the presenter answers with,
     * such as onCoinsPurchased, showCoinsShortage and showDailyCoinsError, each begin with
     * hideLoading.
     */
    private DailyCoinsAdapter.Listener dailyCoinsListener = new DailyCoinsAdapter.Listener()
    {
        @Override
        public void onClaimClick(DailyCoinsProduct product)
        {
            showLoading();
            presenter.checkDailyCoins(product);
        }

        @Override
        public void onBuyClick(DailyCoinsProduct product)
        {
            showLoading();
            presenter.payDailyCoins(product,storeChannel);
        }
    };

    private void initViews()
    {
        // The header is inflated without a parent and is not attached here; initCoinsList hands it
        // to SmartRecyclerAdapter as the list header, so initViews must run first.
        contentView = LayoutInflater.from(this).inflate(R.layout.view_coins_store, null);
        coinsText = contentView.findViewById(R.id.coins);

        tipLayout = contentView.findViewById(R.id.tip_layout);
        tipText = contentView.findViewById(R.id.tv_coins_store_tip);
        tipContainer = contentView.findViewById(R.id.container_coins_store_tip);
        tipArrow = contentView.findViewById(R.id.iv_coins_store_tip_arrow);

        tipLayout.setVisibility(View.VISIBLE);

        dailyCoinsTitle = contentView.findViewById(R.id.title_daily_coins);
        dailyCoinsRecycler = contentView.findViewById(R.id.recycler_daily_coins);

        // Daily coin packages are laid out two per row, unlike the three-column gem grid.
        dailyCoinsRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        dailyCoinsAdapter = new DailyCoinsAdapter();
        dailyCoinsAdapter.setListener(dailyCoinsListener);
        dailyCoinsRecycler.setAdapter(dailyCoinsAdapter);
    }

    /**
     * Wrapping the gem adapter in SmartRecyclerAdapter with contentView as header makes the
     * balance, tip and daily packages scroll with the products in one RecyclerView.
     */
    private void initCoinsList()
    {
        coinsAdapter = new CoinsProductAdapter(productClickListener, this);
        smartAdapter = new SmartRecyclerAdapter(coinsAdapter);
        smartAdapter.setHeaderView(contentView);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(smartAdapter);
    }

    /**
     * Reads the STORE_TIP extra, which may be null and then hides the tip, and fetches the app
     * config and then the current user before updating the tip. If the config fetch fails, nothing
     * is updated and the tip keeps its layout state.
     */
    private void loadStoreTip()
    {
        final StoreTip storeTip = (StoreTip) getIntent().getSerializableExtra("STORE_TIP");
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>()
        {
            @Override
            public void onFetched(final AppConfigInformation info)
            {
                CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback()
                {
                    @Override
                    public void onFetched(OldUser user)
                    {
                        // The price shown in the tip depends on the user: getIsVcp users get the
                        // config's VIP match filter fee and everyone else gets the normal one.
                        int matchFilterFee;
                        if (user.getIsVcp()) {
                            matchFilterFee = info.getMatchFilterFee_VIP();
                        } else {
                            matchFilterFee = info.getMatchFilterFee();
                        }

                        updateStoreTips(storeTip, matchFilterFee);
                        // Flag keyed by user id, so each account on the device keeps its own
                        // HAS_ENTER_STORE value.
                        SharedPrefUtils.getInstance().putBoolean("HAS_ENTER_STORE" + user.getUid(), true);
                    }
                });
            }

            @Override
            public void onError(String err)
            {
            }
        });
    }

    private void setupViews()
    {
        // Top padding is a quarter of the screen height, for example 2000 px gives 500 px of empty
        // frame above the content. Tapping the frame closes the store through finishWithResult.
        binding.contentFrame.setPadding(0, (int) (WindowUtil.getScreenHeight() * 0.25), 0, 0);
        binding.contentFrame.setOnClickListener(this::onCloseClick);

        initViews();
        initCoinsList();
        loadStoreTip();
        binding.titleView.setOnNavigationListener(navigationListener);
        // Loading stays visible until showGemProducts calls hideLoading from its config callback.
        showLoading();
        // The extra-gem banner stays hidden until showGemProducts finds a nonzero charge
        // multiplier.
        binding.titleText.setVisibility(View.GONE);
    }

    private void onCloseClick(View ignore)
    {
        finishWithResult();
    }

    /**
     * Maps the tip value to a string; the price is only used by match_no and by the default text,
     * and the tip container is hidden when no tip was passed.
     */
    final void updateStoreTips(StoreTip tips, int price)
    {
        logger.debug("updateStoreTips: tip = {}", tips);
        if (tips != null)  {
            String tip;
            switch (tips) {
                case unban_no:
                    tip = ResourceUtil.getString(R.string.tip_coins_store_unban_is_no);
                    break;
                case match_no:
                    tip = ResourceUtil.getFormatString(R.string.tip_coins_store_match_is_no, price);
                    break;
                case gift_female:
                    tip = ResourceUtil.getString(R.string.hay_pc_tip_coins_store_female_not_enough);
                    break;
                case gift_male:
                    tip = ResourceUtil.getString(R.string.hay_pc_tip_coins_store_male_not_enough);
                    break;
                case no_gem_private_call:
                    tip = ResourceUtil.getString(R.string.hay_pc_tip_coins_store_gem_not_enough);
                    break;
                default:
                    // Every StoreTip value not listed above falls back to the generic text,
                    // formatted with the same price.
                    tip = ResourceUtil.getFormatString(R.string.tip_coins_store, price);
                    break;
            }

            tipText.setText(tip);
            // The highlight is applied to the specific tip; when loading has ended the next lines
            // replace that text right away.
            SpannableUtil.applyHighlight(tipText);

            // Once loading has ended, the specific tip is replaced at once by the generic one. It
            // stays visible only while loading is true, and onLoadFinished later makes the same swap.
            if (!loading) {
                tipText.setText(R.string.get_more_coins_tip);
                tipArrow.setVisibility(View.VISIBLE);
            }
            tipContainer.setVisibility(View.VISIBLE);
        } else {
            tipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts on the paid_msg channel and closes with plain finish(), so this path sets no
     * result code and skips the limited-store check in finishWithResult.
     */
    @Override
    public void showPurchaseSuccess()
    {
        if(AppConstant.EnterSource.paid_msg.getTag().equals(storeChannel)){
            paidMsgPurchased=true;
            finish();
        }
    }

    /**
     * Called after a purchase: it dismisses the daily coins guide dialog and refreshes the balance
     * from the returned user. It also posts ReturnFromStoreMessageEvent with false, the opposite
     * of the true posted in onCreate, except for the me channel.
     */
    @Override
    public void showUserInfo(OldUser user)
    {
        hideLoading();
        dialogHelper.getDailyCoinsGuideDialog().dismiss();
        updateMoney(user.getMoney());
        if(!AppConstant.EnterSource.me.getTag().equals(storeChannel)){
            ReturnFromStoreMessageEvent event = new ReturnFromStoreMessageEvent();
            event.setReturnFromStore(false);
            EventBus.getDefault().post(event);
        }
        // Set before the close below so that conve_get_back and sup_msg callers receive RESULT_OK.
        purchaseSucceeded = true;

        if(AppConstant.EnterSource.conve_get_back.getTag().equals(storeChannel)||AppConstant.EnterSource.sup_msg.getTag().equals(storeChannel)){
            finishWithResult();
        }
    }

    protected void onLoadStarted()
    {
        loading = true;
    }

    public void onLoadFinished()
    {
        loading = false;
        // tipContainer is only assigned in initViews, so this check covers a call made before
        // setupViews.
        if (tipContainer != null) {
            tipText.setText(R.string.get_more_coins_tip);
            tipArrow.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading()
    {
        super.showLoading();
    }

    @Override
    public void showCoinsShortage(Integer shortageCoins)
    {
        hideLoading();
        showTip(R.drawable.icon_tip_success, ResourceUtil.getFormatString(R.string.coins_shortage_tip, shortageCoins));
    }

    @Override
    public void onCoinsPurchased(DailyCoinsProduct product)
    {
        hideLoading();
        dialogHelper.getDailyCoinsGuideDialog().dismiss();
        // The format receives total coins, first coins and then daily coins twice, so the string
        // resource must take four arguments in that order.
        showTip(R.drawable.icon_tip_success, ResourceUtil.getFormatString(R.string.daily_coins_buy_success,
                product.getTotalCoins(), product.getFirstCoins(), product.getDailyCoins(), product.getDailyCoins()));
        purchaseSucceeded = true;
    }

    @Override
    public void showPurchaseError()
    {
        hideLoading();
    }

    @Override
    public void showDailyCoinsError()
    {
        hideLoading();
        showFailedTip();
    }

    @Override
    public void showDailyCoinsGuide(DailyCoinsProduct daily, StoreGemProduct gems)
    {
        // The dialog object comes from dialogHelper and is reused. Its listener is replaced on
        // each call, so only the latest product pair is bought.
        DailyCoinsGuideDialog dialog = dialogHelper.getDailyCoinsGuideDialog();
        dialog.setProducts(daily, gems);
        dialog.setListener(new DailyCoinsGuideDialog.Listener()
        {
            @Override
            public void onDailyCoinsConfirm(DailyCoinsProduct product)
            {
                if (presenter != null) {
                    showLoading();
                    // Purchases started from the guide dialog are tagged popup_coins_package
                    // instead of the store's own channel. The presenter null check covers clicks
                    // after onDestroy has cleared it.
                    presenter.payDailyCoins(product, AppConstant.EnterSource.popup_coins_package.getTag());
                }
            }

            @Override
            public void onStoreProductConfirm(StoreGemProduct product)
            {
                if (presenter != null) {
                    presenter.buyGemProduct(product, AppConstant.EnterSource.popup_coins_package.getTag(),false,true);
                }
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showBuyFailed()
    {
        hideLoading();
        showFailedTip();
    }

    @Override
    public void showPurchaseCompleted()
    {
        // When the extra-gem banner was on, it is turned off and the same adapter is set again, so
        // the RecyclerView drops its item views and binds them afresh before the change
        // notification.
        if (coinsAdapter.isExtraGemShown()) {
            coinsAdapter.setExtraGemShown(false);
            binding.recyclerView.setAdapter(smartAdapter);
        }
        coinsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDailyCoinsProducts(List<DailyCoinsProduct> products)
    {
        // dailyCoinsTitle is null until initViews runs, so results arriving earlier are dropped.
        if (dailyCoinsTitle == null) {
            return;
        }

        // A null or empty list hides both the section title and its grid.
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
    public void updateMoney(int money)
    {
        coinsText.setText(String.valueOf(money));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The binding must exist before the extras check, because setupViews and onDestroy use it.
        binding = ActDialogStoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without extras the store closes at once and no presenter is created.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        presenter = new StorePresenter(this, this);
        presenter.onCreate();
        // The channel must be read before setupViews, since the product click listeners and later
        // callbacks pass or compare it.
        storeChannel = getIntent().getExtras().getString("STORE_CHANNEL");

        if (TextUtils.isEmpty(storeChannel)) {
            storeChannel = AppConstant.EnterSource.empty.getTag();
        }
        setupViews();
        // Created after setupViews, but before any presenter answer can need its dialogs.
        dialogHelper = new StoreDialogHelper(this, presenter);

        // Callers other than the me channel are told the store was entered; showUserInfo later
        // posts false after a purchase.
        if(!AppConstant.EnterSource.me.getTag().equals(storeChannel)){
            ReturnFromStoreMessageEvent event = new ReturnFromStoreMessageEvent();
            event.setReturnFromStore(true);
            EventBus.getDefault().post(event);
        }
        // Logs store entry with the source channel and whether the festival web page is enabled.
        StatisticUtils.createEvent("STORE_ENTER")
                .putParam("source", EventParamUtil.orDefaultValue(storeChannel))
                .putParam("is_three", String.valueOf(FestivalConfigHelper.getInstance().isShowFestivalWeb()))
                .send();
        purchaseSucceeded = false;
    }

    @Override
    public void onDestroy()
    {
        // Only a paid_msg store that completed a purchase in showPurchaseSuccess posts
        // SetUserAfterPurchaseEvent.
        if (AppConstant.EnterSource.paid_msg.getTag().equals(storeChannel)&&paidMsgPurchased) {
            EventBus.getDefault().post(new SetUserAfterPurchaseEvent());
        }
        // Presenter and dialog helper are released and set to null, which the null checks in the
        // guide dialog listener depend on.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        navigationListener = null;
        productClickListener = null;
        coinsAdapter = null;
        if (dialogHelper != null) {
            dialogHelper.release();
            dialogHelper = null;
        }

        if(binding!=null){
            // Releases the title text view, which showGemProducts fills with the extra-gem banner.
            binding.titleText.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNeedLogin()
    {
        // The store closes with its slide-down animation before the login screen opens.
        finish();
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
        ActivityUtil.openLogin(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Presenter start and stop mirror the activity's: onStart after super, onStop before
        // super.
        presenter.onStart();
    }

    @Override
    protected void onStop()
    {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void showUnlimitedMatchSuccess(String unlimitedMatchPlanID)
    {
        hideLoading();
        // Dismisses the unlimited match guide dialog. For the discovery_video channel the store
        // also closes, and the source check below still runs.
        dialogHelper.getUnlimitedMatchGuideDialog().dismiss();
        if (AppConstant.EnterSource.discovery_video.name().equals(storeChannel)) {
            finishWithResult();
        }

        // Channels in matchSources are compared by enum name(). When a channel matches, a success
        // dialog opens whose confirm button opens the main screen with target GO_TO_VIDEO_GENDER.
        if (ListUtil.isEmpty(matchSources)||matchSources.contains(storeChannel)) {
            BuyUnlimitedMatchSuccessDialog buyUnlimitedMatchSuccessDialog = new BuyUnlimitedMatchSuccessDialog();
            buyUnlimitedMatchSuccessDialog.setListener(new BuyUnlimitedMatchSuccessDialog.Listener()
            {
                @Override
                public void onConfirmed()
                {
                    ActivityUtil.openMainWithTarget(DialogStoreActivity.this,
                            "GO_TO_VIDEO_GENDER");
                }
            });
            buyUnlimitedMatchSuccessDialog.showDialog(getSupportFragmentManager());
            purchaseSucceeded = true;
        }
    }

    @Override
    public void showGemProducts(List<StoreGemProduct> gemProducts)
    {
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>()
        {
            @Override
            public void onFetched(final AppConfigInformation info)
            {
                // The config arrives in a callback, so a finished or destroyed activity is skipped
                // before any view is touched.
                if (ActivityUtil.isActivityInvalid(DialogStoreActivity.this)) {
                    return;
                }
                float chargeCoinsMulti = info.getChargeCoinsMulti();

                if (chargeCoinsMulti == 0) {
                    coinsAdapter.setExtraGemShown(false);
                    binding.titleText.setVisibility(View.GONE);
                } else {
                    // The multiplier becomes a rounded percentage: 0.5 gives Math.round(50.0) =
                    // 50, shown as 50%, and 0.125 gives Math.round(12.5) = 13, shown as 13%.
                    binding.titleText.setText(ResourceUtil.getFormatString(R.string.spend_more_gem_extra, Math.round(chargeCoinsMulti * 100) + "%"));
                    binding.titleText.setVisibility(View.VISIBLE);
                    coinsAdapter.setExtraGemShown(true);
                }

                // A null or empty product list leaves the adapter's current products in place.
                if (coinsAdapter != null && gemProducts != null && !gemProducts.isEmpty()) {
                    coinsAdapter.updateProducts(gemProducts);
                }
                hideLoading();
            }

            @Override
            public void onError(String err)
            {
                if (ActivityUtil.isActivityInvalid(DialogStoreActivity.this)) {
                    return;
                }
                // On a config error the products are still shown, and the banner and extra-gem
                // flag keep their earlier state.
                if (coinsAdapter != null && gemProducts != null && !gemProducts.isEmpty()) {
                    coinsAdapter.updateProducts(gemProducts);
                }
                hideLoading();
            }
        });
    }


    /**
     * Sets the result from purchaseSucceeded, sends the festival message only when nothing was
     * bought, and runs the limited-store check before closing with the slide-down animation.
     */
    public void finishWithResult()
    {
        setResult(purchaseSucceeded ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        if(!purchaseSucceeded){
            FestivalConditionHelper.getInstance().sendFestivalMessage();
        }

        checkLimitStore();
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
        finish();
    }

    /**
     * Keeps a per-user exit counter and a saved day, and fetches the store list only on the exit
     * where the counter becomes exactly 1.
     */
    private void checkLimitStore()
    {
        long uid = CurrentUserHelper.getInstance().getCurrentUid();
        int dayCount = SharedPrefUtils.getInstance().getInt("SHOW_LIMIT_STORE" + uid, 0);
        String lastLoadTime = SharedPrefUtils.getInstance().getString("STORE_LOAD_DAY" + uid, "");
        // If TimeUtil.isToday accepts the saved time, the counter goes up by one. Otherwise it
        // restarts at 0 and the current time is saved. So the first exit on a new day stores 0,
        // the second stores 1 and triggers the fetch, and a third stores 2 and triggers nothing.
        if (TimeUtil.isToday(lastLoadTime)) {
            dayCount = dayCount + 1;
        } else {
            dayCount = 0;
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SharedPrefUtils.getInstance().putString("STORE_LOAD_DAY" + uid, simpleDateFormat.format(date));
        }
        SharedPrefUtils.getInstance().putInt("SHOW_LIMIT_STORE" + uid, dayCount);
        if (dayCount == 1) {
            AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>()
            {
                @Override
                public void onFetched(GetStoreListResponse storeList)
                {
                    // The limited product opens only when the one-life helper reports availability
                    // and the store list, its one-life config and its limited entry are all
                    // present.
                    if (OneLifeLimitProductHelper.getInstance().isAvailable() && storeList != null && storeList.getOneLifeConfig() != null && storeList.getOneLifeConfig().getLimited() != null)
                    {
                        // If the configured show events contain closing the store, show the limited store on leaving
                        List<String> showEvents = storeList.getOneLifeConfig().getLimited().getShowEvents();
                        if (!ListUtil.isEmpty(showEvents) && showEvents.contains("close_store")) {
                            // Opened with store_exit_group_a as source, from the activity that is
                            // already finishing.
                            ActivityUtil.openLimitTimeProduct(DialogStoreActivity.this, AppConstant.EnterSource.store_exit_group_a);
                        }
                    }
                }

                @Override
                public void onError(String errMsg)
                {

                }
            });
        }
    }
}
