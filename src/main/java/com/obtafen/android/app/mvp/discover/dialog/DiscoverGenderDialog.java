/*
 * Shows a dialog where the user picks a video-match gender filter (female, male, both or LGBTQ)
 * and sees its gem price with discounts, unlimited-match badges, an upsell banner, region flags
 * and a rebate panel. Callers feed state through setData and later through updateUserData,
 * setVipState and setBanState. onViewCreated binds views, registers with EventBus and calls
 * refreshPrices, which redraws every price label, rebinds the four gender cards through
 * selectGender and bindGenderOption, and starts async loads of the unlimited-match product and
 * region flags. selectGender writes the choice into the working OnlineOption and, unless it is
 * only a redraw, uses canAffordMatch to either report the chosen option or report too few gems and
 * close. Click handlers and a sticky EventBus event all go through the same selection and
 * affordability checks, and every outcome reaches the caller through the Listener.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.DiscoverGenderVipProduct;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.event.DiscoverGenderSelectOtherEvent;
import com.obtafen.android.app.helper.FreeUnlimitedMatchHelper;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.helper.VideoRegionVipHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.adapter.DiscoverVipAndUnlimitedGenderAdapter;
import com.obtafen.android.app.mvp.discover.view.DiscoverVcpRebateView;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.CountryFlagUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverGenderDialog extends BaseDialog {
    /**
     * Cached membership flags (with isVip) drive only the displayed prices, badges and banner;
     * they are set by setData and setVipState, while canAffordMatch and the insufficient-money
     * paths ask the user object directly.
     */
    private boolean isVcp;
    private AppConfigInformation config;
    private DiscoverContract.MainView mainView;
    /**
     * Read only in onViewCreated, so it decides the rebuy button once per created view; later
     * changes do not touch an already built view.
     */
    private boolean rebuyAllowed;
    private VCPConfigs vcpConfigs;
    @BindView(R.id.discover_dialog_banner)
    RollPagerView mGenderBanner;
    /**
     * Stored ban state; setupBanner applies it after binding, because updateBanLock does nothing
     * while the cover view is still unbound.
     */
    private boolean isBanned = false;
    /**
     * Handed unchanged to onBanCoverClicked; it keeps this default until setBanState supplies a
     * target.
     */
    private String banTarget = "0";

    @BindView(R.id.view_ban_cover)
    View mBanCoverView;
    @BindView(R.id.img_ban_lock)
    View mBanLockView;

    private static final Logger logger = LoggerFactory.getLogger(DiscoverGenderDialog.class);
    private DiscoverVipAndUnlimitedGenderAdapter genderAdapter;
    private DiscoverVcpRebateView rebateView;
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_select_gender;
    }

    /**
     * Replaces the user and rebate config and redraws without touching the card selection; isVip
     * and isVcp keep the values from setData or setVipState.
     */
    public void updateUserData( OldUser user, VCPConfigs vcpConfigs) {
        this.user = user;
        this.vcpConfigs = vcpConfigs;
        refreshPrices(false);
    }

    /**
     * Swaps the user without any redraw; the next refreshPrices, selectGender or affordability
     * check picks it up.
     */
    public void setUser(OldUser user) {
        this.user = user;
    }


    private OldUser user;
    private OnlineOption onlineOption;
    private OnlineOption originalOption;


    private boolean isVip;


    /**
     * Delegates to the main view, so setMainView must be called before the base dialog asks this,
     * because mainView is not null-checked here.
     */
    @Override
    protected boolean isStateSavedSafe() {
        return mainView.isActive();
    }

    /**
     * Must run before the view is created, because onViewCreated dereferences user and
     * refreshPrices reads onlineOption's gender, and neither is null-checked there.
     */
    public void setData(OldUser user, OnlineOption option, AppConfigInformation config, boolean rebuyAllowed, VCPConfigs vcpConfigs) {
        this.user = user;
        this.isVip = user.getIsVip();
        this.isVcp = user.getIsVcp();
        this.rebuyAllowed = rebuyAllowed;

        // A new working option is built so that selectGender's setGender calls change this object
        // and never the caller's option instance.
        onlineOption = new OnlineOption();
        onlineOption.setFee(option.getFee());
        onlineOption.setGender(option.getGender());
        onlineOption.setLocation(option.getLocation());
        onlineOption.setRegionList(option.getRegionList());
        onlineOption.setRegionFlagList(option.getRegionFlagList());
        onlineOption.setRegionNameList(option.getRegionNameList());

        // Separate snapshot made with the copy constructor; after a confirmed choice it is
        // reassigned to the working option.
        this.originalOption = new OnlineOption(option);

        this.config = config;
        this.vcpConfigs = vcpConfigs;
    }


    /**
     * Returns false whenever user, config or the working option is missing. Otherwise it compares
     * the user's gems with the filter fee, using the VIP fee for VIP or VCP users. For example, a
     * VIP user with 3 gems and a VIP fee of 5 gets false, unless the fee is zeroed below.
     */
    private boolean canAffordMatch() {
        if (user == null || config == null || onlineOption == null) {
            return false;
        }
        int unlimitedFee = (user.getIsVip() || user.getIsVcp()) ? config.getMatchFilterFee_VIP() : config.getMatchFilterFee();
        // The fee drops to 0 under full unlimited matching, under free unlimited matching when the
        // chosen gender is opposite to the user's, or when the chosen gender does not spend gems
        // at all.
        if (UnlimitedMatchHelper.getInstance().isUnlimited()
                || (FreeUnlimitedMatchHelper.getInstance().isFreeUnlimited() && user.isOppositeWithCurrent(onlineOption.getGender()))
                || !onlineOption.isSpendGemsGender()) {
            unlimitedFee = 0;
        }

        return user.getMoney() >= unlimitedFee;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before EventBus registration because a sticky event can be delivered
        // during register and its handler rebinds the gender cards.
        ButterKnife.bind(this, view);
        logger.debug("onViewCreated :{}", onlineOption);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The rebate panel sits in a ViewStub, so it is inflated once per created view; its clicks
        // are forwarded to whichever listener is set at click time.
        ViewStub vcpRebateStub = view.findViewById(R.id.discover_vcp_rebate_stub);
        View rebateViewRoot = vcpRebateStub.inflate();
        rebateView = new DiscoverVcpRebateView(rebateViewRoot);
        rebateView.setListener(new DiscoverVcpRebateView.Listener() {
            @Override
            public void onStartClick() {
                if (listener != null) {
                    listener.onRebateStartClick();
                }
            }

            @Override
            public void onDetailClick() {
                if (listener != null) {
                    listener.onRebateDetailClick();
                }
            }

            @Override
            public void onCloseClick() {
                if (listener != null) {
                    listener.onRebateClosed();
                }
            }
        });

        // Counts each time the dialog's view is created.
        StatisticUtils.event("VIDEO_MATCH_GENDER_OPTION_EXP").send();
        setCancelableOnTouchOutside(true);
        setupBanner();
        // Passes true so the first draw only rebinds the cards and does not fire
        // onMatchGenderChosen or onInsufficientMoney.
        refreshPrices(true);

        // Female users never see rebuy; others see it only when rebuyAllowed was true in setData.
        mRebuyBtn.setVisibility(!user.isFemale() && rebuyAllowed ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the upsell carousel. A 10dp page gap, clipping turned off and 20dp side margins on
     * the pager, applied through a new RelativeLayout.LayoutParams copied from the current ones,
     * let neighbouring pages draw in the gutters.
     */
    private void setupBanner() {
        genderAdapter = new DiscoverVipAndUnlimitedGenderAdapter(mGenderBanner);
        mGenderBanner.getViewPager().setPageMargin(DensityUtil.dpToPx(10.0f));
        mGenderBanner.getViewPager().setClipChildren(false);
        ViewGroup.MarginLayoutParams mlp = new RelativeLayout.LayoutParams(mGenderBanner.getViewPager().getLayoutParams());
        mlp.setMargins(DensityUtil.dpToPx(20.0f),0,DensityUtil.dpToPx(20.0f),0);
        mGenderBanner.getViewPager().setLayoutParams(mlp);

        mGenderBanner.setAdapter(genderAdapter);
        mGenderBanner.setHintView(null);

        genderAdapter.setListener(genderAdapterListener);


        // Reapplies any ban set through setBanState before the views existed, when updateBanLock
        // skipped the work.
        mBanCoverView.setVisibility(isBanned ? View.VISIBLE : View.GONE);
        mVideoGenderGoMatch.setClickable(!isBanned);
        mBanLockView.setVisibility(isBanned ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards an unlimited-match purchase to onPayInfoSelected. The VIP card and a region pick
     * both open the VIP store, the first with fixed source keys and the second with the adapter's
     * region type and key.
     */
    private DiscoverVipAndUnlimitedGenderAdapter.Listener genderAdapterListener = new DiscoverVipAndUnlimitedGenderAdapter.Listener() {
        @Override
        public void onUnlimitedPurchased(PayInfo payInfo) {
            if (listener != null ) {
                listener.onPayInfoSelected(payInfo);
            }
        }

        @Override
        public void onVipClicked() {
            ActivityUtil.openVipStore(getActivity(), "preferences_video", "gender_discount", true);
        }

        @Override
        public void onRegionSelected(String regionType, String regionKey) {
            ActivityUtil.openVipStore(getActivity(), regionType, regionKey, true);
        }
    };

    /**
     * Builds the banner pages from the membership flags and the fetched product, which is null
     * when the fetch failed. Members with no product get a hidden banner. Non-members get a VIP
     * card, plus the unlimited card when there is one. Members with a product see only the
     * unlimited card.
     */
    private void updateUnlimitedProducts(UnlimitedMatchProduct unlimitedMatchProduct) {
        List<StoreGemProduct> products = new ArrayList<>();

        if (unlimitedMatchProduct == null) {
            if (isVip || isVcp) {
                mGenderBanner.setVisibility(View.GONE);
            } else {
                DiscoverGenderVipProduct vipProduct = new DiscoverGenderVipProduct();
                // Without config the VIP card shows a fixed fallback price.
                vipProduct.setPriceVip(config != null ? config.getMatchFilterFee_VIP() : 8);
                products.add(vipProduct);
                genderAdapter.setProducts(products);
                mGenderBanner.setVisibility(View.VISIBLE);

                // A single page is shown statically: autoplay delay 0, pause, and a page margin of
                // 20 raw pixels rather than the dp-based gap set in setupBanner.
                mGenderBanner.getViewPager().setPageMargin(20);
                mGenderBanner.setPlayDelay(0);
                mGenderBanner.setClipChildren(true);
                mGenderBanner.pause();
            }
        } else {
            // With a product, non-members get the VIP card first and the unlimited card second and
            // keep the carousel's autoplay; members get only the unlimited card and autoplay is
            // stopped.
            if (!isVip && !isVcp) {
                DiscoverGenderVipProduct vipProduct = new DiscoverGenderVipProduct();
                vipProduct.setPriceVip(config != null ? config.getMatchFilterFee_VIP() : 8);
                products.add(vipProduct);
            } else {
                mGenderBanner.getViewPager().setPageMargin(20);
                mGenderBanner.setPlayDelay(0);
                mGenderBanner.setClipChildren(true);
                mGenderBanner.pause();
            }
            products.add(unlimitedMatchProduct);
            genderAdapter.setProducts(products);
            mGenderBanner.setVisibility(View.VISIBLE);
        }
    }



    //region 视频地区
    @BindView(R.id.iv_video_region)
    ImageView mIvVideoRegion;
    @BindView(R.id.ll_video_region_flags)
    LinearLayout mLlVideoRegionFlags;

    @BindView(R.id.tv_region_fee)
    TextView mTvRegionFee;
    @BindView(R.id.tv_region_name)
    TextView mTvRegionName;

    /**
     * Chooses between the generic region icon with its fee text, used when no regions are
     * selected, and a row of up to three country flags with the first country's name.
     */
    private void updateRegionFlags(RegionVip regionVip) {
        /*
        regionVip可能为null
         */
        if (onlineOption == null || ListUtil.isEmpty(onlineOption.getRegionList())) {
            mTvRegionFee.setVisibility(View.VISIBLE);
            mLlVideoRegionFlags.setVisibility((View.GONE));
            mIvVideoRegion.setImageResource(R.drawable.icon_match_region);
        } else {
            mTvRegionFee.setVisibility(View.GONE);
            // At most three flags are drawn, even if more regions are selected; for example five
            // regions give three flags.
            int total = Math.min(onlineOption.getRegionList().size(), 3);
            // Flags are added asynchronously, so old ones are cleared in the callback to keep
            // repeated refreshes from stacking them.
            LinearLayout.LayoutParams ivDph = new LinearLayout.LayoutParams(DensityUtil.dpToPx(20.0f), DensityUtil.dpToPx(20.0f));
            ivDph.gravity = Gravity.CENTER;
            ivDph.leftMargin = DensityUtil.dpToPx(4.0f);

            // The callback can fire after the dialog's views are gone, so it returns early when
            // the user or target views are null; it reads the region list at callback time but
            // uses the count captured above.
            CountryFlagUtil.getInstance().loadCountryList(new CountryFlagUtil.FlagCallback() {
                @Override public void onCountryListLoaded() {
                    if (user == null || mLlVideoRegionFlags == null || mTvRegionName == null)
                        return;
                    mLlVideoRegionFlags.removeAllViews();

                    List<String> nations = new ArrayList<>();
                    List<Integer> flags = new ArrayList<>();

                    List<String> currRegions = onlineOption.getRegionList();
                    for (int i = 0; i < total; i++) {
                        // The placeholder "my_country_code" is replaced by the user's own nation
                        // code before the name and flag are looked up.
                        String currRegion = "my_country_code".equals(currRegions.get(i)) ? user.getNationCode() : currRegions.get(i);
                        nations.add(DeviceUtil.getCountryName(currRegion));
                        flags.add(CountryFlagUtil.getInstance().getFlagResId(currRegion));

                        ImageView iv = new ImageView(getContext());
                        iv.setImageResource(CountryFlagUtil.getInstance().getFlagResId(currRegion));
                        mLlVideoRegionFlags.addView(iv, i, ivDph);
                    }
                    // The label shows only the first country's name, or the all-regions string if
                    // no names were added.
                    mTvRegionName.setText(ListUtil.isEmpty(nations) ? ResourceUtil.getString(R.string.all_region) : nations.get(0));
                }

            });

            // The row and the flag icon become visible at once, before the async callback fills in
            // the flags.
            mLlVideoRegionFlags.setVisibility(View.VISIBLE);
            mIvVideoRegion.setImageResource(R.drawable.icon_match_region_flag);
        }
    }

    /**
     * Success and error both redraw the region area, so a failed lookup still refreshes the flags
     * from the current option.
     */
    public void fetchRegionVip() {
        VideoRegionVipHelper.getInstance().getRegionVip(new BaseGetObjectCallback<RegionVip>() {
            @Override public void onFetched(RegionVip regionVip) {
                updateRegionFlags(regionVip);
            }

            @Override public void onError(String errMsg) {
                updateRegionFlags(null);
            }
        });
    }

    //endregion


    private void bindGenderOption(View container, TextView title, TextView fee, View feeContainer,
                                  View topDiscount, View bottomDiscount, boolean isSelect, int genderType) {
        // genderType follows selectGender's calls: 0 female card, 1 male, 2 LGBTQ, 3 both. The
        // card does nothing when any required view or config is missing; the discount badges may
        // be null and are then skipped.
        if (container == null || title == null || fee == null || feeContainer == null || config == null) return;

        container.setSelected(isSelect);
        boolean isUnlimitedAll = UnlimitedMatchHelper.getInstance().isUnlimited();
        boolean isUnlimitedFree = FreeUnlimitedMatchHelper.getInstance().isFreeUnlimited();

        // A ratio of exactly 1 means no discount, so badges appear only if the standard or the VIP
        // ratio differs from 1.
        boolean isAnyDis = (config.getMatchFilterFeeDiscountRatio() != 1 || config.getMatchFilterFeeDiscountVipRatio() != 1);

        switch (genderType) {
            case 0:
                // Female card: the fee hides unless the card is selected, and stays hidden under
                // full unlimited or under free unlimited for a male user, for whom the female card
                // is free.
                feeContainer.setVisibility(isSelect && !isUnlimitedAll && !(isUnlimitedFree && user.isMale()) ? View.VISIBLE : View.GONE);
                // The both card passes null badges, so only its fee visibility is set before
                // leaving the switch.
                if(bottomDiscount == null || topDiscount == null) break;
                if (!isAnyDis){
                    bottomDiscount.setVisibility(View.GONE);
                    topDiscount.setVisibility(View.GONE);
                }else{
                    // When discounts exist, an unselected card shows the bottom badge and a
                    // selected card shows the top badge; both hide when the card is free for this
                    // user.
                    bottomDiscount.setVisibility(isSelect || isUnlimitedAll || isUnlimitedFree && user.isMale() ? View.GONE : View.VISIBLE);
                    topDiscount.setVisibility(!isSelect || isUnlimitedAll || isUnlimitedFree && user.isMale() ? View.GONE : View.VISIBLE);
                }
                break;
            case 1:
                // Male card mirrors the female case, with free unlimited applying to female users.
                feeContainer.setVisibility(isSelect && !isUnlimitedAll && !(isUnlimitedFree && user.isFemale()) ? View.VISIBLE : View.GONE);
                if(bottomDiscount == null || topDiscount == null) break;
                if (!isAnyDis){
                    bottomDiscount.setVisibility(View.GONE);
                    topDiscount.setVisibility(View.GONE);
                }else{
                    bottomDiscount.setVisibility(isSelect || isUnlimitedAll || isUnlimitedFree && user.isFemale() ? View.GONE : View.VISIBLE);
                    topDiscount.setVisibility(!isSelect || isUnlimitedAll || isUnlimitedFree && user.isFemale() ? View.GONE : View.VISIBLE);
                }
                break;
            case 2:
            case 3:
                // LGBTQ and both cards ignore free unlimited; only full unlimited hides their fee
                // and badges.
                feeContainer.setVisibility(isSelect && !isUnlimitedAll ? View.VISIBLE : View.GONE);
                if(bottomDiscount == null || topDiscount == null) break;
                if (!isAnyDis) {
                    bottomDiscount.setVisibility(View.GONE);
                    topDiscount.setVisibility(View.GONE);
                }else{
                    bottomDiscount.setVisibility(isSelect || isUnlimitedAll ? View.GONE : View.VISIBLE);
                    topDiscount.setVisibility(!isSelect || isUnlimitedAll ? View.GONE : View.VISIBLE);
                }
                break;
            default:
                // Reached only for a genderType outside 0 to 3, which selectGender never passes;
                // the fee follows selection alone.
                feeContainer.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                if(bottomDiscount == null || topDiscount == null) break;
                if (!isAnyDis){
                    bottomDiscount.setVisibility(View.GONE);
                    topDiscount.setVisibility(View.GONE);
                }else{
                    bottomDiscount.setVisibility(isSelect ? View.GONE : View.VISIBLE);
                    topDiscount.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                }
                break;
        }

        // The selected card's title is black and the others dark grey.
        title.setTextColor(isSelect ? ResourceUtil.getColor(R.color.c_black) : ResourceUtil.getColor(R.color.c_grey_dark));

        // The condition reads (non-member and no discount) or this is the both card's fee. In that
        // case the fee follows the black/grey selection colours; otherwise, for members or when a
        // discount exists, it uses the price colour.
        fee.setTextColor(!isVip && !isVcp && !isAnyDis || fee.equals(mTvBothFee) ? isSelect ?
                ResourceUtil.getColor(R.color.c_black) : ResourceUtil.getColor(R.color.c_grey_dark) : ResourceUtil.getColor(R.color.c_price));
    }

    /**
     * 刷新价格、折扣和不限次显示
     */
    public void refreshPrices(boolean updateCard) {
        // Does nothing until the view exists and is bound and both user and config are set, so
        // calls made before onViewCreated are harmless and onViewCreated redraws afterwards.
        if (getView() == null || mTvMaleFee == null || user == null || config == null) return;

        // Female, male and LGBTQ cards share one price, the VIP filter fee for VIP or VCP users
        // and the standard fee otherwise.
        String premiumMatchFeeValue = String.valueOf(isVip || isVcp ? config.getMatchFilterFee_VIP() : config.getMatchFilterFee()) ;
        mTvFemaleFee.setText(premiumMatchFeeValue);
        mTvMaleFee.setText(premiumMatchFeeValue);
        mTvLgbtqFee.setText(premiumMatchFeeValue);

        // showPrice selects the Chinese discount style when the user's translator language is
        // Chinese.
        boolean showPrice = DeviceUtil.isChineseLanguage(user.getTranslatorLanguage());

        // With a ratio of 0.8, the Chinese style gives round(8.0) = "8" followed by 折; otherwise
        // round(0.2 * 100) = 20 gives "20%" followed by OFF. The ternary yields a long or a
        // String, and String.valueOf turns either into text.
        String tDiscount = String.valueOf(showPrice ? Math.round(config.getMatchFilterFeeDiscountRatio() * 10) : Math.round((1 - config.getMatchFilterFeeDiscountRatio()) * 100) + "%");
        String vDiscount = String.valueOf(showPrice ? Math.round(config.getMatchFilterFeeDiscountVipRatio() * 10) : Math.round((1 - config.getMatchFilterFeeDiscountVipRatio()) * 100) + "%");

        String originalPriceValue = String.valueOf(config.getMatchFilterFeeOriginal());
        // The struck-through price is normally the configured original fee. If neither ratio gives
        // a discount it becomes the standard fee for members and empty text for non-members.
        String vipFullPriceValue = isVip || isVcp ? String.valueOf(config.getMatchFilterFee()) : "";

        if (config.getMatchFilterFeeDiscountVipRatio() == 1
                && config.getMatchFilterFeeDiscountRatio() == 1) {//vip/vcp无折扣 普通无折扣 原价无优惠
            originalPriceValue = vipFullPriceValue;
        }

        // Members with a VIP discount see the VIP ratio on all six badge labels; everyone else
        // falls through to the standard ratio.
        if ((isVcp || isVip) && config.getMatchFilterFeeDiscountVipRatio() != 1) {
            mTvFemaleTopDiscountLeft.setText(vDiscount);
            mTvMaleTopDiscountLeft.setText(vDiscount);
            mTvLgbtqTopDiscountLeft.setText(vDiscount);
            mTvFemaleDiscountLeft.setText(vDiscount);
            mTvMaleDiscountLeft.setText(vDiscount);
            mTvLgbtqDiscountLeft.setText(vDiscount);

            if(showPrice){
                mTvFemaleTopDiscountRight.setText("折");
                mTvMaleTopDiscountRight.setText("折");
                mTvLgbtqTopDiscountRight.setText("折");
                mTvFemaleDiscountRight.setText("折");
                mTvMaleDiscountRight.setText("折");
                mTvLgbtqDiscountRight.setText("折");
            }else{
                mTvFemaleTopDiscountRight.setText("OFF");
                mTvMaleTopDiscountRight.setText("OFF");
                mTvLgbtqTopDiscountRight.setText("OFF");
                mTvFemaleDiscountRight.setText("OFF");
                mTvMaleDiscountRight.setText("OFF");
                mTvLgbtqDiscountRight.setText("OFF");
            }
        } else {
            // If the standard ratio is also 1, the badge labels are not rewritten and keep their
            // earlier text; bindGenderOption hides the badges in that case only when the VIP ratio
            // is 1 as well.
            if (config.getMatchFilterFeeDiscountRatio() != 1) {
                mTvFemaleTopDiscountLeft.setText(tDiscount);
                mTvMaleTopDiscountLeft.setText(tDiscount);
                mTvLgbtqTopDiscountLeft.setText(tDiscount);
                mTvFemaleDiscountLeft.setText(tDiscount);
                mTvMaleDiscountLeft.setText(tDiscount);
                mTvLgbtqDiscountLeft.setText(tDiscount);

                if(showPrice){
                    mTvFemaleTopDiscountRight.setText("折");
                    mTvMaleTopDiscountRight.setText("折");
                    mTvLgbtqTopDiscountRight.setText("折");
                    mTvFemaleDiscountRight.setText("折");
                    mTvMaleDiscountRight.setText("折");
                    mTvLgbtqDiscountRight.setText("折");
                }else{
                    mTvFemaleTopDiscountRight.setText("OFF");
                    mTvMaleTopDiscountRight.setText("OFF");
                    mTvLgbtqTopDiscountRight.setText("OFF");
                    mTvFemaleDiscountRight.setText("OFF");
                    mTvMaleDiscountRight.setText("OFF");
                    mTvLgbtqDiscountRight.setText("OFF");
                }
            }
        }

        // OR-ing in the strike-through flag keeps the other paint flags and is harmless on
        // repeated refreshes.
        mTvFemaleFullFee.setPaintFlags(mTvFemaleFullFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvMaleFullFee.setPaintFlags(mTvMaleFullFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvLgbtqFullFee.setPaintFlags(mTvLgbtqFullFee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvFemaleFullFee.setText(originalPriceValue);
        mTvMaleFullFee.setText(originalPriceValue);
        mTvLgbtqFullFee.setText(originalPriceValue);

        boolean isUnlimitedAll = UnlimitedMatchHelper.getInstance().isUnlimited();
        boolean isUnlimitedFree = FreeUnlimitedMatchHelper.getInstance().isFreeUnlimited();

        mBothUnlimited.setVisibility(isUnlimitedAll ? View.VISIBLE : View.GONE);
        // For example, a male user under free unlimited sees the unlimited badge on the female
        // card, its fee and discount rows hidden, and the male card priced normally; full
        // unlimited badges all cards instead.
        mGirlUnlimited.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isMale()) ? View.GONE : View.VISIBLE);
        mBoyUnlimited.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isFemale()) ? View.GONE : View.VISIBLE);
        mLgbtqUnlimited.setVisibility(isUnlimitedAll ? View.VISIBLE : View.GONE);
        mTvBothFee.setVisibility(isUnlimitedAll ? View.GONE : View.VISIBLE);
        mBoyFeeContent.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isFemale()) ? View.VISIBLE : View.GONE);
        mGirlFeeContent.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isMale()) ? View.VISIBLE : View.GONE);
        mLgbtqFeeContent.setVisibility(isUnlimitedAll ? View.GONE : View.VISIBLE);
        mLlMaleTopDiscount.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isFemale()) ? View.VISIBLE : View.GONE);
        mLlFemaleTopDiscount.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isMale()) ? View.VISIBLE : View.GONE);
        mLlLgbtqTopDiscount.setVisibility(isUnlimitedAll ? View.GONE : View.VISIBLE);
        mLlMaleDiscount.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isFemale()) ? View.VISIBLE : View.GONE);
        mLlFemaleDiscount.setVisibility(!isUnlimitedAll && !(isUnlimitedFree && user.isMale()) ? View.VISIBLE : View.GONE);
        mLlLgbtqDiscount.setVisibility(isUnlimitedAll ? View.GONE : View.VISIBLE);

        // Rebinds the cards for the current gender with byRefresh true, so no listener callback
        // fires; the stored gender must be non-null.
        selectGender(onlineOption.getGender(), updateCard);

        // Each refresh starts a new product fetch when the config supports unlimited matching; the
        // banner is rebuilt when the result or error arrives.
        if(config.isSupportUnlimitedMatch()){
            AllProductsHelper.getInstance().getUnlimitedMatchProduct(new BaseGetObjectCallback<UnlimitedMatchProduct>() {
                @Override
                public void onFetched(UnlimitedMatchProduct unlimitedMatchProduct) {
                    updateUnlimitedProducts(unlimitedMatchProduct);
                }
                @Override
                public void onError(String errMsg) {
                    updateUnlimitedProducts(null);
                }
            });
        }

        // Each refresh also reloads region data, so the flags follow any region change in the
        // working option.
        fetchRegionVip();

        logger.debug("region select code:{}, flag:{}"
                , onlineOption.getRegionList()
                , onlineOption.getRegionFlagList());

        // Runs only once both the rebate config and the inflated rebate view exist.
        refreshRebate();
    }

    //region UI
    @BindView(R.id.video_gender_go_match)
    LinearLayout mVideoGenderGoMatch;
    //endregion

    @BindView(R.id.tv_female_fee)
    TextView mTvFemaleFee;
    @BindView(R.id.tv_male_fee)
    TextView mTvMaleFee;
    @BindView(R.id.tv_lgbtq_fee)
    TextView mTvLgbtqFee;
    @BindView(R.id.tv_both_fee)
    TextView mTvBothFee;

    @BindView(R.id.iv_female_unlimited)
    View mGirlUnlimited;
    @BindView(R.id.iv_male_unlimited)
    View mBoyUnlimited;
    @BindView(R.id.iv_lgbtq_unlimited)
    View mLgbtqUnlimited;
    @BindView(R.id.iv_both_unlimited)
    View mBothUnlimited;

    @BindView(R.id.rebuy_btn)
    View mRebuyBtn;
    @BindView(R.id.female_content)
    View mGirlContent;
    @BindView(R.id.male_content)
    View mBoyContent;
    @BindView(R.id.both_content)
    View mBothContent;
    @BindView(R.id.lgbtq_content)
    View mLgbtqContent;

    @BindView(R.id.female_fee_content)
    View mGirlFeeContent;
    @BindView(R.id.male_fee_content)
    View mBoyFeeContent;
    @BindView(R.id.lgbtq_fee_content)
    View mLgbtqFeeContent;

    @BindView(R.id.female_text)
    TextView mGirlText;
    @BindView(R.id.male_text)
    TextView mBoyText;
    @BindView(R.id.both_text)
    TextView mBothText;
    @BindView(R.id.lgbtq_text)
    TextView mLgbtqText;

    @BindView(R.id.ll_female_top_discount)
    LinearLayout mLlFemaleTopDiscount;
    @BindView(R.id.tv_female_top_discount_left)
    TextView mTvFemaleTopDiscountLeft;
    @BindView(R.id.tv_female_top_discount_right)
    TextView mTvFemaleTopDiscountRight;

    @BindView(R.id.ll_female_discount)
    LinearLayout mLlFemaleDiscount;
    @BindView(R.id.tv_female_discount_left)
    TextView mTvFemaleDiscountLeft;
    @BindView(R.id.tv_female_discount_right)
    TextView mTvFemaleDiscountRight;

    @BindView(R.id.ll_male_top_discount)
    LinearLayout mLlMaleTopDiscount;
    @BindView(R.id.tv_male_top_discount_left)
    TextView mTvMaleTopDiscountLeft;
    @BindView(R.id.tv_male_top_discount_right)
    TextView mTvMaleTopDiscountRight;

    @BindView(R.id.ll_male_discount)
    LinearLayout mLlMaleDiscount;
    @BindView(R.id.tv_male_discount_left)
    TextView mTvMaleDiscountLeft;
    @BindView(R.id.tv_male_discount_right)
    TextView mTvMaleDiscountRight;

    @BindView(R.id.ll_lgbtq_top_discount)
    LinearLayout mLlLgbtqTopDiscount;
    @BindView(R.id.tv_lgbtq_top_discount_left)
    TextView mTvLgbtqTopDiscountLeft;
    @BindView(R.id.tv_lgbtq_top_discount_right)
    TextView mTvLgbtqTopDiscountRight;

    @BindView(R.id.ll_lgbtq_discount)
    LinearLayout mLlLgbtqDiscount;
    @BindView(R.id.tv_lgbtq_discount_left)
    TextView mTvLgbtqDiscountLeft;
    @BindView(R.id.tv_lgbtq_discount_right)
    TextView mTvLgbtqDiscountRight;

    @BindView(R.id.tv_female_full_fee)
    TextView mTvFemaleFullFee;
    @BindView(R.id.tv_male_full_fee)
    TextView mTvMaleFullFee;
    @BindView(R.id.tv_lgbtq_full_fee)
    TextView mTvLgbtqFullFee;

    /**
     * Stores the ban state and target before updating the views, so the values survive until the
     * views are bound.
     */
    public void setBanState(boolean isBan, String target) {
        isBanned = isBan;
        banTarget = target;
        updateBanLock(isBan);
    }

    /**
     * Shows the cover and lock and blocks the match button from the stored isBanned flag; it is
     * skipped while views are unbound, and setupBanner applies the state later.
     */
    public void updateBanLock(boolean ban) {
        if (mBanCoverView != null) {
            mBanCoverView.setVisibility(isBanned ? View.VISIBLE : View.GONE);
            mVideoGenderGoMatch.setClickable(!isBanned);
            mBanLockView.setVisibility(isBanned ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Rebinds the rebate panel with the current VCP flag; it is skipped before onViewCreated has
     * created rebateView.
     */
    private void refreshRebate() {
        if (vcpConfigs != null && rebateView != null) {
            rebateView.bind(isVcp, vcpConfigs);
        }
    }

    /**
     * The way to change membership flags after setData; the redraw switches prices, badges and
     * banner to match.
     */
    public void setVipState(boolean vip, boolean vcp, VCPConfigs vcpConfigs) {
        this.isVip = vip;
        this.isVcp = vcp;
        this.vcpConfigs = vcpConfigs;
        refreshPrices(false);
    }

    /**
     * gender must be non-null, because a switch on a null String throws NullPointerException. "F",
     * "M", "L" and "" select female, male, LGBTQ and both. Any other value rebinds no card but is still
     * stored.
     */
    private void selectGender(String gender, boolean byRefresh) {
        // The gender is stored before rebinding, so a later refreshPrices redraws the same
        // selection.
        onlineOption.setGender(gender);

        switch (gender) {
            case "F":
                bindGenderOption(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, mLlMaleTopDiscount
                        , mLlMaleDiscount, false, 1);
                bindGenderOption(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, mLlFemaleTopDiscount
                        , mLlFemaleDiscount, true, 0);
                bindGenderOption(mBothContent, mBothText, mTvBothFee, mTvBothFee, null, null, false, 3);
                bindGenderOption(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, mLlLgbtqTopDiscount
                        , mLlLgbtqDiscount, false, 2);
                break;
            case "M":
                bindGenderOption(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, mLlMaleTopDiscount
                        , mLlMaleDiscount, true, 1);
                bindGenderOption(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, mLlFemaleTopDiscount
                        , mLlFemaleDiscount, false, 0);
                bindGenderOption(mBothContent, mBothText, mTvBothFee, mTvBothFee, null, null, false, 3);
                bindGenderOption(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, mLlLgbtqTopDiscount
                        , mLlLgbtqDiscount, false, 2);
                break;
            case "L":
                bindGenderOption(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, mLlMaleTopDiscount
                        , mLlMaleDiscount, false, 1);
                bindGenderOption(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, mLlFemaleTopDiscount
                        , mLlFemaleDiscount, false, 0);
                bindGenderOption(mBothContent, mBothText, mTvBothFee, mTvBothFee, null, null, false, 3);
                bindGenderOption(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, mLlLgbtqTopDiscount
                        , mLlLgbtqDiscount, true, 2);
                break;
            case "":
                bindGenderOption(mBoyContent, mBoyText, mTvMaleFee, mBoyFeeContent, mLlMaleTopDiscount
                        , mLlMaleDiscount, false, 1);
                bindGenderOption(mGirlContent, mGirlText, mTvFemaleFee, mGirlFeeContent, mLlFemaleTopDiscount
                        , mLlFemaleDiscount, false, 0);
                bindGenderOption(mBothContent, mBothText, mTvBothFee, mTvBothFee, null, null, true, 3);
                bindGenderOption(mLgbtqContent, mLgbtqText, mTvLgbtqFee, mLgbtqFeeContent, mLlLgbtqTopDiscount
                        , mLlLgbtqDiscount, false, 2);
                break;
        }

        // Redraws stop here. A real choice is reported only if a listener is set: an affordable
        // choice is confirmed and the dialog stays open, while an unaffordable one reports the fee
        // and closes.
        if (listener != null && !byRefresh) {
            if (canAffordMatch()) {
                // Both fields now refer to the same OnlineOption object, so later selections also
                // change originalOption.
                originalOption = onlineOption;
                listener.onMatchGenderChosen(onlineOption, user);
            } else {
                if (user == null || config == null) {
                    return;
                }
                // The reported fee is the full member or standard fee, even in cases where
                // canAffordMatch would have waived it.
                int vipFee = (user.getIsVip() || user.getIsVcp()) ? config.getMatchFilterFee_VIP() : config.getMatchFilterFee();
                listener.onInsufficientMoney(user.getMoney(), vipFee);
                dismissDialog();
            }
        }
    }

    /**
     * Can be set after the view exists; every callback site checks for null at call time.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    /**
     * Needed before isStateSavedSafe is consulted; onGoToMatch also uses it when present.
     */
    public void setMainView(DiscoverContract.MainView mv) {
        this.mainView = mv;
    }

    /**
     * Callbacks through which the dialog reports choices, purchases, navigation requests and
     * rebate actions; the dialog itself only closes or opens the VIP store.
     */
    public interface Listener {
        /**
         * Fired by a non-redraw selectGender, the container tap, the match button and the region
         * button, each time only after canAffordMatch passes.
         */
        void onMatchGenderChosen(OnlineOption onlineOption, OldUser user);

        /**
         * Receives the user's gems and the member or standard filter fee; the dialog closes right
         * after this call.
         */
        void onInsufficientMoney(int money, int vipFee);

        void onRebuyRequested();

        void onVideoRegionRequested();

        void onRebateStartClick();

        void onRebateDetailClick();

        void onRebateClosed();

        void onBanCoverClicked(String target);

        void onPayInfoSelected(PayInfo payInfo);
    }

    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // The window behind is dimmed by a factor of 0.72 and the dialog uses the short
        // bottom-to-top animation.
        dlg.getWindow().setDimAmount(0.72f);
        dlg.getWindow().getAttributes().windowAnimations = R.style.ShortBottomToTopAnimation;
        return dlg;
    }

    /**
     * Double taps are ignored; the stored target is passed on, so setBanState must supply it
     * first.
     */
    @OnClick public void onBanCoverClick(View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onBanCoverClicked(banTarget);
        }
    }

    /**
     * Unregisters before the views are torn down, so sticky or later events cannot reach a dialog
     * whose bound views are gone.
     */
    @Override public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Sticky, so an event posted before the dialog registered is delivered when onViewCreated
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDiscoverGenderStart(DiscoverGenderSelectOtherEvent discoverGenderSelectOtherEvent) {
        if (discoverGenderSelectOtherEvent == null)
            return;
        // The sticky event is removed before the user check, so it is consumed once even when no
        // user is set.
        EventBus.getDefault().removeStickyEvent(discoverGenderSelectOtherEvent);
        if (user == null) {
            return;
        }
        // Selects the gender opposite to the user's: girls for a male user, boys otherwise.
        if (user.isMale())
            onChooseGirlBtnClicked();
        else
            onChooseBoyBtnClicked();
    }


    //region gender choose
    @OnClick public void onChooseBoyAndGirlBtnClicked(View view) {
        // The empty string selects the both card.
        selectGender("", false);
    }

    @OnClick public void onChooseBoyBtnClicked() {
        selectGender("M", false);
    }

    @OnClick public void onChooseGirlBtnClicked() {
        selectGender("F", false);
    }

    @OnClick public void onChooseLgbtqBtnClicked(View view) {
        selectGender("L", false);
    }
    //endregion

    @OnClick public void onClickContainer(View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (canAffordMatch()) {
            if (listener != null) {
                listener.onMatchGenderChosen(onlineOption, user);
            }
        }
        dismissDialog();
    }

    //region rebuy
    @OnClick public void onRebuyClicked(View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onRebuyRequested();
        }
    }
    //endregion

    @OnClick public void onGoToMatch(View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        StatisticUtils.event("VIDEO_MATCH_GENDER_OPTION_BTN").send();
        if (canAffordMatch()) {
            dismissDialog();
            if (listener != null) {
                listener.onMatchGenderChosen(onlineOption, user);
            }
            if (mainView != null) {
                mainView.onRecordPermissionGranted();
            }
        } else {
            if (user == null || config == null || listener == null) {
                return;
            }
            int vipFee = (user.getIsVip() || user.getIsVcp()) ? config.getMatchFilterFee_VIP() : config.getMatchFilterFee();
            listener.onInsufficientMoney(user.getMoney(), vipFee);
            dismissDialog();
        }
    }

    //region videoRegion
    @OnClick public void onVideoRegionClick(View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        dismissDialog();
        if (listener != null) {

            if (canAffordMatch()) {
                originalOption = onlineOption;
                listener.onMatchGenderChosen(onlineOption, user);
            }
            listener.onVideoRegionRequested();
        }
    }
    //endregion
}
