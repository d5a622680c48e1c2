/*
 * A bottom-sheet dialog where the user picks a video-match region or, for female users, a world,
 * local or foreign location tab, and each change is written into an OnlineOption that is passed to
 * the Listener. The host stores state through setData, setVipState and updateUser; onViewCreated
 * then builds either the location-tab layout or the region list, whose header carries the gender
 * filter, the no-region row and the membership tips. fetchRegionVip loads the region VIP state
 * asynchronously, fills the region list from the account response, and reaches refreshRegionState
 * either directly or through a background country-list task. refreshRegionState restores the saved
 * selection, updates the header and scrolls to the selected row. For users without free access,
 * tapping a region checks the coin balance and may open a recharge or prime screen, using a
 * per-user daily tap counter kept in shared preferences.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.MatchOptionalRegion;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.PrimeRegionControl;
import com.obtafen.android.app.data.RegionVcpDesItem;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.helper.VideoRegionVipHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.adapter.DiscoverRegionRollAdapter;
import com.obtafen.android.app.mvp.discover.view.DiscoverVcpRebateView;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.vipstore.VIPHelper;
import com.obtafen.android.app.mvp.vipstore.VIPSubsInfo;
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
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.DialogRegionSelectLayoutBinding;
import com.jude.rollviewpager.RollPagerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverRegionDialog extends BaseDialog {

    Logger logger = LoggerFactory.getLogger(DiscoverRegionDialog.class);

    /**
     * Host callbacks. onRegionOptionChanged always receives this dialog's own onlineOption field,
     * which is edited in place before each call.
     */
    public interface Listener {

        void onRegionOptionChanged(OnlineOption option);

        void onEnterSourceClick(String enterSourceControl);

        void onRebateDetailClick();

        void onRebateNextClick();

        void onRebateTipClick();

        /**
         * Its result becomes the return value of isStateSavedSafe whenever a listener is set.
         */
        boolean shouldInterceptDismiss();

    }

    /**
     * Null means no region, the same state the unlimited checkbox shows. Rows compare against it
     * by reference, so it must be the very instance held in regions. onDestroyView resets it.
     */
    private MatchOptionalRegion selectedRegion;

    @BindView(R.id.rv_selected_region)
    RecyclerView mRvSelectedRegion;

    /**
     * Picks the first selected tab from onlineOption: a foreign or local option keeps its own
     * location, and any other option maps to "world". When onlineOption is null, the location
     * field keeps its value, which defaults to "world".
     */
    private void setupFemaleLayout(View view) {

        // 女用户: female ban 展示
        binding.divider.setVisibility(restricted ? View.VISIBLE : View.GONE);
        binding.secondRelativeLayout.setVisibility(View.VISIBLE);
        // init location tab selection
        if (onlineOption != null) {
            if (onlineOption.isForeign() || onlineOption.isLocalOption()) {
                this.location = onlineOption.getLocation();
            } else {
                this.location = "world";
            }
        }
        updateLocationTabs(location);

        binding.thirdLinearLayout.setOnClickListener(this::onWorldClick);
        binding.fourthLinearLayout.setOnClickListener(this::onLocalClick);
        binding.secondLinearLayout.setOnClickListener(this::onForeignClick);
        // The divider serves as a ban overlay shown only while restricted; tapping it reports
        // enterSource to the host.
        binding.divider.setOnClickListener(this::onFemaleBanClick);
    }

    private View headerView;
    private ImageView genderIcon;
    private TextView genderText;
    private TextView feeText;
    private ImageView feeCoinIcon;
    private CheckBox noRegionCheckBox;
    private TextView vipTipText;
    private View vipTipView;
    private View vcpTipView;
    private TextView vcpCountText;
    private RollPagerView rollPager;
    private View rollContainer;
    private DiscoverRegionRollAdapter rollAdapter;

    /**
     * Builds the header row that SmartRecyclerAdapter puts above the region rows, which is why
     * region index i sits at adapter position i + 1 in refreshRegionState.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_video_match_gender_select, null);
        genderIcon = headerView.findViewById(R.id.ivIcon);
        genderText = headerView.findViewById(R.id.tvFilterGenderText);
        feeText = headerView.findViewById(R.id.v_filter_male_price);
        feeCoinIcon = headerView.findViewById(R.id.iv_filter_male_price);
        View filterGenderLayout = headerView.findViewById(R.id.rl_video_match_filter_gender);
        // Ignores rapid repeat taps, reports the current option, and opens the gender dialog only
        // when both mainView and presenter have been set.
        filterGenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onRegionOptionChanged(onlineOption);
                }
                if (mainView != null && presenter != null) {
                    mainView.showGenderRegionDialog(true);
                }
            }
        });
        View llUnlimited = headerView.findViewById(R.id.ll_unlimited);
        noRegionCheckBox = headerView.findViewById(R.id.cb_option_region);
        // Clears the region choice and writes the empty selection into onlineOption. Returns at
        // once when no region is selected, so the listener is not called for no change.
        llUnlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedRegion == null) {
                    return;
                }
                selectRegion(null, true);
                notifyRegionChanged();
            }
        });

        vipTipView = headerView.findViewById(R.id.layout_vip_tip);
        vipTipText = headerView.findViewById(R.id.vip_tip_distance_days);

        vcpTipView = headerView.findViewById(R.id.layout_vcp_tip);
        vcpCountText = headerView.findViewById(R.id.vcp_tip_text);

        rollPager = headerView.findViewById(R.id.roll_pager);
        rollContainer = headerView.findViewById(R.id.card_female_region);
        rollAdapter = new DiscoverRegionRollAdapter(rollPager);
        rollPager.getViewPager().setPageMargin(DensityUtil.dip2px(10));
        rollPager.getViewPager().setClipChildren(false);
        // Replaces the pager's layout params with a copy that has 20dp side margins. Together with
        // the page margin and unclipped children, this lets pages draw outside the pager's own
        // bounds.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rollPager.getViewPager().getLayoutParams());
        params.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), 0);
        rollPager.getViewPager().setLayoutParams(params);
        rollPager.setAdapter(rollAdapter);
        rollPager.setHintView(null);
        rollAdapter.setListener(rollListener);
        // The banner card turns into a ban entry: it is shown only while restricted, and tapping
        // it reports enterSource.
        rollContainer.setVisibility(restricted ? View.VISIBLE : View.GONE);
        rollContainer.setOnClickListener(this::onHeaderBanClick);

    }

    /**
     * Tapping a banner item opens the VCP store with that item's key and description passed in as
     * the selection.
     */
    private DiscoverRegionRollAdapter.Listener rollListener = new DiscoverRegionRollAdapter.Listener() {
        @Override
        public void onRegionSelected(String key, String value) {
            ActivityUtil.openVcpStoreWithSelection(getActivity(), key, value, true, 0);
        }
    };

    /**
     * Order matters here. The header views and regionAdapter must exist before setVipState,
     * because the refresh it starts goes through selectRegion, which uses noRegionCheckBox and
     * regionAdapter. The header is also added to smartAdapter before that adapter is attached.
     */
    private void setupMaleLayout(View view) {
        binding.fifthLinearLayout.setVisibility(View.VISIBLE);
        initHeaderView();
        View rebateViewStub = ((ViewStub) view.findViewById(R.id.rebate_viewstub)).inflate();
        rebateView = new DiscoverVcpRebateView(rebateViewStub);
        // Forwards the rebate view's callbacks: start goes to onRebateDetailClick, detail goes to
        // onRebateTipClick, and close goes to onRebateNextClick.
        rebateView.setListener(new DiscoverVcpRebateView.Listener() {
            @Override
            public void onStartClick() {
                if (listener != null) {
                    listener.onRebateDetailClick();
                }
            }

            @Override
            public void onDetailClick() {
                if (listener != null) {
                    listener.onRebateTipClick();
                }
            }

            @Override
            public void onCloseClick() {
                if (listener != null) {
                    listener.onRebateNextClick();
                }
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        mRvSelectedRegion.setLayoutManager(layoutManager);
        regionAdapter = new RegionSelectAdapter();
        smartAdapter = new SmartRecyclerAdapter(regionAdapter);
        smartAdapter.addHeaderView(headerView);
        mRvSelectedRegion.setAdapter(smartAdapter);
        // The VIP flag comes from user, while the VCP config and account response are the ones
        // setData stored earlier. setVipState stores them again, empties regions and fetches the
        // region VIP state afresh.
        setVipState(user.getIsVip(), user.isVcp(), vcpConfigs, accountInfoResponse);
        refreshGenderInfo();
        StatisticUtils.event("VIDEO_MATCH_REGION_OPTION_EXP").send();

    }

    private boolean isRegionVipActive() {
        return regionVip != null && regionVip.isRegionVip();
    }

    /**
     * Both VCP count checks are false for non-VCP users and when the config or its region option
     * is missing. A negative freeTimes makes both of them false.
     */
    private boolean hasVcpCountLeft() {
        return isVcp && vcpConfigs != null && vcpConfigs.getVcpRegionOption() != null
                && vcpConfigs.getVcpRegionOption().getFreeTimes() > 0;
    }

    private boolean hasNoVcpCount() {
        return isVcp && vcpConfigs != null && vcpConfigs.getVcpRegionOption() != null
                && vcpConfigs.getVcpRegionOption().getFreeTimes() == 0;
    }

    /**
     * Free when the user is VIP, has an active region VIP, or is VCP with free uses left. A VCP
     * user with freeTimes 0 is not free here and matches hasNoVcpCount instead, which sends region
     * taps straight to charging.
     */
    private boolean isFreeAccess() {
        return isVip || isRegionVipActive() || hasVcpCountLeft();
    }

    /**
     * Each tab handler highlights its tab, then writes the location into onlineOption and notifies
     * the listener.
     */
    private void onWorldClick(View view) {
        updateLocationTabs("world");
        notifyLocationChanged();
    }

    private void onLocalClick(View view) {
        updateLocationTabs("local");
        notifyLocationChanged();
    }

    private void onForeignClick(View view) {
        updateLocationTabs("foreign");
        notifyLocationChanged();
    }

    private void onFemaleBanClick(View view) {
        if (listener != null) {
            listener.onEnterSourceClick(enterSource);
        }
    }

    private void onHeaderBanClick(View view) {
        if (listener != null) {
            listener.onEnterSourceClick(enterSource);
        }
    }

    /**
     * Returns without any change until user, option, region VIP, the header checkbox and the VCP
     * config with its region option and tip are all present. Because of this, the method can be
     * called each time an async result arrives. The header checkbox is created only by
     * setupMaleLayout.
     */
    private void refreshRegionState() {
        if (user == null || onlineOption == null || regionVip == null || noRegionCheckBox == null || vcpConfigs == null
                || vcpConfigs.getVcpRegionOption() == null || vcpConfigs.getVcpTip() == null) {
            return;
        }

        // region header view
        if (isVip) {
            rollPager.setVisibility(View.GONE);
            vipTipView.setVisibility(View.GONE);
        } else if (isVcp) {
            vipTipText.setVisibility(View.GONE);
            rollPager.setVisibility(View.GONE);
            boolean isVcpVisible = false;
            if (hasVcpCountLeft()) {
                int leftCount = vcpConfigs.getVcpRegionOption().getFreeTimes();
                // With freeTimes 3, the formatted tip contains the count 3 and the region label,
                // and "3" is drawn in the color_f6d300 color. With no uses left, both tips are
                // hidden.
                String text = ResourceUtil.getFormatString(R.string.discover_region_select_prime_count_tip, leftCount,
                        ResourceUtil.getString(R.string.discover_region_select_region));
                vcpCountText.setText(SpannableUtil.highlight(text, String.valueOf(leftCount),
                        ResourceUtil.getColor(R.color.color_f6d300)));
                isVcpVisible = true;
            }
            SpannableUtil.autoFitTextSize(vcpCountText, DensityUtil.dip2px(50), DensityUtil.dip2px(24));
            vcpTipView.setVisibility(isVcpVisible ? View.VISIBLE : View.GONE);
            vipTipView.setVisibility(isVcpVisible ? View.VISIBLE : View.GONE);
        } else if (isRegionVipActive()) {
            vcpTipView.setVisibility(View.GONE);
            rollPager.setVisibility(View.GONE);
            // Region VIP shows the number of days left on the VIP tip.
            vipTipText.setText(ResourceUtil.getFormatString(R.string.discover_region_select_no_vip_tip,
                    regionVip.getLastDays()));
            vipTipText.setVisibility(View.VISIBLE);
            vipTipView.setVisibility(View.VISIBLE);
        } else {
            vcpTipView.setVisibility(View.GONE);
            vipTipText.setVisibility(View.GONE);
            vipTipView.setVisibility(View.GONE);

            // For users with no membership, the banner is built from the configured keys in their
            // original order. Only "region_free" and "region_discount" are recognized, and any
            // other key is skipped; for example, ["region_free", "x"] gives a single page.
            String[] vcpDesItems = vcpConfigs.getVcpRegionOption().getBannerKeys();
            if (vcpDesItems == null || vcpDesItems.length == 0) {
                rollPager.setVisibility(View.GONE);
            } else {
                List<RegionVcpDesItem> desItems = new ArrayList<>();
                for (String item : vcpDesItems) {
                    if ("region_free".equals(item)) {
                        RegionVcpDesItem desItem = new RegionVcpDesItem();
                        desItem.setKey(item);
                        desItem.setDes(vcpConfigs.getVcpTip().getVcpRegionFree());
                        desItems.add(desItem);
                    } else if ("region_discount".equals(item)) {
                        RegionVcpDesItem desItem = new RegionVcpDesItem();
                        desItem.setKey(item);
                        desItem.setDes(vcpConfigs.getVcpTip().getVcpRegionDiscount());
                        desItems.add(desItem);
                    }
                }
                if (desItems.isEmpty()) {
                    rollPager.setVisibility(View.GONE);
                } else {
                    // A single page gets a fixed margin, no play delay, clipping and a paused
                    // pager, so it stays still instead of rotating.
                    if (desItems.size() == 1) {
                        rollPager.getViewPager().setPageMargin(20);
                        rollPager.setPlayDelay(0);
                        rollPager.setClipChildren(true);
                        rollPager.pause();
                    }
                    rollAdapter.setData(desItems);
                    rollPager.setVisibility(View.VISIBLE);
                }
            }
        }

        // init selected region id
        if (onlineOption.getRegionList() != null && onlineOption.getRegionList().size() > 0) {
            for (MatchOptionalRegion region : regions) {
                if (onlineOption.getRegionList().contains(region.getKey())) {
                    selectedRegion = region;
                    break;
                }
            }
        }
        // init selected region
        selectRegion(selectedRegion, true);

        if (user.isFemale()) {
            // init location tab selection
            if (onlineOption.isForeign() || onlineOption.isLocalOption()) {
                this.location = onlineOption.getLocation();
            } else {
                this.location = "world";
            }
            notifyLocationChanged();
        } else {
            // For male users, a refresh also writes the selection back into onlineOption and calls
            // onRegionOptionChanged.
            notifyRegionChanged();
        }

        refreshVcpRebate();

        if (selectedRegion == null) {
            return;
        }

        String selectedRegionKey = selectedRegion.getKey();
        if (TextUtils.isEmpty(selectedRegionKey)) {
            return;
        }

        // scroll to current selected region
        if (ListUtil.isEmpty(regions)) {
            return;
        }
        // Scrolls only when the selected key is found. The + 1 skips the header row.
        for (int i = 0; i < regions.size(); i++) {
            MatchOptionalRegion mor = regions.get(i);
            if (selectedRegionKey.equals(mor.getKey())) {
                scrollToRegion(mRvSelectedRegion, layoutManager, i + 1);
                return;
            }
        }
    }

    /**
     * There are three cases. A target at or above the first visible row is brought in with
     * scrollToPosition. A target strictly between the first and last visible rows is scrolled up
     * by its top offset, so it lands at the top; for example, first 0, last 6 and position 4
     * scroll by row 4's top. Anything else, including the -1 that an empty layout reports, goes to
     * scrollToPositionWithOffset(position, 0).
     */
    private void scrollToRegion(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position < lastItem) {
            View child = layoutManager.findViewByPosition(position);
            int top = 0;
            if (child != null) {
                top = child.getTop();
            }
            recyclerView.scrollBy(0, top);
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * onlineOption must be non-null, since it is written without a check.
     */
    private void notifyLocationChanged() {
        onlineOption.setLocation(location);
        if (listener != null) {
            listener.onRegionOptionChanged(onlineOption);
        }
    }

    /**
     * Writes the selection as three parallel single-entry lists: key, localized name and flag
     * resource, all at index 0. A null selection replaces all three with new empty lists.
     */
    private void notifyRegionChanged() {

        if (selectedRegion != null) {
            List<String> selectedRegionList = new ArrayList<>();
            List<String> selectedRegionName = new ArrayList<>();
            List<Integer> selectedRegionIconList = new ArrayList<>();
            selectedRegionList.add(selectedRegion.getKey());
            selectedRegionName.add(selectedRegion.getLocalRegionName());
            selectedRegionIconList.add(selectedRegion.getRegionFlagRes());
            onlineOption.setRegionList(selectedRegionList);
            onlineOption.setRegionNameList(selectedRegionName);
            onlineOption.setRegionFlagList(selectedRegionIconList);
        } else {
            onlineOption.setRegionList(new ArrayList<>());
            onlineOption.setRegionNameList(new ArrayList<>());
            onlineOption.setRegionFlagList(new ArrayList<>());
        }

        if (listener != null) {
            listener.onRegionOptionChanged(onlineOption);
        }
    }

    /**
     * With selected false the selection is left unchanged and only the rows are redrawn.
     * noRegionCheckBox is checked exactly when region is null, and it must already exist, which
     * only setupMaleLayout ensures.
     */
    private void selectRegion(MatchOptionalRegion region, boolean selected) {
        logger.debug("region select item:{}, click:{}", region, selected);
        if (selected) {
            this.selectedRegion = region;
            this.noRegionCheckBox.setChecked(region == null);
        }
        regionAdapter.notifyDataSetChanged();
    }

    /**
     * Set only by updateLocationTabs and the female option sync. It holds the raw string given,
     * even one the tabs do not recognize.
     */
    private String location = "world";

    class RegionSelectAdapter extends RecyclerView.Adapter<RegionViewHolder> {

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_region, viewGroup, false);
            return new RegionViewHolder(itemView);
        }

        /**
         * No coins are deducted here. When the balance is strictly below the fee, a recharge
         * screen opens only if showDialog is set; otherwise the selection is committed to
         * onlineOption. For example, a balance of 5 against a fee of 10 does not commit, while a
         * balance of 10 against a fee of 10 does. With showDialog false and too few coins, the
         * choice stays local and onlineOption is not updated.
         */
        private void chargeForRegion(MatchOptionalRegion region, boolean showDialog) {
            if (user == null || region == null) {
                return;
            }
            if (user.getMoney() < region.getFee()) {
                if (showDialog) {
                    ActivityUtil.openQuickRechargeForPurchase(getActivity(), AppConstant.EnterSource.regional, user.getMoney(),
                            region.getFee(), "", StoreTip.common);
                }
            } else {
                notifyRegionChanged();
            }
        }


        @Override
        public void onBindViewHolder(@NonNull RegionViewHolder regionViewHolder, int position) {
            // Selection is matched by reference, so a region copied from elsewhere would never
            // show as checked.
            MatchOptionalRegion region = regions.get(position);
            final boolean currentSelected = selectedRegion == region;
            regionViewHolder.mCbItemSelectRegion.setChecked(currentSelected);
            regionViewHolder.mCbItemSelectRegion.setEnabled(true);
            regionViewHolder.mViewBanCover.setVisibility(restricted ? View.VISIBLE : View.GONE);
            if (currentSelected) {
                regionViewHolder.mRegionCoinIcon.setVisibility(View.VISIBLE);
                regionViewHolder.mRegionCountTip.setVisibility(View.VISIBLE);
                // The shown price is the region fee, or 0 under free access.
                int countAmount = region.getFee();
                boolean freeAccess = isFreeAccess();
                if (freeAccess) {
                    countAmount = 0;
                }
                regionViewHolder.mShowCount.setText(String.valueOf(countAmount));

                regionViewHolder.mShowCount.setVisibility(View.VISIBLE);
                // When the discount is not invalid and access is not free, the original price and
                // sale badge are both hidden. Otherwise the original price is struck through, and
                // the sale badge appears only when invalidDiscount holds and access is not free.
                // For example, free access with fee 10 and original 20 shows 0 with a
                // struck-through 20 and no badge.
                if (!region.invalidDiscount() && !freeAccess) {
                    regionViewHolder.mRegionSale.setVisibility(View.GONE);
                    regionViewHolder.mOriginalCount.setVisibility(View.GONE);
                } else {
                    regionViewHolder.mRegionSale.setVisibility((region.invalidDiscount() && !freeAccess) ? View.VISIBLE : View.GONE);
                    regionViewHolder.mOriginalCount.setText(String.valueOf(region.getOriginal()));
                    // setFlags replaces the paint's flags with strike-through plus anti-alias, so
                    // the row text stays smooth.
                    regionViewHolder.mOriginalCount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    regionViewHolder.mOriginalCount.setVisibility(View.VISIBLE);
                }
            } else {
                regionViewHolder.mRegionSale.setVisibility(View.GONE);
                regionViewHolder.mRegionCoinIcon.setVisibility(View.GONE);
                regionViewHolder.mOriginalCount.setVisibility(View.GONE);
                regionViewHolder.mShowCount.setVisibility(View.GONE);
                regionViewHolder.mRegionCountTip.setVisibility(View.GONE);
            }
            // The current-nation row takes the user's country name and flag on every bind. This
            // edits the shared region object, so notifyRegionChanged later copies these values.
            if (region.isCurrentNation() && user != null) {
                region.setLocalRegionName(DeviceUtil.getCountryName(user.getNationCode()));
                region.setRegionFlagRes(ResourceUtil.getFlagRes(user.getCountry()));
            }
            // A flag resource of 0 means no flag, so the icon is hidden.
            if (region.getRegionFlagRes() == 0) {
                regionViewHolder.mIvItemSelectRegion.setVisibility(View.GONE);
            } else {
                regionViewHolder.mIvItemSelectRegion.setImageResource(region.getRegionFlagRes());
                regionViewHolder.mIvItemSelectRegion.setVisibility(View.VISIBLE);
            }
            regionViewHolder.mTvItemSelectRegion.setText(region.getLocalRegionName());

            // The listener captures this bind's region and currentSelected. Each
            // notifyDataSetChanged rebinds the row and installs a fresh listener, so the captured
            // values stay current.
            regionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (restricted) {
                        if (listener != null) {
                            listener.onEnterSourceClick(enterSource);
                        }

                    } else {
                        // Tapping the row that is already selected does nothing, and neither does
                        // a tap made while no user is set.
                        if (user == null || currentSelected) {
                            return;
                        }

                        // The choice changes locally first. The branches below decide whether it
                        // is also written to onlineOption.
                        regionViewHolder.mCbItemSelectRegion.setChecked(!currentSelected);
                        selectRegion(region, !currentSelected);

                        // Free access commits at once. A VCP user with no free uses left goes
                        // straight to charging, with the recharge prompt allowed.
                        if (isFreeAccess()) {
                            notifyRegionChanged();
                        } else if (hasNoVcpCount()) {
                            chargeForRegion(region, true);
                        } else {
                            // A per-user count of paid region taps for the day. It restarts from 0
                            // when the last stored time is before today, then counts this tap.
                            int showCount = SharedPrefUtils.getInstance().getInt("SHOW_DISCOVER_REGION_VCP_COUNT_" + user.getUid());
                            boolean isBeforeToday = TimeUtil.isBeforeToday(SharedPrefUtils.getInstance().getLong("LAST_SHOW_DISCOVER_REGION_VCP_TIME_" + user.getUid()));
                            if (isBeforeToday) {
                                showCount = 0;
                            }
                            showCount++;

                            if (appConfig != null && appConfig.getPrimeRegionControl() != null) {
                                PrimeRegionControl primeRegionControl = appConfig.getPrimeRegionControl();
                                List<Integer> showNumPos = new ArrayList<>();
                                // The gap comes as text; a non-numeric gap counts as 0.
                                int gap = StringUtil.isNumeric(primeRegionControl.getGap()) ? Integer.parseInt(primeRegionControl.getGap()) : 0;
                                // Builds num prompt positions starting at 1 and spaced by gap,
                                // where a gap of 0 acts as 1. For example, num 3 and gap 5 give 1,
                                // 6 and 11, so the 1st, 6th and 11th paid tap of the day opens the
                                // prime screen. A num of 0 or less gives no positions.
                                if (primeRegionControl.getNum() > 0) {
                                    for (int j = 1; j <= primeRegionControl.getNum(); j++) {
                                        showNumPos.add(1 + (j - 1) * (gap == 0 ? 1 : gap));
                                    }
                                }
                                if (showNumPos.contains(showCount)) {
                                    ActivityUtil.startPrimeActivity(getActivity(), "preferences_regional", true);
                                    // Charges without the recharge prompt, because the prime
                                    // screen has just been opened.
                                    chargeForRegion(region, false);
                                } else {
                                    chargeForRegion(region, true);
                                }
                            } else {
                                chargeForRegion(region, true);
                            }

                            // The time and count are saved after every tap in this branch, whether
                            // or not the charge went through.
                            SharedPrefUtils.getInstance().putLong("LAST_SHOW_DISCOVER_REGION_VCP_TIME_" + user.getUid(), TimeUtil.currentTimeMillis());
                            SharedPrefUtils.getInstance().putInt("SHOW_DISCOVER_REGION_VCP_COUNT_" + user.getUid(), showCount);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }
    }

    private DiscoverVcpRebateView rebateView;
    private OnlineOption onlineOption;
    private OldUser user;
    private LinearLayoutManager layoutManager;
    private RegionSelectAdapter regionAdapter;
    private SmartRecyclerAdapter smartAdapter;
    /**
     * The background country-list task iterates this list while the main thread may clear and
     * refill it. Iteration runs over a snapshot, so it cannot throw
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<MatchOptionalRegion> regions = new CopyOnWriteArrayList<>();


    /**
     * Row views are filled in by ButterKnife.bind in the constructor.
     */
    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_item_select_region)
        CheckBox mCbItemSelectRegion;
        @BindView(R.id.iv_item_select_region)
        ImageView mIvItemSelectRegion;
        @BindView(R.id.tv_item_select_region)
        TextView mTvItemSelectRegion;
        @BindView(R.id.region_sale)
        View mRegionSale;
        @BindView(R.id.region_coin_icon)
        View mRegionCoinIcon;
        @BindView(R.id.original_count)
        TextView mOriginalCount;
        @BindView(R.id.show_count)
        TextView mShowCount;
        @BindView(R.id.region_count_tip)
        TextView mRegionCountTip;
        @BindView(R.id.view_ban_cover)
        View mViewBanCover;

        RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores a new OnlineOption built from the given one. For female users it also resyncs the
     * location tab, which needs binding, so the view must already have been created.
     */
    public void updateOnlineOption(OnlineOption option) {
        this.onlineOption = new OnlineOption(option);
        if (user != null && user.isFemale()) {
            if (onlineOption != null) {
                if (onlineOption.isForeign() || onlineOption.isLocalOption()) {
                    this.location = onlineOption.getLocation();
                } else {
                    this.location = "world";
                }
            }
            updateLocationTabs(location);
        }
    }

    /**
     * Refetches the region VIP state, and the list refreshes once that arrives.
     */
    public void updateUser(OldUser user, VCPConfigs configs) {
        this.user = user;
        this.vcpConfigs = configs;
        fetchRegionVip();
    }

    /**
     * Stores the source reported for ban taps and updates the ban overlays.
     */
    public void setRestricted(boolean restricted, String source) {
        this.restricted = restricted;
        this.enterSource = source;
        updateRestrictedState(restricted);
    }

    /**
     * Only stores values and does not refresh the UI. isVip and isVcp are not set here; they come
     * from setVipState.
     */
    public void setData(OldUser user, OnlineOption option, AppConfigInformation appConfig, GetAccountInfoResponse response, VCPConfigs vcpConfigs) {
        this.onlineOption = new OnlineOption(option);
        this.user = user;
        this.appConfig = appConfig;
        this.accountInfoResponse = response;
        this.vcpConfigs = vcpConfigs;
    }

    /**
     * The callback stores the region VIP state and stops when the region list view is not bound.
     * An empty list is refilled from the account response and then waits for the VIP subscription
     * info; only a non-null country list from that info starts the task that ends in
     * refreshRegionState. A non-empty list is refreshed directly.
     */
    public void fetchRegionVip() {
        VideoRegionVipHelper.getInstance().fetchRegionVip(new BaseGetObjectCallback.SimpleCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip object) {
                regionVip = object;
                logger.debug("region vip refresh:{}", regionVip);
                if (DiscoverRegionDialog.this.mRvSelectedRegion == null) {
                    return;
                }

                if (regions == null || regions.isEmpty()) {
                    if (accountInfoResponse != null && !ListUtil.isEmpty(accountInfoResponse.getMatchOptionalRegionList())) {
                        regions.clear();
                        regions.addAll(accountInfoResponse.getMatchOptionalRegionList());
                    }
                    VIPHelper.getInstance().fetchVIPSubsInfo(new BaseGetObjectCallback.SimpleCallback<VIPSubsInfo>() {
                        @Override
                        public void onFetched(VIPSubsInfo object) {
                            if (object.getCountryList() != null) {
                                new GetCountryListTask().execute();
                            }
                        }
                    });
                } else {
                    refreshRegionState();
                }
            }
        });
    }

    /**
     * Emptying regions makes the fetch below refill them from the account response through the
     * country-list path, instead of refreshing the old rows.
     */
    public void setVipState(boolean isVip, boolean isVcp, VCPConfigs vcpConfigs, GetAccountInfoResponse response) {
        this.isVip = isVip;
        this.isVcp = isVcp;
        this.vcpConfigs = vcpConfigs;
        this.accountInfoResponse = response;
        regions.clear();
        fetchRegionVip();
    }

    /**
     * Filled from the CSV, with the second column as key and the first column as value.
     */
    private Map<String, String> countryCodeMap = new HashMap<>();

    private boolean isVip;
    private boolean isVcp;
    private GetAccountInfoResponse accountInfoResponse;
    private VCPConfigs vcpConfigs;
    private AppConfigInformation appConfig;
    private RegionVip regionVip;

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the UI is
     * refreshed only after the flag resources have been set. An IOException is printed, and the
     * flags are assigned anyway.
     */
    private class GetCountryListTask extends AsyncTask<Void, Void, Void> {

        Context appContext = CCApplication.getInstance();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                loadCountryList();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (regions != null && !regions.isEmpty()) {
                // Only regions with a non-empty nation get a flag resource. The others keep their
                // current one.
                for (MatchOptionalRegion region : regions) {
                    if (!TextUtils.isEmpty(region.getNation())) {
                        region.setRegionFlagRes(ResourceUtil.getFlagRes(region.getNation()));
                    }
                }
            }
            return null;
        }

        /**
         * Each line must split on commas into at least two fields.
         */
        private void loadCountryList() throws IOException {
            AssetManager assetManager = CCApplication.getInstance().getAssets();
            InputStream is = null;
            try {
                is = assetManager.open("country_list.csv");
            } catch (IOException e) {
                e.printStackTrace();
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            try {
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    String[] split = line.split(",");
                    countryCodeMap.put(split[1], split[0]);
                }
            } finally {
                // Closed in finally, so the asset stream is released even when a line fails to
                // parse.
                bufferedReader.close();
            }
        }

        @Override
        protected void onPostExecute(Void object) {
            refreshRegionState();
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isStateSavedSafe() {
        if (listener != null) {
            return listener.shouldInterceptDismiss();
        }
        return super.isStateSavedSafe();
    }

    /**
     * The fee comes from appConfig only when the option spends gems and unlimited match is off.
     * VIP or VCP users get the VIP fee, and a missing appConfig leaves the old text in place.
     * Otherwise the label reads free and the coin is hidden. The header views must exist, which
     * only setupMaleLayout ensures.
     */
    public void refreshGenderInfo() {
        if (onlineOption != null) {
            genderText.setText(onlineOption.getGenderOptionString());
            genderIcon.setImageResource(onlineOption.getGenderOptionIcon());

            boolean isUnlimited = UnlimitedMatchHelper.getInstance().isUnlimitedMatch();
            if (onlineOption.isSpendGemsGender() && !isUnlimited) {
                if (appConfig == null) {
                    return;
                }
                int filterFee = appConfig.getMatchFilterFee();
                if (isVip || isVcp) {
                    filterFee = appConfig.getMatchFilterFee_VIP();
                }
                feeText.setText(String.valueOf(filterFee));
                feeCoinIcon.setVisibility(View.VISIBLE);
            } else {
                feeText.setText(ResourceUtil.getString(R.string.app_util_free));
                feeCoinIcon.setVisibility(View.GONE);
            }
        }
    }

    private DiscoverContract.MainView mainView;
    private DiscoverContract.Presenter presenter;

    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private DialogRegionSelectLayoutBinding binding;
    private boolean restricted = false;
    private String enterSource = "0";

    /**
     * The binding views follow the argument, while the banner card follows the restricted field.
     * Rows are rebound so their ban covers match.
     */
    public void updateRestrictedState(boolean restricted) {
        if (binding != null) {
            binding.divider.setVisibility(restricted ? View.VISIBLE : View.GONE);
            binding.commonButton.setClickable(!restricted);
            binding.commonButton.setEnabled(!restricted);
            binding.imageView.setVisibility(restricted ? View.VISIBLE : View.GONE);
        }

        if (rollContainer != null) {
            rollContainer.setVisibility(this.restricted ? View.VISIBLE : View.GONE);
        }
        if (regionAdapter != null) {
            regionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Dismisses first, then reports the final option, so the host sees the choice on every close.
     */
    @OnClick(R.id.iv_close_button)
    public void onCloseClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        dismissDialog();
        if (listener != null) {
            listener.onRegionOptionChanged(onlineOption);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Dims the background to 0.72 and uses the bottom-sheet window animation.
        dialog.getWindow().setDimAmount(0.72f);
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAniStyle;
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_region_select_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the selection lets a recreated view restore it from the option's region list
        // rather than keep the old instance.
        selectedRegion = null;
    }

    @OnClick(R.id.commonButton)
    public void onVideoRegionGoMatch(View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        StatisticUtils.event("VIDEO_MATCH_REGION_OPTION_BTN").send();

        // 如果region效果都未激活(非vip,非vcp)，且region有价格，并且用户余额不足以支付region费用
        if (!isFreeAccess() && selectedRegion != null && user != null && user.getMoney() < selectedRegion.getFee() && !user.isFemale()) {
            ActivityUtil.openQuickRechargeForPurchase(getActivity(), AppConstant.EnterSource.regional, user.getMoney(),
                    selectedRegion.getFee(), "", StoreTip.common);
            return;
        }

        dismissDialog();
        if (mainView != null) {
            mainView.onRecordPermissionGranted();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because both layout setups use it. user must be set by now, since it
        // is read without a null check.
        binding = DialogRegionSelectLayoutBinding.bind(view);
        if (user.isFemale()) {
            binding.fifthLinearLayout.setVisibility(View.GONE);
            setupFemaleLayout(view);
        } else {
            setupMaleLayout(view);
            binding.secondRelativeLayout.setVisibility(View.GONE);
        }
        binding.commonButton.setClickable(!restricted);
        binding.imageView.setVisibility(restricted ? View.VISIBLE : View.GONE);
        // setupMaleLayout already sends the exposure event for male users.
        if (user.isFemale()) {
            StatisticUtils.event("VIDEO_MATCH_REGION_OPTION_EXP").send();
        }
    }

    /**
     * Exactly one tab and its text are selected. An unknown value shows the world tab, yet the raw
     * string is still stored in the location field.
     */
    private void updateLocationTabs(String location) {
        this.location = location;

        switch (location) {
            case "foreign":
                binding.secondLinearLayout.setSelected(true);
                binding.secondTextView.setSelected(true);
                binding.thirdLinearLayout.setSelected(false);
                binding.thirdTextView.setSelected(false);
                binding.fourthLinearLayout.setSelected(false);
                binding.fourthTextView.setSelected(false);
                break;
            case "local":
                binding.fourthLinearLayout.setSelected(true);
                binding.fourthTextView.setSelected(true);
                binding.thirdLinearLayout.setSelected(false);
                binding.thirdTextView.setSelected(false);
                binding.secondLinearLayout.setSelected(false);
                binding.secondTextView.setSelected(false);
                break;
            case "world":
            default:
                binding.thirdLinearLayout.setSelected(true);
                binding.thirdTextView.setSelected(true);
                binding.fourthLinearLayout.setSelected(false);
                binding.fourthTextView.setSelected(false);
                binding.secondLinearLayout.setSelected(false);
                binding.secondTextView.setSelected(false);
                break;
        }
    }

    /**
     * The rebate view exists only in the male layout, so for female users this returns early.
     */
    private void refreshVcpRebate() {
        if (vcpConfigs == null || rebateView == null) {
            return;
        }
        rebateView.refresh(isVcp, vcpConfigs);
    }
}
