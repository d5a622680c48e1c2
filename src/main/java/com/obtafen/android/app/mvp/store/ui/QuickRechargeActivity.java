/*
 * Shows a compact recharge screen over the current one, where a user short of coins for an action
 * can buy gem products or daily-coin packs without opening the full store. onCreate reads the
 * entry channel, fee and balance from the intent, builds the two-column grid and tip text, then
 * hands the work to a presenter. The presenter reports back through the view methods, which update
 * the list, balance, tips and loading state. The hasRecharged flag, set after a purchase, picks
 * the result code and the side effects closePage fires. closePage also updates a per-user daily
 * close counter that can open a limited-time offer.
 */
package com.obtafen.android.app.mvp.store.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.event.QuickRechargePcgCloseEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FestivalConditionHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.store.adapter.QuickRechargeAdapter;
import com.obtafen.android.app.mvp.store.dialog.DailyCoinsInfoDialog;
import com.obtafen.android.app.mvp.store.quickrecharge.QuickRechargeContract;
import com.obtafen.android.app.mvp.store.quickrecharge.QuickRechargeDialogHelper;
import com.obtafen.android.app.mvp.store.quickrecharge.QuickRechargePresenter;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActDialogQuickrechargeBinding;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuickRechargeActivity extends BasePaymentActivity implements QuickRechargeContract.View {
  private Logger logger = LoggerFactory.getLogger(QuickRechargeActivity.class);
  /**
   * currentCoins and fee come from intent extras and needCoins is their difference, e.g. fee 120
   * and balance 50 give 70; it is zero or negative when the balance already covers the fee.
   */
  private int currentCoins;
  private int needCoins;
  private int fee;
  private String channel;
  private String giftName;
  private StoreTip storeTip;
  private QuickRechargePresenter presenter;
  private QuickRechargeDialogHelper dialogHelper;
  private QuickRechargeAdapter productAdapter;
  private SmartRecyclerAdapter smartAdapter;
  private AppConfigInformation appConfig;
  /**
   * Set by showCurrentUser and showDailyCoinsPurchased; closePage reads it to choose RESULT_OK or
   * RESULT_CANCELED and to skip the no-purchase side effects.
   */
  private boolean hasRecharged;
  private ActDialogQuickrechargeBinding binding;

  /**
   * Counts store closes per day; on the first repeated close of the day the
   * one-life limited store may be opened.
   */
  private void checkLimitStoreShown() {
    // Both preference keys end with the uid, so each user on the device keeps a separate counter
    // and day.
    long currentUid = CurrentUserHelper.getInstance().getCurrentUid();
    int loadStoreCounter = SharedPrefUtils.getInstance().getInt("SHOW_LIMIT_STORE" + currentUid, 0);
    String lastTime = SharedPrefUtils.getInstance().getString("STORE_LOAD_DAY" + currentUid, "");
    boolean isSameDay = TimeUtil.isToday(lastTime);
    if (isSameDay) {
      // Trace: the first close of a day goes to the else branch and stores 0, the second close the
      // same day stores 1 and fetches the store list, and a third stores 2 and returns.
      loadStoreCounter++;
    } else {
      // a new day starts the counter again
      loadStoreCounter = 0;
      // The timestamp is written only when a new day starts, so later closes on the same day keep
      // the first one.
      String timeFormat = "yyyy-MM-dd hh:mm:ss";
      String format = new SimpleDateFormat(timeFormat).format(new Date());
      SharedPrefUtils.getInstance().putString("STORE_LOAD_DAY" + currentUid, format);
    }
    SharedPrefUtils.getInstance().putInt("SHOW_LIMIT_STORE" + currentUid, loadStoreCounter);
    if (loadStoreCounter != 1) {
      return;
    }
    AllProductsHelper.getInstance().getStoreList(new BaseGetObjectCallback<GetStoreListResponse>() {

      @Override
      public void onFetched(GetStoreListResponse response) {
        // The offer is skipped if the helper reports it unavailable or any level of the one-life
        // config is missing.
        if (!OneLifeLimitProductHelper.getInstance().isAvailable() || response == null || response.getOneLifeConfig() == null || response.getOneLifeConfig().getLimited() == null)
          return;
        List<String> showEvents = response.getOneLifeConfig().getLimited().getShowEvents();
        if (ListUtil.isEmpty(showEvents)) return;
        // Only a server config that lists "close_store" among its show events opens the limited
        // offer.
        if (showEvents.contains("close_store")) {
          ActivityUtil.openLimitTimeProduct(QuickRechargeActivity.this, AppConstant.EnterSource.store_exit_group_a);
        }
      }

      // Errors are ignored, and since the counter is already saved as 1, a failed fetch means no
      // offer for the rest of that day.
      @Override
      public void onError(String message) {

      }
    });
  }

  /**
   * Matched against channel by enum name; used both for the gift tip wording and to close the page
   * after a recharge.
   */
  private List<String> giftEnterSources =
      Arrays.asList(
          AppConstant.EnterSource.gift_send.name(), AppConstant.EnterSource.demand_bar.name(),
          AppConstant.EnterSource.stage_6.name(), AppConstant.EnterSource.gift_demand.name(),
          AppConstant.EnterSource.gift_discount_popup.name());
  /**
   * Channels that get the private-call tip and that close the page once a recharge succeeds.
   */
  private List<String> pcEnterSources =
      Arrays.asList(
          AppConstant.EnterSource.pc_guide.name(), AppConstant.EnterSource.pcg_call.name(), AppConstant.EnterSource.pc_popup.name(),
          AppConstant.EnterSource.pc_popup_normal.name(), AppConstant.EnterSource.direct_call.name(),
          AppConstant.EnterSource.pc_top_up_1.name(), AppConstant.EnterSource.pc_top_up_2.name(), AppConstant.EnterSource.cardwall.name(),
          AppConstant.EnterSource.match_time_limit_bar.name());

  /**
   * Routes grid clicks to the presenter; each call checks presenter because onDestroy sets it to
   * null.
   */
  private QuickRechargeAdapter.OnProductItemClickListener productClickListener =
      new QuickRechargeAdapter.OnProductItemClickListener() {

        @Override
        public void onProductClick(StoreGemProduct product) {
          if (presenter != null) {
            presenter.buyProduct(product, channel);
          }
        }

        @Override
        public void onDailyCoinsClaim(DailyCoinsProduct product) {
          showLoading();
          if (presenter != null) {
            // The claim path first asks the presenter about a coin shortage; the answer comes back
            // through showCoinsShortage or showDailyCoinsError, which hide the loading indicator.
            presenter.checkCoinsShortage(product);
          }
        }

        @Override
        public void onDailyCoinsPurchase(DailyCoinsProduct product) {
          showLoading();
          if (presenter != null) {
            // The outcome arrives through showDailyCoinsPurchased or an error callback, each of
            // which calls hideLoading.
            presenter.buyDailyCoinsProduct(product, channel);
          }
        }

        @Override
        public void onDailyCoinsInfo(DailyCoinsProduct product) {
          if (dialogHelper == null) {
            return;
          }

          // The info dialog comes from the helper, and its listener overrides nothing.
          DailyCoinsInfoDialog infoDialog = dialogHelper.getDailyCoinsDialog();
          infoDialog.setProduct(product);
          infoDialog.setListener(
              new DailyCoinsInfoDialog.Listener() {
              });
          infoDialog.showDialog(getSupportFragmentManager());
        }
      };

  private void initRecycler() {
    productAdapter = new QuickRechargeAdapter(productClickListener, this);

    // The product adapter is wrapped, and the wrapper is what the RecyclerView receives.
    smartAdapter = new SmartRecyclerAdapter(productAdapter);
    binding.rvProducts.setLayoutManager(new GridLayoutManager(this, 2));
    binding.rvProducts.setAdapter(smartAdapter);
  }

  /**
   * Branches are tested in order and the first match wins; most format the fee into a string and
   * highlight it in red, e.g. channel pc_popup with fee 60 gives the private-call text with "60"
   * highlighted.
   */
  private void updateTipText() {
    if (AppConstant.EnterSource.gender_video.name().equals(channel)) {
      binding.tvTips.setText(
          SpannableUtil.highlight(
              ResourceUtil.getFormatString(R.string.lang_get_vip_watch_video_tips, fee),
              String.valueOf(fee),
              ResourceUtil.getColor(R.color.t_red_1)));

    } else if (giftEnterSources.contains(channel)) {
      binding.tvTips.setText(
          SpannableUtil.highlight(
              ResourceUtil.getFormatString(R.string.lang_get_vip_send_gift_tips, giftName, fee),
              String.valueOf(fee),
              ResourceUtil.getColor(R.color.t_red_1)));

    } else if (AppConstant.EnterSource.regional.name().equals(channel)) {
      binding.tvTips.setText(
          SpannableUtil.highlight(
              ResourceUtil.getFormatString(R.string.lang_get_vip_watch_video_tips, fee),
              String.valueOf(fee),
              ResourceUtil.getColor(R.color.t_red_1)));

    } else if (pcEnterSources.contains(channel)) {
      binding.tvTips.setText(
          SpannableUtil.highlight(
              ResourceUtil.getFormatString(R.string.lang_get_vip_private_call_money_tips, fee),
              String.valueOf(fee),
              ResourceUtil.getColor(R.color.t_red_1)));

    } else if (AppConstant.EnterSource.conve_get_back.name().equals(channel)
        || AppConstant.EnterSource.sup_msg.name().equals(channel)) {

      binding.tvTips.setText(
          SpannableUtil.highlight(
              ResourceUtil.getFormatString(R.string.lang_get_vip_private_msg_money_tips, fee),
              String.valueOf(fee),
              ResourceUtil.getColor(R.color.t_red_1)));

    } else if (AppConstant.EnterSource.like_me.name().equals(channel)) {
      binding.tvTips.setText(
          SpannableUtil.highlight(
              ResourceUtil.getFormatString(R.string.lang_get_vip_likes_for_free_tips, fee),
              String.valueOf(fee),
              ResourceUtil.getColor(R.color.t_red_1)));

    } else if (AppConstant.EnterSource.paid_msg.name().equals(channel)) {
      // For paid_msg, giftName picks the wording: exactly "video" selects the video message text,
      // anything else or empty selects the picture one.
      if (!TextUtils.isEmpty(giftName)
          && "video".equals(giftName)) {
        binding.tvTips.setText(
            SpannableUtil.highlight(
                ResourceUtil.getFormatString(R.string.lang_get_vip_video_msg_money_tips, fee),
                String.valueOf(fee),
                ResourceUtil.getColor(R.color.t_red_1)));
      } else {
        binding.tvTips.setText(
            SpannableUtil.highlight(
                ResourceUtil.getFormatString(R.string.lang_get_vip_picture_msg_money_tips, fee),
                String.valueOf(fee),
                ResourceUtil.getColor(R.color.t_red_1)));
      }
    } else {
      // Any channel not listed above, including the empty tag set in onCreate, gets the default
      // text with no fee.
      binding.tvTips.setText(ResourceUtil.getString(R.string.lang_get_vip_tips_default));
    }
    SpannableUtil.adjustTextView(binding.tvTips);
  }

  private void initViews() {
    // Missing extras default to 0, so fee and needCoins are 0 when the caller passes neither.
    currentCoins = getIntent().getIntExtra("CURRENT", 0);
    fee = getIntent().getIntExtra("FEE", 0);
    needCoins = fee - currentCoins;
    giftName = getIntent().getStringExtra("GIFTNAME");

    binding.ivClose.setOnClickListener(this::onCloseClick);

    // updateTipText reads channel, so initViews must run after onCreate has set it.
    initRecycler();
    updateTipText();
    // The bonus label starts hidden and is shown only by showProducts when a bonus applies.
    binding.tvBonus.setVisibility(View.GONE);
    binding.tvStore.setOnClickListener(this::onStoreClick);
  }

  private void onCloseClick(View v) {
    closePage();
  }

  private void onStoreClick(View v) {
    openStore();
  }

  private void setWindowBackground() {
    getWindow().setBackgroundDrawableResource(R.color.trans_40);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActDialogQuickrechargeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Without extras there is no channel or fee to work with, so the screen closes at once.
    if (getIntent().getExtras() == null) {
      finish();
      return;
    }
    channel = getIntent().getExtras().getString("QUICK_RECHARGE_CHANNEL");
    storeTip = (StoreTip) getIntent().getSerializableExtra("STORE_TIP");

    if (TextUtils.isEmpty(channel)) {
      // An empty channel is replaced by the empty tag so the tip lookup, statistics and store
      // opening all get a value.
      channel = AppConstant.EnterSource.empty.getTag();
    }
    initViews();

    // The presenter gets needCoins, which initViews computes, so initViews must come first.
    presenter = new QuickRechargePresenter(this, this, needCoins);
    presenter.onCreate();

    dialogHelper = new QuickRechargeDialogHelper();
    hasRecharged = false;

    StatisticUtils.onEvent("SIMPLE_STORE_EXP").addParam("simple_store_source", channel).send();
    binding.getRoot().setTargetView(binding.clContent);
    // Dismissal through the root view runs closePage, so the result code and close side effects
    // apply there too.
    binding.getRoot().setmListener(this::closePage);

    // The dimmed window background is applied 380 ms after creation instead of at once.
    ThreadExecutor.postDelayed(this::setWindowBackground, 380);
    // Paired with scheduleShowNow in onDestroy: the slide-clear schedule is cancelled while this
    // screen is open and rescheduled when it is destroyed.
    SlideClearConditionHelper.getInstance().cancelScheduled();
  }

  @Override
  protected void onDestroy() {
    if (presenter != null) {
      presenter.onDestroy();
      presenter = null;
    }
    presenter = null;
    productClickListener = null;
    if (productAdapter != null) {
      // The adapter's limit listeners are removed and the bonus view released here, before the
      // screen goes away.
      productAdapter.removeLimitListeners();
    }
    productAdapter = null;
    if (binding != null) {
      binding.tvBonus.release();
    }
    SlideClearConditionHelper.getInstance().scheduleShowNow();
    super.onDestroy();
  }

  @Override
  public void finish() {
    super.finish();
    // After finishing, the window background is switched and the exit animation is replaced with
    // the slide and overshoot pair.
    getWindow().setBackgroundDrawableResource(R.color.trans50);
    overridePendingTransition(
        R.anim.animator_dialog_slide_enter_top_to_bottom, R.anim.animator_overshoot_enter);
  }

  protected void initPaymentView() { }

  public void onPaymentEnd() {
    hideLoading();
  }

  @Override
  public void onNeedLogin() {
    // The screen closes before the login screen opens, so returning from login does not land here.
    finish();
    ActivityUtil.openLogin(this);
  }

  @Override
  protected void onStart() {
    super.onStart();

    logger.debug("onStart");

    if (presenter != null) {
      // Presenter lifecycle follows the activity; the null check covers the early finish in
      // onCreate.
      presenter.onStart();
    }
  }

  @Override
  protected void onStop() {
    logger.debug("onStop");
    if (presenter != null) {
      presenter.onStop();
    }

    super.onStop();
  }

  @Override
  public void showProducts(List<StoreGemProduct> products) {
    // A null or empty list leaves the grid as it was.
    if (ListUtil.isEmpty(products)) {
      return;
    }
    // Products are set only after the config fetch returns, so the extra-gem flag is set before
    // the list is bound.
    AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
      @Override
      public void onFetched(AppConfigInformation information) {
        // The config may arrive after the activity has finished, so nothing is touched then.
        if (ActivityUtil.isActivityInvalid(QuickRechargeActivity.this)) {
          return;
        }
        // Stored so showCurrentUser can zero the multiplier after a purchase.
        QuickRechargeActivity.this.appConfig = information;
        float chargeCoinsMulti = information.getChargeCoinsMulti();
        if (chargeCoinsMulti != 0) {
          // the bonus label is only shown when some product carries extra gems
          boolean has = false;
          for (StoreGemProduct product : products) {
            if (product.getExtraGem() != 0) {
              has = true;
              break;
            }
          }
          if (has) {
            // The multiplier is shown as a whole percentage, e.g. 0.25 gives "25%" and 0.155
            // rounds from 15.5 to "16%".
            float discount = chargeCoinsMulti * 100;
            String s = Math.round(discount) + "%";
            QuickRechargeActivity.this.binding.tvBonus.setText(ResourceUtil.getFormatString(R.string.lang_stor_coins_bonus, s));
            QuickRechargeActivity.this.binding.tvBonus.setVisibility(View.VISIBLE);
            QuickRechargeActivity.this.productAdapter.setShowExtraGem(true);
          } else {
            productAdapter.setShowExtraGem(false);
            QuickRechargeActivity.this.binding.tvBonus.setVisibility(View.GONE);
          }
        } else {
          productAdapter.setShowExtraGem(false);
          QuickRechargeActivity.this.binding.tvBonus.setVisibility(View.GONE);
        }
        if (productAdapter != null && products != null && !products.isEmpty()) {
          productAdapter.setProducts(products);
        }
        hideLoading();
      }

      @Override
      public void onError(String message) {
        if (ActivityUtil.isActivityInvalid(QuickRechargeActivity.this)) {
          return;
        }
        // On a config error the products are still shown, leaving the bonus state as it was.
        if (productAdapter != null && products != null && !products.isEmpty()) {
          productAdapter.setProducts(products);
        }
        hideLoading();
      }
    });

  }

  @Override
  public void showLoading() {
    super.showLoading();
  }

  @Override
  public void showMoney(int money) {
    binding.tvMoney.setText(String.valueOf(money));
    if (presenter != null && presenter.getUser() != null) {
      // Marks per uid that this user has seen the store balance, once the presenter has a user.
      SharedPrefUtils.getInstance().putBoolean("HAS_ENTER_STORE" + presenter.getUser().getUid(),
          true);
    }
  }

  @Override
  public void showCurrentUser(OldUser user) {
    if (appConfig != null) {
      // After a purchase the bonus multiplier is zeroed and saved, so the next showProducts hides
      // the bonus.
      appConfig.setChargeCoinsMulti(0);
      AppInformationHelper.getInstance()
          .saveAppConfig(appConfig, new BaseSetObjectCallback.SimpleCallback<>());
    }
    hideLoading();
    showMoney(user.getMoney());
    hasRecharged = true;
    if (productAdapter.getShowExtraGem()) {
      productAdapter.setShowExtraGem(false);
    }
    // Private-call and gift channels close the page right after a recharge; the others stay open
    // for more purchases.
    if (pcEnterSources.contains(channel) || AppConstant.EnterSource.gift_recharge.name()
        .equals(channel) || giftEnterSources.contains(channel)) {
      closePage();
    }
  }

  @Override
  public void showCoinsShortage(Integer coinsShortage) {
    hideLoading();
    // The shortage value is formatted into the success-style tip shown after a claim check.
    showTip(R.drawable.ic_pop_correct_solid_cryan, ResourceUtil.getFormatString(R.string.lang_stor_your_wallet_is_short_of_coins_tips, coinsShortage));
  }

  @Override
  public void showDailyCoinsPurchased(DailyCoinsProduct dailyCoinsProduct) {
    hideLoading();
    // The format gets total, first and daily coins, with the daily amount passed twice.
    showTip(R.drawable.ic_pop_correct_solid_cryan, ResourceUtil.getFormatString(R.string.lang_stor_buy_complete_tips1, dailyCoinsProduct.getTotalCoins(),
        dailyCoinsProduct.getFirstCoins(),
        dailyCoinsProduct.getDailyCoins(), dailyCoinsProduct.getDailyCoins()));
    // A daily-coin purchase counts as a recharge for the result code but does not close the page.
    hasRecharged = true;
  }

  @Override
  public void showPayError() {
    hideLoading();
  }

  @Override
  public void showDailyCoinsError() {
    hideLoading();
    showFailedTip();
  }

  @Override
  public void showBuyFailed() {
    hideLoading();
    showFailedTip();
  }

  @Override
  public void closePage() {
    setResult(hasRecharged ? RESULT_OK : RESULT_CANCELED);

    if (!hasRecharged) {
      // The festival message is sent only when the user leaves without recharging.
      FestivalConditionHelper.getInstance().sendFestivalMessage();
    }
    if (AppConstant.EnterSource.pcg_call.name().equals(channel) && !hasRecharged) {
      // For pcg_call an unpaid close is announced on the event bus so listeners can react.
      EventBus.getDefault()
          .post(new QuickRechargePcgCloseEvent());
    }
    // The close counter is updated on every closePage call, whether or not the user recharged.
    checkLimitStoreShown();
    finish();
  }

  public void openStore() {
    // Quick repeated taps are dropped so the full store is not opened twice.
    if (DoubleClickUtil.isFastClick()) {
      return;
    }

    StatisticUtils.onEvent("SIMPLE_STORE_CLICK_STORE")
        .addParam("source", channel)
        .send();

    // The full store opens with the channel mapped back to its enum and the original store tip;
    // this screen stays open behind it.
    ActivityUtil.openStoreForPurchase(this, AppConstant.EnterSource.fromString(channel), storeTip, false);
  }
}
