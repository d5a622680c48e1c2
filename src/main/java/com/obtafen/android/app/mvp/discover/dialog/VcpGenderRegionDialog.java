/*
 * Dialog where a user picks a partner gender and at most one match region, with prices, discounts,
 * free VCP uses and an unlimited-match banner shown alongside. Callers pass data in through
 * setupDialogData and the setters. onViewCreated then binds the views, builds the list header and
 * region rows, and calls updatePriceViews, which restyles the gender options and fetches the
 * unlimited product for the banner. Gender taps go through setGender and region taps through the
 * adapter's click handler; both edit the dialog's own OnlineOption and end in Listener callbacks
 * that confirm the choice, report a shortfall in the money balance, or open a store, recharge or
 * prime page. getRegionFee and hasEnoughMoney decide which of these happens, and a sticky EventBus
 * event can pick the opposite gender from outside.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AbstractUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.DiscoverGenderVipProduct;
import com.obtafen.android.app.data.MatchOptionalRegion;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.PrimeRegionControl;
import com.obtafen.android.app.data.RegionVcpDesItem;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.event.DiscoverGenderSelectOtherEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.adapter.DiscoverVipAndUnlimitedGenderAdapter;
import com.obtafen.android.app.mvp.discover.view.DiscoverVcpRebateView;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.DialogVcpGenderRegionBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VcpGenderRegionDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger(VcpGenderRegionDialog.class);

    private DiscoverContract.Presenter presenter;
    /**
     * Must be set before isStateSavedSafe runs, because that method reads it without a null check.
     */
    private DiscoverContract.MainView mainView;
    private Listener listener;
    private DialogVcpGenderRegionBinding binding;
    /**
     * Wrapped by smartAdapter, which places the header view ahead of these rows.
     */
    private RegionSelectAdapter regionAdapter;
    private DiscoverVipAndUnlimitedGenderAdapter genderAdapter;

    private AppConfigInformation appConfig;
    private VCPConfigs vcpConfigs;
    /**
     * Working option built in setupDialogData; every gender and region change made in this dialog
     * is written here and this same object is passed to Listener.onRegionConfirm.
     */
    private OnlineOption onlineOption;
    private OldUser oldUser;
    private boolean isVcp;
    /**
     * The chosen region, taken from regionList entries so the adapter can compare rows by
     * reference; null means no region is chosen.
     */
    private MatchOptionalRegion selectedRegion;
    /**
     * Checkbox in the list header; selectRegion checks it when called with null and clears it when
     * called with a region.
     */
    private CheckBox regionCheckBox;
    private DiscoverVcpRebateView rebateView;
    /**
     * When true, region row taps redirect to Listener.onOtherGenderSelect, and the discover
     * button, mask and row tags are shown.
     */
    private boolean discoverEnabled = false;
    /**
     * Passed back unchanged in onOtherGenderSelect; setDiscoverState sets it together with
     * discoverEnabled.
     */
    private String sourceId = "0";
    private View otherGenderView;
    private LinearLayoutManager layoutManager;
    private View contentView;
    private TextView regionTipText;
    private View freeTipIcon;
    private View freeTipLayout;
    /**
     * Rows that back the adapter; they are loaded from the account info only while the list is
     * empty, so updateVcpState clears it to force a reload.
     */
    private CopyOnWriteArrayList<MatchOptionalRegion> regionList = new CopyOnWriteArrayList<>();
    private GetAccountInfoResponse accountInfo;
    private SmartRecyclerAdapter smartAdapter;
    /**
     * True only while the app bar offset is 0; the list's touch listener needs it to decide
     * whether the slide group may take the gesture.
     */
    private boolean appBarExpanded = true;
    /**
     * Forwards banner events: an unlimited purchase goes to the listener, and the other two events
     * open the VIP store, with the adapter's scene key and gender or with fixed values.
     */
    private DiscoverVipAndUnlimitedGenderAdapter.Listener genderListener = new DiscoverVipAndUnlimitedGenderAdapter.Listener() {
        @Override
        public void onUnlimitedPurchased(PayInfo payInfo) {
            if (listener != null) {
                listener.onPayInfoSelected(payInfo);
            }
        }

        @Override
        public void onRegionSelected(String sceneKey, String gender) {

            ActivityUtil.openVipStore(getActivity(), sceneKey, gender, false);
        }

        @Override
        public void onVipClicked() {
            ActivityUtil.openVipStore(getActivity(), "gender", "gender_discount", false);
        }
    };

    /**
     * 滚动到指定位置（处理不同可见状态的逻辑）
     */
    private void scrollToRegionPosition(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (recyclerView == null || layoutManager == null) return;

        // At or above the first visible row it jumps straight there; inside the visible range it
        // scrolls by the row's top so the row lands at the top; at or past the last visible row it
        // positions the row at offset 0. Example: first 2, last 8, target 5 scrolls by row 5's
        // current top.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisible) {
            // 在屏幕上方或首项
            recyclerView.scrollToPosition(position);
        } else if (position < lastVisible) {
            // 在可视区域，基于当前项偏移量滚动
            View targetView = layoutManager.findViewByPosition(position);
            // findViewByPosition returns null for a row that is not laid out, and then the scroll
            // distance is 0.
            recyclerView.scrollBy(0, targetView != null ? targetView.getTop() : 0);
        } else {
            // 超出底部，让目标项出现在顶部
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 更新区域选择状态并触发回调
     */
    private void updateRegionSelection(boolean shouldClose) {
        // 更新在线选项中的区域信息
        if (selectedRegion != null) {
            // Only one key, name and flag are stored, so on this path each region list in
            // onlineOption holds exactly one entry.
            List<String> regionKeys = new ArrayList<>();
            List<String> regionNames = new ArrayList<>();
            List<Integer> regionFlags = new ArrayList<>();

            regionKeys.add(selectedRegion.getKey());
            regionNames.add(selectedRegion.getLocalRegionName());
            regionFlags.add(selectedRegion.getRegionFlagRes());

            onlineOption.setRegionList(regionKeys);
            onlineOption.setRegionNameList(regionNames);
            onlineOption.setRegionFlagList(regionFlags);
        } else {
            // With no region the three lists become empty rather than null, so getRegionFee adds
            // no region fee.
            onlineOption.setRegionList(new ArrayList<>());
            onlineOption.setRegionNameList(new ArrayList<>());
            onlineOption.setRegionFlagList(new ArrayList<>());
        }

        // With shouldClose false the choice is only recorded; with true it is also handed to the
        // listener as a confirmed selection.
        if (listener != null && shouldClose) {
            listener.onRegionConfirm(onlineOption, oldUser);
        }
    }

    /**
     * 选择某个区域（单选逻辑）
     *
     * @param item              要选中的区域，可以为null表示取消所有选择
     * @param isMenualModifySel 是否由手动修改选择状态触发的
     */
    private void selectRegion(MatchOptionalRegion item, boolean isMenualModifySel) {
        logger.debug("region select item:{}, click:{}", item, isMenualModifySel);
        // Only calls with isMenualModifySel true overwrite selectedRegion and the header checkbox;
        // refreshRegionState passes true as well, so a region restored from onlineOption also
        // updates them.
        if (isMenualModifySel) {
            selectedRegion = item;
            regionCheckBox.setChecked(item == null);
        }
        // 更新选中状态
        if (selectedRegion == null) {
            // 没有选择任何选项
            binding.regionTv.setText(ResourceUtil.getString(2131953220));
            // Clearing the stored region list here keeps getRegionFee from still charging the
            // previous region's fee.
            onlineOption.setRegionList(new ArrayList<>());
        } else {
            binding.regionTv.setText(selectedRegion.getLocalRegionName());
        }
        // Rebinds every row because a change flips both the old and the new row, and rows compare
        // against selectedRegion by reference.
        regionAdapter.notifyDataSetChanged();
    }

    /**
     * Modes 0 and 1, used for the female and male options, hide the badge and the original price
     * while unlimited matching is active; mode 2, used for the all option, ignores the unlimited
     * state.
     */
    private void styleGenderOption(View container, TextView titleText, TextView priceText, View premiumBadge, View originPriceText, boolean isSelected, int mode) {
        if (container == null || titleText == null || priceText == null || premiumBadge == null || appConfig == null) {
            return;
        }
        container.setSelected(isSelected);

        boolean isUnlimited = UnlimitedMatchHelper.getInstance().isUnlimited();

        // A discount exists when either ratio differs from 1; a ratio of exactly 1 means full
        // price.
        boolean hasDiscount = appConfig.getMatchFilterFeeDiscountRatio() != 1 || appConfig.getMatchFilterFeeDiscountVipRatio() != 1;
        if (mode == 0 || mode == 1) {
            premiumBadge.setVisibility(isSelected && !isUnlimited ? View.VISIBLE : View.GONE);
            if (originPriceText != null) {
                if (hasDiscount) {
                    originPriceText.setVisibility(isSelected && !isUnlimited ? View.VISIBLE : View.GONE);
                } else {
                    originPriceText.setVisibility(View.GONE);
                }
            }
        } else {
            // For the all option the badge argument is allPriceTv itself, so that price is visible
            // only while the option is selected.
            premiumBadge.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (originPriceText != null) {
                if (hasDiscount) {
                    originPriceText.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                } else {
                    originPriceText.setVisibility(View.GONE);
                }
            }
        }

        titleText.setTextColor(isSelected ? ResourceUtil.getColor(2131099769) : ResourceUtil.getColor(2131099954));
        // Price text takes the highlight colour when the user is VCP or a discount exists; the all
        // option's price, and the case with no VCP and no discount, use the same selected and
        // unselected colours as the title.
        priceText.setTextColor((!this.isVcp && !hasDiscount) || priceText.equals(binding.allPriceTv) ? (isSelected ? ResourceUtil.getColor(2131099769) : ResourceUtil.getColor(2131099954)) : ResourceUtil.getColor(2131100726));
    }

    /**
     * Writes the gender into the working option, restyles the three options and, unless backResult
     * is true, either confirms through the listener or reports the balance and the fee needed.
     */
    private void setGender(String gender, boolean backResult) {
        onlineOption.setGender(gender);
        binding.genderTv.setText(onlineOption.getGenderOptionString());

        // "M", "F" and the empty string are the recognised values; any other value still updates
        // the stored gender and label but leaves the option styling as it was.
        switch (gender) {
            case "M":
                // male
                binding.genderBackground.setBackgroundResource(2131231820);
                styleGenderOption(binding.maleOption, binding.maleTitleTv, binding.malePriceTv, binding.maleVipTag, binding.maleDiscountTag, true, 1);
                styleGenderOption(binding.femaleOption, binding.femaleTitleTv, binding.femalePriceTv, binding.femaleVipTag, binding.femaleDiscountTag, false, 0);
                styleGenderOption(binding.allOption, binding.allTitleTv, binding.allPriceTv, binding.allPriceTv, null, false, 2);
                break;
            case "F":
                // female
                binding.genderBackground.setBackgroundResource(2131231818);
                styleGenderOption(binding.maleOption, binding.maleTitleTv, binding.malePriceTv, binding.maleVipTag, binding.maleDiscountTag, false, 1);
                styleGenderOption(binding.femaleOption, binding.femaleTitleTv, binding.femalePriceTv, binding.femaleVipTag, binding.femaleDiscountTag, true, 0);
                styleGenderOption(binding.allOption, binding.allTitleTv, binding.allPriceTv, binding.allPriceTv, null, false, 2);
                break;
            case "":
                // all
                binding.genderBackground.setBackgroundResource(2131231817);
                styleGenderOption(binding.maleOption, binding.maleTitleTv, binding.malePriceTv, binding.maleVipTag, binding.maleDiscountTag, false, 1);
                styleGenderOption(binding.femaleOption, binding.femaleTitleTv, binding.femalePriceTv, binding.femaleVipTag, binding.femaleDiscountTag, false, 0);
                styleGenderOption(binding.allOption, binding.allTitleTv, binding.allPriceTv, binding.allPriceTv, null, true, 2);
                break;
            default:
                break;
        }
        // The first styling pass passes backResult true, so opening the dialog does not fire a
        // confirm; a real tap confirms at once when the balance covers getRegionFee.
        if (listener != null && !backResult) {
            if (hasEnoughMoney()) {
                listener.onRegionConfirm(onlineOption, oldUser);
            } else {
                if (oldUser != null && appConfig != null) {
                    // 弹出钻石不足提示
                    listener.onInsufficientMoney(oldUser.getMoney(), getRegionFee());
                }
            }
        }
    }

    /**
     * The content sits 101dp from the top while the rebate view is showing and 57dp otherwise, so
     * this has to run after every refresh that can change the rebate view's visibility.
     */
    private void updateRebateView() {
        if (vcpConfigs == null || rebateView == null) {
            return;
        }
        rebateView.refresh(isVcp, vcpConfigs);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(rebateView.isShowing() ? 101 : 57);
    }

    private boolean hasEnoughMoney() {
        if (oldUser == null) {
            return false;
        }
        // getRegionFee returns -1 when account info, config or option is missing, and that counts
        // as not enough here. Example: fee 15 with balance 20 gives true, with balance 10 gives
        // false; a fee of 0 passes for any balance of 0 or more.
        int vipPrice = getRegionFee();
        return vipPrice >= 0 && oldUser.getMoney() >= vipPrice;
    }

    /**
     * Confirms and closes through updateRegionSelection when the balance covers the fee; otherwise
     * it opens quick recharge with the balance and the fee needed, but only when showPrompt is
     * true.
     */
    private void handleVcpPayment(boolean showPrompt) {
        if (oldUser == null) {
            return;
        }
        if (hasEnoughMoney()) {
            updateRegionSelection(true);
        } else if (showPrompt) {
            ActivityUtil.openQuickRechargeForPurchase(
                getActivity(),
                AppConstant.EnterSource.regional,
                oldUser.getMoney(),
                getRegionFee(),
                "",
                StoreTip.common
            );
        }
    }

    /**
     * Adds the selected region's fee to the gender filter fee. Example: a stored region key with
     * fee 10, a non-VCP filter fee of 5, a gender that spends gems and no unlimited matching give
     * 10 + 5 = 15. With unlimited matching, or a gender that does not spend gems, the gender part
     * is 0.
     */
    private int getRegionFee() {
        GetAccountInfoResponse response = AccountInfoHelper.getInstance().getAccountInfo();

        if (onlineOption == null || response == null || appConfig == null) {
            return -1;
        } else {
            int regionFee = 0;
            // When no region is selected, or the account has no region list, the region part stays
            // 0.
            if (ListUtil.isEmpty(onlineOption.getRegionList()) || ListUtil.isEmpty(response.getMatchOptionalRegionList())) {

            } else {
                String key = onlineOption.getRegionList().get(0);
                // The loop does not stop at a match, so if keys repeat, the last matching entry's
                // fee is used.
                for (MatchOptionalRegion item : response.getMatchOptionalRegionList()) {
                    if (!TextUtils.isEmpty(key) && item != null && key.equals(item.getKey())) {
                        regionFee = item.getFee();
                    }
                }
            }
            int genderFee = isVcp ? appConfig.getMatchFilterFee_VIP() : appConfig.getMatchFilterFee();
            if (UnlimitedMatchHelper.getInstance().isUnlimited()) {
                genderFee = 0;
            }
            if (!onlineOption.isSpendGemsGender()) {
                genderFee = 0;
            }
            return regionFee + genderFee;
        }
    }

    private void initHeaderView() {
        // Inflated without a parent because it is handed to SmartRecyclerAdapter as the list
        // header.
        contentView = LayoutInflater.from(getActivity()).inflate(2131558766, null);
        View clearSelectionText = contentView.findViewById(2131363810);
        regionCheckBox = contentView.findViewById(2131362431);

        // Does nothing when no region is selected; otherwise it unselects the region and then
        // confirms, or prompts a recharge for the gender-only fee.
        clearSelectionText.setOnClickListener(v -> {
            if (selectedRegion == null) {
                return;
            }
            selectRegion(null, true);
            handleVcpPayment(true);
        });
        freeTipLayout = contentView.findViewById(2131363808);
        freeTipIcon = contentView.findViewById(2131363176);
        regionTipText = contentView.findViewById(2131364309);

        otherGenderView = contentView.findViewById(2131362744);
        // The other-gender shortcut is visible only in discover mode; refreshDiscoverState keeps
        // it in sync later.
        otherGenderView.setVisibility(discoverEnabled ? View.VISIBLE : View.GONE);

        otherGenderView.setOnClickListener(this::onOtherGenderViewClick);
    }

    /**
     * Must run before updatePriceViews, because populateProducts writes into the genderAdapter
     * created here.
     */
    private void initBannerView() {
        genderAdapter = new DiscoverVipAndUnlimitedGenderAdapter(binding.vipBanner);
        binding.vipBanner.getViewPager().setPageMargin(DensityUtil.dp2px(10));
        binding.vipBanner.getViewPager().setClipChildren(false);
        // The pager gets 20dp side margins with child clipping turned off, so neighbouring pages
        // can draw into those margins.
        RelativeLayout.LayoutParams pageLayoutParams = new RelativeLayout.LayoutParams(binding.vipBanner.getViewPager().getLayoutParams());
        pageLayoutParams.setMargins(DensityUtil.dp2px(20), 0, DensityUtil.dp2px(20), 0);
        binding.vipBanner.getViewPager().setLayoutParams(pageLayoutParams);
        binding.vipBanner.setAdapter(genderAdapter);
        binding.vipBanner.setHintView(null);
        genderAdapter.setListener(genderListener);
        binding.discoverOtherBtn.setVisibility(discoverEnabled ? View.VISIBLE : View.GONE);
        binding.confirmBtn.setClickable(!discoverEnabled);
        binding.discoverMask.setVisibility(discoverEnabled ? View.VISIBLE : View.GONE);
    }

    private boolean hasFreeTimes() {
        return isVcp && vcpConfigs != null && vcpConfigs.getVcpRegionOption() != null && vcpConfigs.getVcpRegionOption().getFreeTimes() > 0;
    }

    /**
     * hasFreeTimes and hasNoFreeTimes are both false for non-VCP users, when configs are missing,
     * or when the free count is negative; callers then fall through to the non-VCP path.
     */
    private boolean hasNoFreeTimes() {
        return isVcp && vcpConfigs != null && vcpConfigs.getVcpRegionOption() != null && vcpConfigs.getVcpRegionOption().getFreeTimes() == 0;
    }

    private void onOtherGenderViewClick(View v) {
        if (listener != null) {
            listener.onOtherGenderSelect(sourceId);
        }
    }

    private void scrollListToTop() {
        binding.regionRecycler.smoothScrollToPosition(0);
    }

    private void expandAppBar() {
        binding.appBar.setExpanded(true, true);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (appBarLayout == null) {
            return;
        }
        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed.
        // Example: a range of 200 and an offset of -50 give a ratio of 0.25, so the expanded
        // background gets alpha (int)(0.75*255) = 191 and the collapsed and toolbar backgrounds
        // get (int)(0.25*255) = 63.
        float offsetRatio = -verticalOffset * 1f / appBarLayout.getTotalScrollRange();
        // mutate keeps the alpha change from spreading to other views that share the same drawable
        // state.
        binding.expandedBackground.getBackground().mutate().setAlpha((int) ((1 - offsetRatio) * 0xFF));
        binding.collapsedBackground.getBackground().mutate().setAlpha((int) (offsetRatio * 0xFF));
        binding.toolbarBackground.getBackground().mutate().setAlpha((int) (offsetRatio * 0xFF));
        appBarExpanded = verticalOffset == 0;
    }

    private void onNoGenderClick(View v) {
        onNoGenderClickHandler();
    }

    private void onMaleClick(View v) {
        selectMale();
    }

    private void onFemaleClick(View v) {
        selectFemale();
    }

    private void onScrollTopClick(View v) {
        scrollToTopClick();
    }

    private void onCloseClick(View v) {
        closeDialog();
    }

    private void onBuyClick(View v) {
        buyClick();
    }

    private void onOtherClick(View v) {
        onOtherClickHandler();
    }

    private void populateProducts(UnlimitedMatchProduct product) {
        // Raw list because it mixes the VIP item, the unlimited product and the description items
        // for the banner adapter.
        List list = new ArrayList<>();
        if (product == null) {
            // Without an unlimited product, VCP users get no banner at all.
            if (isVcp) {
                binding.vipBanner.setVisibility(View.GONE);
            } else {
                // 普通用户
                DiscoverGenderVipProduct vipItem = new DiscoverGenderVipProduct();
                // Falls back to 8 when the config is absent.
                vipItem.setPriceVip(appConfig != null ? appConfig.getMatchFilterFee_VIP() : 8);
                list.add(vipItem);
                // Only the keys region_free and region_discount produce a description item; any
                // other key is skipped, and the order of the keys is kept.
                String[] descriptionValues = vcpConfigs.getVcpRegionOption().getBannerKeys();
                if (descriptionValues != null && descriptionValues.length > 0) {
                    List itemList = new ArrayList<>();

                    for (int i = 0; i < descriptionValues.length; i++) {
                        String item = descriptionValues[i];
                        if ("region_free".equals(item)) {
                            RegionVcpDesItem regionVcpDesItem = new RegionVcpDesItem();
                            regionVcpDesItem.setKey(item);
                            regionVcpDesItem.setDes(vcpConfigs.getVcpTip().getVcpRegionFree());
                            itemList.add(regionVcpDesItem);
                        } else if ("region_discount".equals(item)) {
                            RegionVcpDesItem regionVcpDesItem = new RegionVcpDesItem();
                            regionVcpDesItem.setKey(item);
                            regionVcpDesItem.setDes(vcpConfigs.getVcpTip().getVcpRegionDiscount());
                            itemList.add(regionVcpDesItem);
                        }
                    }
                    if (!ListUtil.isEmpty(itemList)) {
                        list.addAll(itemList);
                    }
                }
                genderAdapter.setData(list);
                binding.vipBanner.setVisibility(View.VISIBLE);
                // Here the margin is passed as 20 raw pixels rather than the 10dp from
                // initBannerView, and autoplay is paused.
                binding.vipBanner.getViewPager().setPageMargin(20);
                binding.vipBanner.setPlayDelay(0);
                binding.vipBanner.setClipChildren(true);
                binding.vipBanner.pause();
            }
        } else {
            // Non-VCP users see the VIP offer ahead of the unlimited product; VCP users get only
            // the product and the descriptions, with autoplay paused.
            if (!isVcp) {
                DiscoverGenderVipProduct vipItem = new DiscoverGenderVipProduct();
                vipItem.setPriceVip(appConfig != null ? appConfig.getMatchFilterFee_VIP() : 8);
                list.add(vipItem);
            } else {
                binding.vipBanner.getViewPager().setPageMargin(20);
                binding.vipBanner.setPlayDelay(0);
                binding.vipBanner.setClipChildren(true);
                binding.vipBanner.pause();

            }

            list.add(product);

            String[] descriptionValues = vcpConfigs.getVcpRegionOption().getBannerKeys();

            if (descriptionValues != null && descriptionValues.length > 0) {
                List itemList = new ArrayList<>();

                for (int i = 0; i < descriptionValues.length; i++) {
                    String item = descriptionValues[i];
                    if ("region_free".equals(item)) {
                        RegionVcpDesItem regionVcpDesItem = new RegionVcpDesItem();
                        regionVcpDesItem.setKey(item);
                        regionVcpDesItem.setDes(vcpConfigs.getVcpTip().getVcpRegionFree());
                        itemList.add(regionVcpDesItem);
                    } else if ("region_discount".equals(item)) {
                        RegionVcpDesItem regionVcpDesItem = new RegionVcpDesItem();
                        regionVcpDesItem.setKey(item);
                        regionVcpDesItem.setDes(vcpConfigs.getVcpTip().getVcpRegionDiscount());
                        itemList.add(regionVcpDesItem);
                    }
                }
                if (!ListUtil.isEmpty(itemList)) {
                    list.addAll(itemList);
                }
            }

            genderAdapter.setData(list);
            binding.vipBanner.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToTopAndExpand() {
        if (binding == null) {
            return;
        }
        // Both steps are posted, so they run on a later main-thread pass instead of during the
        // current one.
        binding.appBar.post(this::expandAppBar);
        binding.regionRecycler.post(this::scrollListToTop);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Re-applies discover mode to the bottom button, mask, header shortcut and each row's tag;
     * each part is null-checked, so this can be called before the view exists.
     */
    public void refreshDiscoverState() {
        if (binding != null) {
            binding.discoverOtherBtn.setVisibility(discoverEnabled ? View.VISIBLE : View.GONE);
            binding.confirmBtn.setClickable(!discoverEnabled);
            binding.discoverMask.setVisibility(discoverEnabled ? View.VISIBLE : View.GONE);
        }
        if (otherGenderView != null) {
            otherGenderView.setVisibility(discoverEnabled ? View.VISIBLE : View.GONE);
        }
        if (regionAdapter != null) {
            regionAdapter.notifyDataSetChanged();
        }
    }

    public void setOldUser(OldUser oldUser) {
        this.oldUser = oldUser;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558733;
    }

    /**
     * 始化弹窗数据（用户、区域、配置等）
     *
     * @param onlineOption 在线选项配置
     * @param appConfig    应用配置信息
     */
    public void setupDialogData(OldUser oldUser, OnlineOption onlineOption, AppConfigInformation appConfig, VCPConfigs vcpConfigs, GetAccountInfoResponse accountInfo) {

        this.oldUser = oldUser;
        this.isVcp = oldUser.getIsVcp();
        this.onlineOption = new OnlineOption();
        this.onlineOption.setFee(onlineOption.getFee());
        this.onlineOption.setGender(onlineOption.getGender());
        this.onlineOption.setRegionList(onlineOption.getRegionList());
        this.onlineOption.setRegionFlagList(onlineOption.getRegionFlagList());
        this.onlineOption.setRegionNameList(onlineOption.getRegionNameList());
        this.appConfig = appConfig;
        this.vcpConfigs = vcpConfigs;
        this.accountInfo = accountInfo;
    }

    @Override
    protected boolean isStateSavedSafe() {
        // Reads mainView without a null check, so setMainView has to be called first.
        return mainView.isActive();
    }

    /**
     * 刷新用户信息和配置信息，并刷新区域列表
     *
     * @param _oldUser   更新后的用户信息
     * @param vcpConfigs 更新后的VCP配置信息
     */
    public void updateUserAndConfigs(OldUser _oldUser, VCPConfigs vcpConfigs) {

        // Reprices the gender options without firing a confirm, then re-derives the region state
        // from the list that is already loaded.
        this.oldUser = _oldUser;
        this.vcpConfigs = vcpConfigs;
        updatePriceViews(false);
        refreshRegionList();
    }

    /**
     * 当其他性别选项被点击时的处理逻辑
     */
    public void onOtherClickHandler() {
        // A second tap within DoubleClickUtil's window is ignored, as in the other public tap
        // handlers.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onOtherGenderSelect(sourceId);
        }
    }

    /**
     * 当无性别选择被点击时的处理逻辑
     */
    public void onNoGenderClickHandler() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        setGender("", false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window w = dialog.getWindow();
        // Dims the backdrop to 72% and applies a custom window animation style.
        w.setDimAmount(0.72f);
        w.getAttributes().windowAnimations = 2132017506;
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Reverses onViewCreated: the EventBus registration is removed and the paused presenter is
        // resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.onResume();
        }

        // Cleared so that a recreated view derives the selection from onlineOption again instead
        // of from an old region object.
        selectedRegion = null;
        super.onDestroyView();
    }

    /**
     * Sticky, so an event posted before registration is still delivered once onViewCreated
     * registers the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDiscoverGenderStart(DiscoverGenderSelectOtherEvent event) {
        if (event == null) {
            return;
        }
        // Removed on receipt so the same event is not delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        AbstractUser u = oldUser;
        if (u == null) {
            return;
        }
        // Picks the gender opposite to the user's own; the double-click guard in selectFemale and
        // selectMale drops the event if it arrives right after a tap.
        if (u.isMale()) {
            selectFemale();
        } else {
            selectMale();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogVcpGenderRegionBinding.bind(view);
        logger.debug("onViewCreated :{}", onlineOption);
        // Checked first because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (presenter != null) {
            // The presenter stays paused while this view exists; onDestroyView resumes it.
            presenter.onPause();
        }

        // The rebate stub is inflated here, and its close, start and detail taps are forwarded to
        // the listener.
        ViewStub rebateStub = view.findViewById(2131364787);
        View rebateView = rebateStub.inflate();
        this.rebateView = new DiscoverVcpRebateView(rebateView);
        this.rebateView.setListener(new DiscoverVcpRebateView.Listener() {
            @Override
            public void onCloseClick() {
                if (listener != null) {
                    listener.onRebateClose();
                }
            }
            @Override
            public void onStartClick() {
                if (listener != null) {
                    listener.onRebateRefresh();
                }
            }
            @Override
            public void onDetailClick() {
                if (listener != null) {
                    listener.onRebateDetail();
                }
            }
        });

        StatisticUtils.event("VIDEO_MATCH_GENDER_OPTION_EXP").send();
        setCancelableOnTouchOutside(true);

        // Order matters: the banner adapter must exist before updatePriceViews fills it. The
        // header, which holds regionCheckBox, and the layout manager must exist before
        // refreshRegionList, whose state step returns early while regionCheckBox is null and later
        // scrolls through layoutManager.
        initBannerView();
        updatePriceViews(true);
        initHeaderView();
        layoutManager = new LinearLayoutManager(getContext());
        binding.regionRecycler.setLayoutManager(layoutManager);
        regionAdapter = new RegionSelectAdapter();
        smartAdapter = new SmartRecyclerAdapter(regionAdapter);
        // The header takes the first adapter position, which is why region index i is scrolled to
        // as position i + 1.
        smartAdapter.setHeaderView(contentView);

        binding.regionRecycler.setAdapter(smartAdapter);

        // Lets the slide group intercept only when the list cannot scroll further up and the app
        // bar is fully expanded; returning false leaves the event to the list.
        binding.regionRecycler.setOnTouchListener((v, event) -> {
            boolean atTop = !binding.regionRecycler.canScrollVertically(-1) && appBarExpanded;
            binding.slideGroup.setInterceptEnabled(atTop);
            return false;
        });
        binding.appBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        refreshRegionList();
        binding.slideGroup.setTargetView(binding.slideTarget);
        // A completed slide closes the dialog through the same path as the close button.
        binding.slideGroup.setmListener(new StoryLikeSlideGroup.SlideListener() {
            @Override
            public void onClose() {
                closeDialog();
            }
        });

        binding.allOption.setOnClickListener(this::onNoGenderClick);
        binding.maleOption.setOnClickListener(this::onMaleClick);
        binding.femaleOption.setOnClickListener(this::onFemaleClick);
        binding.scrollTopView.setOnClickListener(this::onScrollTopClick);
        binding.closeView.setOnClickListener(this::onCloseClick);
        binding.confirmBtn.setOnClickListener(this::onBuyClick);

        binding.discoverOtherBtn.setOnClickListener(this::onOtherClick);
    }

    public void selectMale() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        setGender("M", false);
    }

    public void selectFemale() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        setGender("F", false);
    }

    public void closeDialog() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        // Leaving the dialog still confirms the current choice when the balance covers it;
        // otherwise it only dismisses, with no shortfall callback.
        if (hasEnoughMoney()) {
            if (listener != null) {
                listener.onRegionConfirm(onlineOption, this.oldUser);
            }
        }
        dismissDialog();
    }

    public void scrollToTopClick() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        scrollToTopAndExpand();
    }

    public void buyClick() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        StatisticUtils.event("VIDEO_MATCH_GENDER_OPTION_BTN").send();

        // On success the dialog is dismissed before the listener and the main view are told; on a
        // shortfall it stays open and only the listener is told.
        if (hasEnoughMoney()) {
            dismissDialog();
            if (listener != null) {
                listener.onRegionConfirm(onlineOption, oldUser);
            }
            if (mainView != null) {
                mainView.onRecordPermissionGranted();
            }
        } else {
            if (oldUser != null && appConfig != null) {
                if (listener != null) {
                    // 弹出钻石不足提示
                    listener.onInsufficientMoney(oldUser.getMoney(), getRegionFee());
                }
            }
        }
    }

    /**
     * 刷新价格相关 UI 显示
     *
     * @param initChoose 是否是初始化操作
     */
    public void updatePriceViews(boolean initChoose) {
        // Returns until the view exists and both the user and the config have been supplied.
        if (getView() == null) {
            return;
        }
        if (binding == null) {
            return;
        }

        if (oldUser == null || appConfig == null) {
            return;
        }

        // Male and female show the same price: the VIP filter fee for VCP users, otherwise the
        // normal filter fee.
        String vipPrice = String.valueOf(this.isVcp ? appConfig.getMatchFilterFee_VIP() : appConfig.getMatchFilterFee());

        binding.malePriceTv.setText(vipPrice);
        binding.femalePriceTv.setText(vipPrice);

        String originFee = String.valueOf(appConfig.getMatchFilterFeeOriginal());
        boolean isZh = DeviceUtil.isChinese(oldUser.getTranslatorLanguage());
        // Chinese shows the ratio in tenths, other languages show the percentage off. Example: a
        // ratio of 0.8 gives 8 with the unit 折, or round((1 - 0.8) * 100) = 20, shown as 20% with
        // OFF.
        String discountRatioFee = String.valueOf(isZh ? Math.round(appConfig.getMatchFilterFeeDiscountRatio() * 10) : Math.round((1 - appConfig.getMatchFilterFeeDiscountRatio()) * 100) + "%");
        String discountRatioVipFee = String.valueOf(isZh ? Math.round(appConfig.getMatchFilterFeeDiscountVipRatio() * 10) : Math.round((1 - appConfig.getMatchFilterFeeDiscountVipRatio()) * 100) + "%");
        String discountFee = this.isVcp ? String.valueOf(appConfig.getMatchFilterFee()) : "";
        // With no discount at all, the struck-through price becomes the normal filter fee for VCP
        // users and an empty string for everyone else.
        if (appConfig.getMatchFilterFeeDiscountVipRatio() == 1 && appConfig.getMatchFilterFeeDiscountRatio() == 1) {
            originFee = discountFee;
        }
        // VCP users with a VIP discount see the VIP ratio; otherwise the normal ratio is used when
        // it differs from 1; with neither, the discount texts are left as they were.
        if (this.isVcp && appConfig.getMatchFilterFeeDiscountVipRatio() != 1) {
            binding.firstDiscountTv.setText(discountRatioVipFee);
            binding.secondDiscountTv.setText(discountRatioVipFee);
            if (isZh) {
                binding.firstDiscountUnitTv.setText("折");
                binding.secondDiscountUnitTv.setText("折");

            } else {
                binding.firstDiscountUnitTv.setText("OFF");
                binding.secondDiscountUnitTv.setText("OFF");
            }
        } else if (appConfig.getMatchFilterFeeDiscountRatio() != 1) {
            binding.firstDiscountTv.setText(discountRatioFee);
            binding.secondDiscountTv.setText(discountRatioFee);
            if (isZh) {
                binding.firstDiscountUnitTv.setText("折");
                binding.secondDiscountUnitTv.setText("折");

            } else {
                binding.firstDiscountUnitTv.setText("OFF");
                binding.secondDiscountUnitTv.setText("OFF");
            }
        }
        // OR-ing the flag keeps the existing paint flags and adds strike-through.
        binding.firstOriginalPriceTv.setPaintFlags(binding.firstOriginalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.secondOriginalPriceTv.setPaintFlags(binding.secondOriginalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.firstOriginalPriceTv.setText(originFee);
        binding.secondOriginalPriceTv.setText(originFee);

        // With unlimited matching, the unlimited tags replace the price, VIP and discount tags.
        boolean isUnlimited = UnlimitedMatchHelper.getInstance().isUnlimited();

        binding.firstUnlimitedTag.setVisibility(isUnlimited ? View.VISIBLE : View.GONE);
        binding.secondUnlimitedTag.setVisibility(isUnlimited ? View.VISIBLE : View.GONE);

        binding.allPriceTv.setVisibility(isUnlimited ? View.GONE : View.VISIBLE);
        binding.maleVipTag.setVisibility(isUnlimited ? View.GONE : View.VISIBLE);
        binding.femaleVipTag.setVisibility(isUnlimited ? View.GONE : View.VISIBLE);
        binding.maleDiscountTag.setVisibility(isUnlimited ? View.GONE : View.VISIBLE);
        binding.femaleDiscountTag.setVisibility(isUnlimited ? View.GONE : View.VISIBLE);

        // initChoose also serves as backResult, so the first styling pass does not confirm the
        // gender.
        setGender(onlineOption.getGender(), initChoose);
        // The banner is filled asynchronously; a failed fetch falls back to the layout for no
        // product.
        if (appConfig.isSupportUnlimitedMatch()) {
            AllProductsHelper.getInstance().getUnlimitedMatchProduct(new BaseGetObjectCallback<UnlimitedMatchProduct>() {
                @Override
                public void onFetched(UnlimitedMatchProduct product) {
                    populateProducts(product);
                }

                @Override
                public void onError(String message) {

                    populateProducts(null);
                }
            });
        }
        logger.debug("region select code:{}, flag:{}", onlineOption.getRegionList(), onlineOption.getRegionFlagList());

        updateRebateView();
        // Only the first pass resets the scroll position and expands the app bar.
        if (initChoose) {
            scrollToTopAndExpand();
        }
    }

    public void setDiscoverState(boolean enabled, String sourceId) {
        this.discoverEnabled = enabled;
        this.sourceId = sourceId;
        refreshDiscoverState();
    }

    /**
     * Loads rows from the account info only when the list is empty, so a plain refresh keeps the
     * row objects that selectedRegion refers to.
     */
    public void refreshRegionList() {
        if (binding == null) {
            return;
        }
        if (regionList == null || regionList.isEmpty()) {
            if (accountInfo != null && !ListUtil.isEmpty(accountInfo.getMatchOptionalRegionList())) {
                regionList.clear();
                regionList.addAll(accountInfo.getMatchOptionalRegionList());
            }
        }
        refreshRegionState();
    }

    private void refreshRegionState() {

        // Returns early until the header is built and the VCP region options and tips exist.
        if (oldUser == null || onlineOption == null || regionCheckBox == null || vcpConfigs == null || vcpConfigs.getVcpRegionOption() == null || vcpConfigs.getVcpTip() == null) {
            return;
        }

        if (isVcp) {
            binding.vipBanner.setVisibility(View.GONE);

            // VCP users with free uses left see a tip with the count highlighted; the image span
            // sizing runs whether or not the tip text was set.
            boolean showRegionFreeTips = hasFreeTimes();
            if (showRegionFreeTips) {
                int freeTimes = vcpConfigs.getVcpRegionOption().getFreeTimes();
                String tmpStr = ResourceUtil.getFormatString(2131953874, freeTimes, ResourceUtil.getString(2131953302));
                CharSequence sp = SpannableUtil.highlightText(tmpStr, String.valueOf(freeTimes), ResourceUtil.getColor(2131100726));
                regionTipText.setText(sp);
            }
            SpannableUtil.setImageSpanSize(regionTipText, DensityUtil.dp2px(50), DensityUtil.dp2px(24));


            freeTipIcon.setVisibility(showRegionFreeTips ? View.VISIBLE : View.GONE);
            freeTipLayout.setVisibility(showRegionFreeTips ? View.VISIBLE : View.GONE);

        } else {

            freeTipIcon.setVisibility(View.GONE);
            freeTipLayout.setVisibility(View.GONE);
        }

        // Selects the first region, in list order, whose key is stored in onlineOption; if none
        // matches, selectedRegion keeps its current value.
        if (onlineOption.getRegionList() != null && onlineOption.getRegionList().size() > 0) {
            // 按照用户已设置的region信息， 显示在类表中
            for (int i = 0; i < regionList.size(); i++) {
                MatchOptionalRegion r = regionList.get(i);
                if (onlineOption.getRegionList().contains(r.getKey())) {
                    selectedRegion = r;
                    break;
                }
            }
        }

        // 刷新界面
        selectRegion(selectedRegion, true);

        // The rebate layout is refreshed after the selection so that the top margin matches the
        // rebate view's current visibility.
        updateRebateView();

        if (selectedRegion == null) {
            return;
        }
        // 对当前已选中的项，将对应的列表滑动至正确的位置
        String key = selectedRegion.getKey();


        // Finds the selected key's index and shifts it by one for the header before scrolling.
        if (!TextUtils.isEmpty(key)) {
            if (ListUtil.isEmpty(regionList)) {
                return;
            }
            for (int i = 0; i < regionList.size(); i++) {
                String k = regionList.get(i).getKey();
                if (key.equals(k)) {
                    scrollToRegionPosition(binding.regionRecycler, layoutManager, i + 1);
                    return;
                }
            }
        }

        // Reached only when the selected key is empty or not in the list; the margin is set again
        // from the rebate view's visibility.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(rebateView.isShowing() ? 101 : 57);

    }

    /**
     * Prices are recomputed with the new VCP state, then the list is cleared so refreshRegionList
     * reloads it from the new account info.
     */
    public void updateVcpState(boolean isVcp, VCPConfigs vcpConfigs, GetAccountInfoResponse accountInfo) {
        this.isVcp = isVcp;
        this.vcpConfigs = vcpConfigs;
        updatePriceViews(false);
        this.accountInfo = accountInfo;
        regionList.clear();

        refreshRegionList();
    }

    /**
     * Callbacks through which the dialog reports its outcome; onRegionConfirm receives the
     * dialog's working OnlineOption itself.
     */
    public interface Listener {

        void onRegionConfirm(OnlineOption onlineOption, @Nullable OldUser user);

        void onInsufficientMoney(int money, int regionFee);

        void onOtherGenderSelect(String sourceId);

        void onPayInfoSelected(PayInfo payInfo);

        void onRebateDetail();

        void onRebateClose();

        void onRebateRefresh();
    }

    /**
     * Binds regionList rows; a row counts as selected when it is the same object as
     * selectedRegion.
     */
    class RegionSelectAdapter extends RecyclerView.Adapter<RegionViewHolder> {

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view =

                LayoutInflater.from(parent.getContext()).inflate(2131558776, parent, false);
            return new RegionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
            //设置checkbox状态
            MatchOptionalRegion region = regionList.get(position);

            boolean isSelect = selectedRegion == region;
            holder.regionCheckBox.setChecked(isSelect);
            holder.regionCheckBox.setEnabled(true);
            holder.discoverTag.setVisibility(discoverEnabled ? View.VISIBLE : View.GONE);

            if (isSelect) {
                holder.selectedIndicator.setVisibility(View.VISIBLE);
                holder.feeLabel.setVisibility(View.VISIBLE);
                // While free VCP uses remain, the fee is shown as 0.
                int displayFee = region.getFee();
                if (hasFreeTimes()) {
                    displayFee = 0;
                }
                holder.feeText.setText(String.valueOf(displayFee));
                holder.feeText.setVisibility(View.VISIBLE);

                // The original fee is shown struck through when the region reports invalidDiscount
                // or while free uses make the fee 0; the discount badge shows only in the first
                // case and only without free uses.
                if (region.invalidDiscount() || hasFreeTimes()) {
                    holder.discountBadge.setVisibility(region.invalidDiscount() && !hasFreeTimes() ? View.VISIBLE : View.GONE);
                    holder.originalFeeText.setText(String.valueOf(region.getOriginal()));
                    // 添加删除线
                    holder.originalFeeText.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.originalFeeText.setVisibility(View.VISIBLE);

                } else {
                    holder.discountBadge.setVisibility(View.GONE);
                    holder.originalFeeText.setVisibility(View.GONE);
                }

            } else {
                holder.discountBadge.setVisibility(View.GONE);
                holder.selectedIndicator.setVisibility(View.GONE);
                holder.originalFeeText.setVisibility(View.GONE);
                holder.feeText.setVisibility(View.GONE);
                holder.feeLabel.setVisibility(View.GONE);

            }

            // The current-nation row takes its name and flag from the user's own country,
            // overwriting the region object before the name is shown.
            if (region.isCurrentNation() && oldUser != null) {
                region.setLocalRegionName(DeviceUtil.getCountryName(oldUser.getNationCode()));
                region.setRegionFlagRes(ResourceUtil.getFlagRes(oldUser.getCountry()));
            }
            holder.regionNameText.setText(region.getLocalRegionName());

            holder.itemView.setOnClickListener(view -> {


                // In discover mode a row tap only forwards to the other-gender flow.
                if (discoverEnabled) {
                    if (listener != null) {
                        listener.onOtherGenderSelect(sourceId);
                    }
                    return;
                }

                // Tapping the row that is already selected does nothing.
                if (isSelect) {
                    return;
                }
                if (oldUser != null) {

                    holder.regionCheckBox.setChecked(!isSelect);
                    selectRegion(region, !isSelect);

                    // VCP with free uses confirms straight away. VCP with none left records the
                    // choice, then confirms or prompts a recharge. Anything else, non-VCP users
                    // included, goes through the daily counter that may open the prime page.
                    if (hasFreeTimes()) {
                        updateRegionSelection(true);

                    } else {
                        if (hasNoFreeTimes()) {
                            updateRegionSelection(false);

                            handleVcpPayment(true);

                        } else {
                            updateRegionSelection(false);

                            String countKey = "SHOW_DISCOVER_REGION_VCP_COUNT_" + oldUser.getUid();
                            String lastTimeKey = "LAST_SHOW_DISCOVER_REGION_VCP_TIME_" + oldUser.getUid();
                            int count = SharedPrefUtils.getInstance().getInt(countKey);

                            // If the last showing was today the counter restarts at 1; otherwise
                            // the stored count is incremented. Example: a stored 4 with the last
                            // time yesterday gives 5, and with the last time today it gives 1.
                            boolean hasToday = TimeUtil.isToday(SharedPrefUtils.getInstance().getLong(lastTimeKey));

                            count = (hasToday ? 0 : count) + 1;

                            if (appConfig != null && appConfig.getPrimeRegionControl() != null) {
                                PrimeRegionControl control = appConfig.getPrimeRegionControl();
                                List<Integer> times = new ArrayList<>();
                                // The gap comes as text; a non-numeric gap counts as 0.
                                int gap = StringUtil.isNumeric(control.getGap()) ? Integer.parseInt(control.getGap()) : 0;
                                if (control.getNum() > 0) {
                                    for (int i = 1; i <= control.getNum(); i++) {
                                        // Builds the counts that open the prime page: 1, 1+gap,
                                        // 1+2*gap and so on, num entries in all, with a gap of 0
                                        // treated as 1. Example: num 3 and gap 2 give 1, 3, 5.
                                        times.add((i - 1) * (gap == 0 ? 1 : gap) + 1);
                                    }
                                }

                                if (times.contains(count)) {
                                    ActivityUtil.startPrimeActivity(getActivity(), "regional", false);
                                    // After the prime page opens, payment still confirms when the
                                    // balance covers the fee, but no recharge page is opened.
                                    handleVcpPayment(false);
                                } else {
                                    handleVcpPayment(true);
                                }
                            } else {
                                handleVcpPayment(true);
                            }


                            // The time and count are saved after every tap on this path, whether
                            // or not the prime page opened.
                            SharedPrefUtils.getInstance().putLong(lastTimeKey, TimeUtil.getCurrentTime());

                            SharedPrefUtils.getInstance().putInt(countKey, count);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return regionList.size();
        }
    }

    /**
     * Holds the row views, looked up once when the holder is created.
     */
    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        CheckBox regionCheckBox;
        TextView regionNameText;
        View selectedIndicator;
        TextView feeText;
        TextView originalFeeText;
        View discountBadge;

        TextView feeLabel;
        View discoverTag;

        RegionViewHolder(View itemView) {
            super(itemView);
            regionCheckBox = itemView.findViewById(2131362433);
            regionNameText = itemView.findViewById(2131364422);
            discountBadge = itemView.findViewById(2131364420);
            selectedIndicator = itemView.findViewById(2131362954);
            originalFeeText = itemView.findViewById(2131364412);
            feeText = itemView.findViewById(2131364424);
            feeLabel = itemView.findViewById(2131364419);
            discoverTag = itemView.findViewById(2131364773);
        }
    }
}
