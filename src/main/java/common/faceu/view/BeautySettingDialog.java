/*
 * Shows a bottom panel for choosing beauty, filter and sticker effects, previewing them live and
 * saving the user's choices. setup supplies the effect catalog, the user, the saved per-category
 * choices and the entry source. The panel is built one frame after its view exists. Adapter
 * callbacks and seek-bar drags feed applyItem and onItemApplied, which apply an effect and rewrite
 * userFilterConfig. saveAndDismiss hands that config to the Listener and sends statistics. Non-VCP
 * users may preview VCP-only effects only when the source is "discover"; those picks wait in
 * pendingItems and block saving until the user is VCP or switches to a free effect.
 */
package common.faceu.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.BeautyVcpGuideNotPurchaseEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.VcbStatusHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogBeautySettingBinding;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.BeautyEnum;
import common.faceu.data.FilterItem;
import common.faceu.data.FilterTypeConfig;
import common.faceu.data.FilterUserConfig;
import common.faceu.data.FilterUserConfigItem;
import common.faceu.data.response.UserFilterConfigResponse;
import common.faceu.util.FaceUnityHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fields set by setup and setListener are read by the deferred adapter setup and by every
 * callback, so both are expected to run before the view is created.
 */
public class BeautySettingDialog extends BaseDialog {
    private static final Logger logger = LoggerFactory.getLogger(BeautySettingDialog.class);
    /**
     * Bound in onViewCreated. Posted runnables and refresh methods return early while it is null.
     */
    private DialogBeautySettingBinding binding;
    /**
     * The effect that the seek bar edits and that saveUserConfig writes into userFilterConfig.
     */
    private FilterItem selectedItem;
    private BeautySettingAdapter adapter;
    private Listener listener;
    /**
     * Comes from setup. It decides the first page and which new mark is cleared. It is nulled
     * after the first page change and in onDestroyView.
     */
    private FilterItem initialItem;
    /**
     * True only when the source is exactly "discover". It lets non-VCP users preview VCP-only
     * effects instead of being sent straight to the purchase guide.
     */
    private boolean isDiscover;
    private OldUser user;
    /**
     * Zero-based page index. It stays -1 until selectTab first runs, so clearNewMarks and resetAll
     * treat it as "nothing shown yet".
     */
    private int currentTab = -1;
    private AllFilterConfig allFilterConfig;
    /**
     * Created on demand by saveUserConfig, resetAll and the clear methods when it is null, and
     * handed out through the Listener.
     */
    @Nullable
    private volatile UserFilterConfigResponse userFilterConfig;

    /**
     * The last item passed to setSelectedItem.
     */
    @Nullable
    private FilterItem pendingItem;

    /**
     * Entry point of the panel, sent with the entrance statistic and compared with "discover".
     */
    private String source;
    /**
     * pendingItems如果有值了，说明用户选择了非vcp的vcp相关功能，展示引导购买的弹窗
     */
    private HashMap<String, FilterItem> pendingItems = new HashMap<>();

    /**
     * Receives item taps from the adapter. It routes them into applyItem, the VCP guide or the
     * seek bar.
     */
    private BeautySettingAdapter.Listener adapterListener = new BeautySettingAdapter.Listener() {
        // Does nothing without a listener. It reports the click, then clears the item's new mark
        // before deciding how to apply it.
        @Override
        public void onItemSelected(FilterItem item) {
            if (listener != null) {
                StatisticUtils.newEvent("BEAUTY_EFFECTS_CLICK")
                        .put("beauty_type", EventParamUtil.beautyType(item.getType()))
                        .put("beauty_name", item.getUniqueName())
                        .put("beauty_is_vcp", String.valueOf(user.isVcp()))
                        .send();
                clearNewMarkFor(item);
                // Hidden on every pick, so the guide banner only stays up for a VCP-only pick just
                // made in discover mode.
                binding.vcpGuideLayout.setVisibility(View.GONE);
                // 非VCP用户选择了VCP专属效果
                if (item.isVcpSpecial() && !isVcpUser()) {
                    // In discover mode the effect is previewed and remembered in pendingItems.
                    // Otherwise it is not applied at all, and the listener is asked to show the
                    // purchase guide.
                    if (isDiscover) {
                        applyItem(item);
                        pendingItems.put(item.getUniqueName(), item);
                        binding.vcpGuideLayout.setVisibility(View.VISIBLE);
                    } else {
                        listener.onVipGuide("vcp_beauty");
                    }
                }else{
                    applyItem(item);
                }
            }
        }

        // Maps currentTab to an effect type, using the same table as applyItem: tab 0 gives 3, tab
        // 1 gives 1, and tab 2 or any other value gives 2.
        @Override
        public void onItemClick(FilterItem item, int position) {
            int tabPos = 2;
            switch (currentTab) {
                case 0:
                    tabPos = 3;
                    break;
                case 1:
                    tabPos = 1;
                    break;
                case 2:
                    tabPos = 2;
                    break;
                default:
                    break;
            }
            // Only a click whose position equals that mapped value changes the seek-bar target.
            // For example, with currentTab 1 only position 1 counts.
            if (position == tabPos) {
                selectedItem = item;
                refreshSeekBar();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return 2131558685;
    }

    /**
     * Ignores null. It marks the item in the adapter if the adapter exists. For items that need a
     * resource download, it completes the apply through onItemApplied when the item is already
     * selected or when the saved sticker config already names it.
     */
    public void setSelectedItem(FilterItem item) {
        if (item == null) {
            return;
        }
        pendingItem = item;
        if (adapter != null) {
            adapter.setSelectedItem(item);
        }
        if (pendingItem.isResourceDownload()) {
            if (pendingItem.equals(selectedItem)) {
                onItemApplied(item);
            } else if (userFilterConfig != null
                    && userFilterConfig.getStickerUserConfig() != null
                    && userFilterConfig.getStickerUserConfig().getUserConfig() != null
                    && !ListUtil.isEmpty(userFilterConfig.getStickerUserConfig().getUserConfig().getUserConfigItemList())) {
                List<FilterUserConfigItem> userConfigItems = userFilterConfig.getStickerUserConfig().getUserConfig().getUserConfigItemList();
                // Null or unnamed entries are skipped. Names are matched against getUniqueName,
                // and the first match applies once and stops.
                for (FilterUserConfigItem userConfig : userConfigItems) {
                    if (userConfig == null || TextUtils.isEmpty(userConfig.getName())) {
                        continue;
                    }
                    if (userConfig.getName().equals(item.getUniqueName())) {
                        onItemApplied(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores everything the deferred setup reads. It sends the entrance statistic at once, so user
     * must not be null here.
     */
    public void setup(AllFilterConfig allFilterConfig,
                      OldUser user,
                      UserFilterConfigResponse userFilterConfig,
                      String source,
                      @Nullable FilterItem selectedItem) {
        this.allFilterConfig = allFilterConfig;
        this.user = user;
        this.userFilterConfig = userFilterConfig;
        this.source = source;
        this.initialItem = selectedItem;
        // Exact, case-sensitive match, so a null source also counts as not discover.
        isDiscover = "discover".equals(source);
        StatisticUtils.newEvent("BEAUTY_ENTRANCE_CLICK")
                .put("beauty_source", this.source)
                .put("beauty_is_vcp", String.valueOf(this.user.isVcp()))
                .send();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Links the tabs to the pager and gives each tab a custom view with a label, an underline
     * indicator and a new-content dot. It then installs the page listener.
     */
    private void setupTabs() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // .设置 TabItem 的文本
        BeautyEnum[] values = BeautyEnum.values();
        // Assumes one tab per BeautyEnum value, in enum order. Any index with no tab is skipped.
        for (int i = 0; i < values.length; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(2131558871);
                TextView tabText = tab.getCustomView().findViewById(R.id.text);
                tabText.setText(values[i].getTextStr());
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                View dot = tab.getCustomView().findViewById(R.id.dot);
                // .设置宽度
                tabText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tabText == null) {
                            return;
                        }
                        MarginUtil.setWidth(indicator, tabText.getWidth());
                        int indicatorWidth = tab.getCustomView().getWidth();
                        // Places the dot 10dp past the end of the centred label. For example, a
                        // 200px tab with an 80px label gives 100 + 40 + 10dp from the left, with
                        // an 8dp top margin.
                        MarginUtil.setMargins(dot, indicatorWidth / 2 + tabText.getWidth() / 2 + DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(8.0F), 0, 0);
                        // The custom view becomes visible only after the indicator and dot are
                        // sized, so the tab does not flash at the wrong size.
                        tab.getCustomView().setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        // Dots are set only here. selectTab can hide the dot of the selected tab but never turns
        // dots back on.
        updateTabDots();

        // Each page change re-targets the seek bar to the adapter's selected item for that page.
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Must run before the seek bar refresh, because selectTab clears the new marks of
                // the tab being left and then updates currentTab.
                selectTab(position);
                selectedItem = adapter.getSelectedItem(position);
                refreshSeekBar();
                // On the first page change, if an initial item exists, the pager jumps to its
                // page, which is its type minus one. The item is then dropped, so this happens
                // once.
                if (initialItem != null) {
                    binding.viewPager.setCurrentItem(initialItem.getType() - 1);
                }
                initialItem = null;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Waits a frame so the adapter has built its pages before the initial item's new mark is
        // cleared.
        if (initialItem != null) {
            binding.viewPager.post(new Runnable() {
                @Override
                public void run() {
                    adapter.clearNewMark(initialItem);
                }
            });
        }
    }

    /**
     * Shows the slider only for a selected filter or beauty item that is not a default item.
     * Otherwise the slider is hidden.
     */
    private void refreshSeekBar() {
        if (binding == null) {
            return;
        }
        if (selectedItem == null) {
            binding.seekBarLayout.setVisibility(View.GONE);
        } else if (!selectedItem.isFilterItem() && !selectedItem.isBeautyItem()) {
            binding.seekBarLayout.setVisibility(View.GONE);
        } else if (selectedItem.isDefaultItem()) {
            binding.seekBarLayout.setVisibility(View.GONE);
        } else {
            // Values are fractions turned into 0–100 by truncation. For example, 0.755 gives 75
            // and a default of 0.5 gives 50.
            int progress = (int) (selectedItem.getCurrentValue() * 100);
            int defValue = (int) (selectedItem.getDefaultValue() * 100);
            // Centres the default-value tick on the slider position by subtracting half of the
            // tick's width.
            MarginUtil.setMargins(binding.defaultMark, seekBarX(defValue) - DensityUtil.getDimensionPixelSize(2131165357) / 2, 0, 0, 0);
            // At 0 or 100 the tick would sit on the slider's end, so it shows only for values
            // strictly between them.
            binding.defaultMark.setVisibility(defValue > 0 && defValue < 100 ? View.VISIBLE : View.GONE);
            // This call reaches onProgressChanged with fromUser false, so the label moves but the
            // effect is not applied again.
            binding.seekBar.setProgress(progress);
            binding.seekBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a chosen effect. It updates the seek-bar target and pendingItems, resets a category
     * when its default item is chosen, and applies the effect either through onItemApplied or
     * directly through the effects helper.
     */
    private void applyItem(@Nullable FilterItem item) {
        if (item == null) {
            return;
        }
        // Same mapping as onItemClick: tab 0 gives type 3, tab 1 gives 1, and others give 2.
        int tabPos = 2;
        switch (currentTab) {
            case 0:
                tabPos = 3;
                break;
            case 1:
                tabPos = 1;
                break;
            case 2:
                tabPos = 2;
                break;
            default:
                break;
        }

        // Only an item of the mapped type becomes the slider target. Its own pending entry is
        // dropped at that point.
        if (item.getType() == tabPos) {
            pendingItems.remove(item.getUniqueName());
            selectedItem = item;
            refreshSeekBar();
        }
        // Choosing a free effect removes every pending VCP-only pick of the same type. That way
        // saveAndDismiss no longer blocks on a choice the user replaced.
        if (!item.isVcpSpecial() && !ListUtil.isMapEmpty(pendingItems)) {
            // Removal goes through the iterator so the map can be changed while it is being
            // walked.
            for (Iterator<FilterItem> iterator = pendingItems.values().iterator(); iterator.hasNext(); ) {
                FilterItem pending = iterator.next();
                if (pending == null) {
                    continue;
                }
                if (item.getType() == pending.getType()) {
                    iterator.remove();
                }
            }
        }
        // The default beauty item wipes all beauty values and the saved beauty config, then
        // redraws the list with no user config.
        if (item.isBeautyItem() && item.isDefaultItem()) {
            clearBeautyConfig();
            adapter.refreshBeautyList(null, false);
        } else {
            if (item.isFilterItem() && item.isDefaultItem()) {
                clearFilterConfig();
                adapter.refreshFilterList(null);
            }
            // Downloadable effects go through onItemApplied, which notifies the listener and
            // saves. Other effects are applied straight to the effects helper, and nothing is
            // saved on this path.
            if (item.isResourceDownload()) {
                onItemApplied(item);
            } else {
                FaceUnityHelper.getInstance().applyFilterItem(item, false);
            }
        }
        if (item.isDefaultItem() && listener != null) {
            // if is default item，update user config
            // do not check vcp auth，just update
            listener.onConfigUpdated(userFilterConfig, pendingItems, false, false);
        }
    }

    /**
     * Clears the new flag on every catalog item in the category of the given zero-based tab; type
     * is tab + 1. It collects the items that had the flag and persists them. needRefresh also
     * redraws that list with the user's saved config.
     */
    private void clearNewMarks(int tabPos, boolean needRefresh) {
        // Does nothing for -1 (no tab shown yet) or when the user or catalog is missing.
        if (tabPos == -1 || user == null || allFilterConfig == null) {
            return;
        }
        // Flags are read before they are cleared, so only items that were actually marked end up
        // in this list.
        List<FilterItem> current = new ArrayList<>();
        switch (tabPos + 1) {
            case 1:
                List<FilterItem> beautyList = allFilterConfig.getBeautyList();
                if (!ListUtil.isEmpty(beautyList)) {
                    for (FilterItem item : beautyList) {
                        boolean showNewMark = item.isShowNewMark();
                        item.setShowNewMark(false);
                        if (showNewMark) {
                            current.add(item);
                        }
                    }
                }
                if (needRefresh && adapter != null) {
                    FilterTypeConfig beautyUserConfig = userFilterConfig != null
                            ? userFilterConfig.getBeautyUserConfig()
                            : null;
                    adapter.refreshBeautyList(beautyUserConfig, false);
                }
                break;
            case 2:
                List<FilterItem> filterList = allFilterConfig.getFilterList();
                if (!ListUtil.isEmpty(filterList)) {
                    for (FilterItem item : filterList) {
                        boolean showNewMark = item.isShowNewMark();
                        item.setShowNewMark(false);
                        if (showNewMark) {
                            current.add(item);
                        }
                    }
                }
                if (needRefresh && adapter != null) {
                    FilterTypeConfig filterUserConfig = userFilterConfig != null
                            ? userFilterConfig.getFilterUserConfig()
                            : null;
                    adapter.refreshFilterList(filterUserConfig);
                }
                break;
            case 3:
                List<FilterItem> stickerList = allFilterConfig.getStickerList();
                if (!ListUtil.isEmpty(stickerList)) {
                    for (FilterItem item : stickerList) {
                        boolean showNewMark = item.isShowNewMark();
                        item.setShowNewMark(false);
                        if (showNewMark) {
                            current.add(item);
                        }
                    }
                }
                if (needRefresh && adapter != null) {
                    FilterTypeConfig stickerTypeConfig = userFilterConfig != null
                            ? userFilterConfig.getStickerUserConfig()
                            : null;
                    adapter.refreshStickerList(stickerTypeConfig);
                }
                break;
            default:
                break;
        }

        // Runs even when nothing was marked, so an empty list still reaches saveNewMarks and
        // onConfigChanged.
        applyFilters(current);
    }

    /**
     * Clears the new flag of every catalog entry whose id equals the item's id. Default items,
     * null items and a missing user are ignored.
     */
    private void clearNewMarkFor(FilterItem item) {
        if (item == null || item.isDefaultItem() || user == null) {
            return;
        }
        List<FilterItem> current = new ArrayList<>();
        // 有意贯穿：美颜会继续检查滤镜和贴纸列表，滤镜会继续检查贴纸列表
        switch (item.getType()) {
            case 1:
                List<FilterItem> beautyList = allFilterConfig.getBeautyList();
                if (!ListUtil.isEmpty(beautyList)) {
                    for (FilterItem listItem : beautyList) {
                        if (listItem == null) {
                            continue;
                        }
                        // Entries are matched by id, not by object identity, so copies of the same
                        // effect in any list searched are cleared too.
                        if (listItem.getId() == item.getId()) {
                            listItem.setShowNewMark(false);
                            current.add(listItem);
                        }
                    }
                }
            case 2:
                List<FilterItem> filterList = allFilterConfig.getFilterList();
                if (!ListUtil.isEmpty(filterList)) {
                    for (FilterItem listItem : filterList) {
                        if (listItem == null) {
                            continue;
                        }
                        if (listItem.getId() == item.getId()) {
                            listItem.setShowNewMark(false);
                            current.add(listItem);
                        }
                    }
                }
            case 3:
                List<FilterItem> stickerList = allFilterConfig.getStickerList();
                if (!ListUtil.isEmpty(stickerList)) {
                    for (FilterItem listItem : stickerList) {
                        if (listItem == null) {
                            continue;
                        }
                        if (listItem.getId() == item.getId()) {
                            listItem.setShowNewMark(false);
                            current.add(listItem);
                        }
                    }
                }
                break;
            default:
                break;
        }

        applyFilters(current);
    }

    /**
     * Persists the changed new marks through the effects helper, then gives the whole catalog to
     * the listener.
     */
    private void applyFilters(List<FilterItem> filters) {
        FaceUnityHelper.getInstance().saveNewMarks(allFilterConfig, filters);
        if (listener != null) {
            listener.onConfigChanged(allFilterConfig);
        }
    }

    /**
     * Writes selectedItem into userFilterConfig. Beauty choices build up as a list of named
     * values. A filter or sticker choice replaces its category's config with one entry.
     */
    private void saveUserConfig() {
        if (selectedItem == null) {
            return;
        }
        if (userFilterConfig == null) {
            userFilterConfig = new UserFilterConfigResponse();
        }
        // 美颜特殊处理，需要单独的用户配置,其他的默认用FilterUserConfig保存用户偏好，一般只能保存一个效果
        if (selectedItem.isBeautyItem()) {
            // Each missing level of the beauty config is created, so the nested structure always
            // exists after this branch.
            FilterTypeConfig beautyUserConfig = userFilterConfig.getBeautyUserConfig();
            if (beautyUserConfig == null) {
                beautyUserConfig = new FilterTypeConfig();
            }
            FilterUserConfig userConfig = beautyUserConfig.getUserConfig();
            if (userConfig == null) {
                userConfig = new FilterUserConfig();
            }
            List<FilterUserConfigItem> userConfigItems = userConfig.getUserConfigItemList();
            if (userConfigItems == null) {
                userConfigItems = new ArrayList<>();
            }
            // For a default item, name and value stay unset, so a blank entry is stored and
            // lastSelect is not changed.
            FilterUserConfigItem userConfigItem = new FilterUserConfigItem();
            if (!selectedItem.isDefaultItem()) {
                userConfigItem.setName(selectedItem.getUniqueName());
                userConfigItem.setValue(selectedItem.getCurrentValue());
                userConfig.setLastSelect(selectedItem.getUniqueName());
            }
            // Removing before adding keeps a single equal entry, by FilterUserConfigItem's
            // equality, and moves it to the end.
            userConfigItems.remove(userConfigItem);
            userConfigItems.add(userConfigItem);
            userConfig.setUserConfigItemList(userConfigItems);
            beautyUserConfig.setUserConfig(userConfig);
            beautyUserConfig.setType(selectedItem.getType());
            userFilterConfig.setBeautyUserConfig(beautyUserConfig);
        } else {
            // A fresh config on each call, so the previous filter or sticker choice is fully
            // replaced.
            FilterTypeConfig filterTypeConfig = new FilterTypeConfig();
            filterTypeConfig.setType(selectedItem.getType());
            // 操作哪项保存哪项配置
            FilterUserConfig userConfig = new FilterUserConfig();
            FilterUserConfigItem userConfigItem = new FilterUserConfigItem();
            if (!selectedItem.isDefaultItem()) {
                userConfigItem.setName(selectedItem.getUniqueName());
                // Only filters keep an intensity. A sticker entry stores just its name.
                if (selectedItem.isFilterItem()) {
                    userConfigItem.setValue(selectedItem.getCurrentValue());
                }
            }
            userConfig.setUserConfigItemList(Collections.singletonList(userConfigItem));
            filterTypeConfig.setUserConfig(userConfig);
            // Type 1 is handled by the beauty branch, so a non-beauty item of type 1 saves
            // nothing.
            switch (selectedItem.getType()) {
                case 1:
                    break;
                case 2:
                    userFilterConfig.setFilterUserConfig(filterTypeConfig);
                    break;
                case 3:
                    userFilterConfig.setStickerUserConfig(filterTypeConfig);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Converts a 0–100 value to an x position across the screen minus an inset on each side. For
     * example, with a 40px inset on a 1080px screen, 50 gives 40 + 1000 × 0.5 = 540.
     */
    private int seekBarX(int pos100) {
        return (int) (DensityUtil.getDimensionPixelSize(2131165356)
                + (WindowUtil.getScreenWidth() - DensityUtil.getDimensionPixelSize(2131165356) * 2) * pos100 / 100f);
    }

    /**
     * Tab index plus one selects the category whose dot flag the catalog reports. No catalog or an
     * unknown index gives false.
     */
    private boolean hasDot(int tabPos) {
        if (allFilterConfig == null) {
            return false;
        }
        switch (tabPos + 1) {
            case 1:
                return allFilterConfig.hasBeautyDot();
            case 2:
                return allFilterConfig.hasFilterDot();
            case 3:
                return allFilterConfig.hasStickerDot();
            default:
                break;
        }
        return false;
    }

    /**
     * Click targets wired in onViewCreated. Each passes straight to a public action that has its
     * own double-click guard.
     */
    private void onCloseClicked(View view) {
        saveAndDismiss();
    }

    private void onShowClicked(View view) {
        showWithAnimation();
    }

    private void onHideClicked(View view) {
        hideWithAnimation();
    }

    private void onResetClicked(View view) {
        resetAll();
    }

    private void onVcpClicked(View view) {
        showVcpGuide();
    }

    private void onVcpGuideClicked(View view) {
        showVcpGuide();
    }

    /**
     * Runs one frame after onViewCreated, so the view exists before the adapter is built.
     */
    private void deferSetup() {
        setupAdapter();
    }

    /**
     * Five-column placeholder grid shown until setupAdapter hides it.
     */
    private void initEmptyList() {
        binding.emptyList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.emptyList.setAdapter(new EmptyAdapter());
        binding.emptyList.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pager adapter only when isPendingShow is true, then sets up tabs and schedules
     * the initial page.
     */
    private void setupAdapter() {
        if (!isPendingShow()) {
            return;
        }
        adapter = new BeautySettingAdapter(adapterListener, binding.slideLayout);
        // For non-VCP users, saved VCP-only choices are stripped before the adapter reads
        // userFilterConfig. With a null event this also tells the listener to update the backend.
        if (!isVcpUser()) {
            onVcpGuideNotPurchase(null);
        }
        adapter.setData(allFilterConfig,userFilterConfig, isDiscover);
        // New-content marks are shown only to VCP users. refreshVip switches them on after an
        // upgrade.
        adapter.setShowNewMark(isVcpUser());
        binding.viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side alive, so switching tabs does not rebuild the
        // lists.
        binding.viewPager.setOffscreenPageLimit(3);
        setupTabs();
        binding.emptyList.setVisibility(View.GONE);
        // Short delay so the adapter and tabs exist before the first page is chosen.
        binding.viewPager.postDelayed(() -> scrollToInitialTab(),
                100);
    }

    /**
     * A user is treated as VCP if the user flag is set or the status helper reports it enabled.
     */
    private boolean isVcpUser() {
        return (user != null && user.isVcp()) || VcbStatusHelper.getInstance().getEnabled();
    }

    /**
     * Opens the initial item's page, which is its type minus one, so a type 3 sticker opens page
     * 2. Without one it opens currentTab, with -1 raised to 0.
     */
    private void scrollToInitialTab() {
        int pos = 0;
        if (initialItem == null) {
            pos = Math.max(currentTab, pos);
        } else {
            pos = initialItem.getType() - 1;
        }
        selectTab(pos);
        binding.viewPager.setCurrentItem(pos);
    }

    /**
     * Binds views, registers for EventBus events and defers adapter setup. It wires the slider,
     * the slide-to-close layout, the mask and the buttons.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogBeautySettingBinding.bind(view);
        // The check avoids a second registration if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setBackPressEnabled(true);
        // The reset confirmation panel starts hidden and is shown by showWithAnimation.
        binding.resetPanel.setVisibility(View.GONE);
        initEmptyList();
        // .懒加载
        binding.viewPager.post(() -> deferSetup());

        // Zero padding keeps the slider's track in line with the positions that seekBarX computes.
        binding.seekBar.setPadding(0, 0, 0, 0);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is updated for both drags and progress set by code.
                binding.progressText.setText(String.valueOf(progress));
                // Posted so the label width reflects the new text before it is centred over the
                // thumb.
                binding.progressText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null) {
                            return;
                        }
                        // 动态调整位置
                        int labelWidth = binding.progressText.getWidth();
                        int x = seekBarX(progress) - labelWidth / 2;
                        // In right-to-left layouts the same offset is applied as an end margin.
                        if (DeviceUtil.isRtl()) {
                            MarginUtil.updateMargins(binding.progressText, 0, 0, x, 0);
                        } else {
                            MarginUtil.updateMargins(binding.progressText, x, 0, 0, 0);
                        }
                    }
                });

                // Progress set by refreshSeekBar stops here, so only real drags change and save
                // the effect.
                if (!fromUser) {
                    return;
                }
                if (selectedItem != null) {
                    // Progress 0–100 becomes a fraction, so 42 gives 0.42. onItemApplied then
                    // sends it to the listener and may save it.
                    selectedItem.setSelectValue(progress / 100.0);
                    onItemApplied(selectedItem);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Sliding the content away counts as closing, so it saves and dismisses like the mask and
        // the save button.
        binding.slideLayout.setTargetView(binding.contentLayout);
        binding.slideLayout.setmListener(this::saveAndDismiss);

        binding.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndDismiss();
            }
        });
        binding.saveButton.setOnClickListener(this::onCloseClicked);
        binding.resetButton.setOnClickListener(this::onShowClicked);
        binding.resetCancelButton.setOnClickListener(this::onHideClicked);
        binding.resetConfirmButton.setOnClickListener(this::onResetClicked);
        binding.vcpGuideLayout.setOnClickListener(this::onVcpClicked);
        binding.vcpGuideButton.setOnClickListener(this::onVcpGuideClicked);
    }

    /**
     * Closes the panel and hands out the saved config. For a non-VCP user it refuses while
     * VCP-only previews are pending and shows the guide instead.
     */
    public void saveAndDismiss() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Returns without dismissing, so the panel stays open until the user buys or replaces
        // those picks.
        if (!pendingItems.isEmpty() && !isVcpUser()) {
            if (listener != null) {
                listener.onVipGuide("vcp_beauty_guide");
            }
            return;
        }

        // Persists the new marks of the tab still open, without redrawing it, before the view goes
        // away.
        clearNewMarks(currentTab, false);
        dismiss();
        if (listener != null) {
            listener.onSaved(userFilterConfig);
        }
        // One save statistic is sent per category that has a non-empty saved list. Unnamed entries
        // are left out of the reported names.
        if (userFilterConfig != null) {
            //效果保存上报
            if (userFilterConfig.getBeautyUserConfig() != null
                    && userFilterConfig.getBeautyUserConfig().getUserConfig() != null
                    && !ListUtil.isEmpty(userFilterConfig.getBeautyUserConfig().getUserConfig().getUserConfigItemList())) {
                List<FilterUserConfigItem> beautyUserConfigItemList = userFilterConfig.getBeautyUserConfig().getUserConfig().getUserConfigItemList();
                List<String> beautyNameList = new ArrayList<>();
                for (FilterUserConfigItem filterUserConfigItem : beautyUserConfigItemList) {
                    if (filterUserConfigItem == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(filterUserConfigItem.getName())) {
                        beautyNameList.add(filterUserConfigItem.getName());
                    }
                }
                // The names are joined by List.toString, so ["a","b"] is reported as "[a, b]". A
                // list with only blank entries reports "none".
                String beautyName = beautyNameList.isEmpty() ? "none" : beautyNameList.toString();
                StatisticUtils.newEvent("BEAUTY_EFFECTS_SAVE")
                        .put("beauty_type", EventParamUtil.beautyType(1))
                        .put("beauty_name", beautyName)
                        .put("beauty_is_vcp", String.valueOf(user.isVcp()))
                        .send();
            }

            if (userFilterConfig.getFilterUserConfig() != null
                    && userFilterConfig.getFilterUserConfig().getUserConfig() != null
                    && !ListUtil.isEmpty(userFilterConfig.getFilterUserConfig().getUserConfig().getUserConfigItemList())) {
                List<FilterUserConfigItem> filterUserConfigItemList = userFilterConfig.getFilterUserConfig().getUserConfig().getUserConfigItemList();
                List<String> filterNameList = new ArrayList<>();
                for (FilterUserConfigItem filterUserConfigItem : filterUserConfigItemList) {
                    if (filterUserConfigItem == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(filterUserConfigItem.getName())) {
                        filterNameList.add(filterUserConfigItem.getName());
                    }
                }
                String filterName = filterNameList.isEmpty() ? "none" : filterNameList.toString();
                StatisticUtils.newEvent("BEAUTY_EFFECTS_SAVE")
                        .put("beauty_type", EventParamUtil.beautyType(2))
                        .put("beauty_name", filterName)
                        .put("beauty_is_vcp", String.valueOf(user.isVcp()))
                        .send();
            }

            if (userFilterConfig.getStickerUserConfig() != null
                    && userFilterConfig.getStickerUserConfig().getUserConfig() != null
                    && !ListUtil.isEmpty(userFilterConfig.getStickerUserConfig().getUserConfig().getUserConfigItemList())) {
                List<FilterUserConfigItem> stickerUserConfigItemList = userFilterConfig.getStickerUserConfig().getUserConfig().getUserConfigItemList();
                List<String> stickerNameList = new ArrayList<>();
                for (FilterUserConfigItem filterUserConfigItem : stickerUserConfigItemList) {
                    if (filterUserConfigItem == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(filterUserConfigItem.getName())) {
                        stickerNameList.add(filterUserConfigItem.getName());
                    }
                }
                String stickerName = stickerNameList.isEmpty() ? "none" : stickerNameList.toString();
                StatisticUtils.newEvent("BEAUTY_EFFECTS_SAVE")
                        .put("beauty_type", EventParamUtil.beautyType(3))
                        .put("beauty_name", stickerName)
                        .put("beauty_is_vcp", String.valueOf(user.isVcp()))
                        .send();
            }
        }
    }

    /**
     * Shows the reset confirmation panel with its entry animation. Repeated quick taps are
     * ignored.
     */
    public void showWithAnimation() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        binding.resetPanel.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), 2130772015);
        binding.resetPanel.startAnimation(animation);
    }

    /**
     * Plays the exit animation and hides the panel only when the animation ends.
     */
    public void hideWithAnimation() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), 2130772020);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view may be gone by the time the animation finishes.
                if (binding == null) {
                    return;
                }
                binding.resetPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.resetPanel.startAnimation(animation);
    }

    /**
     * Back press follows the same save path, including the VCP block.
     */
    @Override
    protected void onBackPressed() {
        saveAndDismiss();
    }

    /**
     * Removes the window dim so the preview behind the panel stays fully visible.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setDimAmount(0); // 设置昏暗度为0
        return dialog;
    }

    /**
     * Clears beauty, filter and sticker choices and redraws every list. It then reports the reset
     * to the listener without a backend update.
     */
    public void resetAll() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Skipped until a tab has been shown and the adapter and catalog exist.
        if (currentTab < 0) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (allFilterConfig == null) {
            return;
        }
        binding.resetPanel.setVisibility(View.GONE);
        if (userFilterConfig == null) {
            userFilterConfig = new UserFilterConfigResponse();
        }

        clearBeautyConfig();
        clearFilterConfig();
        // Stickers have no clear helper, so their config is dropped here directly.
        userFilterConfig.setStickerUserConfig(null);
        adapter.refreshAll(userFilterConfig.getBeautyUserConfig(),userFilterConfig.getFilterUserConfig());
        StatisticUtils.newEvent("BEAUTY_EFFECTS_CLICK")
                .put("beauty_type", "reset")
                .put("beauty_is_vcp", String.valueOf(user.isVcp()))
                .send();
        if (listener != null) {
            listener.onConfigUpdated(userFilterConfig, pendingItems, false, false);
        }
    }

    /**
     * Asks the listener for the purchase guide. Repeated quick taps are ignored.
     */
    public void showVcpGuide() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onVipGuide("vcp_beauty");
        }
    }

    /**
     * Unregisters from EventBus and drops the initial item and pending picks, so a rebuilt view
     * starts clean.
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        initialItem = null;
        pendingItems.clear();
        super.onDestroyView();
    }

    /**
     * After a subscription change, fetches the VCP status again and updates the user flag. Errors
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        VCPHelper.getInstance().fetchVcpStatus(new BaseGetObjectCallback<VCPStatusInfo>() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFetched(VCPStatusInfo result) {
                if (result != null) {
                    if (user != null) {
                        user.setVcp(result.isVcp());
                    }
                    // Uses isVcpUser rather than the fetched flag alone, so the status helper can
                    // still grant VCP.
                    refreshVip(isVcpUser());
                }
            }
        });
    }

    /**
     * Switches new marks on or off in the adapter. On upgrade it clears the new marks of the
     * pending picks, iterating over a snapshot of pendingItems.
     */
    private void refreshVip(boolean vip) {
        if (!isPendingShow()) {
            return;
        }
        if (adapter != null) {
            adapter.setShowNewMark(vip);
            if (vip) {
                if (!pendingItems.isEmpty()) {
                    Collection<FilterItem> values = new HashMap<>(pendingItems).values();
                    if (!ListUtil.isEmpty(values)) {
                        for (FilterItem pendingItem : values) {
                            adapter.clearNewMark(pendingItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the saved beauty config and resets every catalog beauty item's value to null. The
     * listener is told only if the catalog has beauty items.
     */
    private void clearBeautyConfig() {
        if (allFilterConfig == null) {
            return;
        }
        if (userFilterConfig == null) {
            userFilterConfig = new UserFilterConfigResponse();
        }

        userFilterConfig.setBeautyUserConfig(null);
        if (!ListUtil.isEmpty(allFilterConfig.getBeautyList())) {
            for (FilterItem item : allFilterConfig.getBeautyList()) {
                item.setSelectValue(null);
            }
            if (listener != null) {
                listener.onBeautyCleared(allFilterConfig.getBeautyList());
            }
        }
    }

    /**
     * Only the saved filter config is dropped. Catalog filter items keep their values.
     */
    private void clearFilterConfig() {
        if (userFilterConfig == null) {
            userFilterConfig = new UserFilterConfigResponse();
        }

        userFilterConfig.setFilterUserConfig(null);
    }

    /**
     * Tells the listener first. It saves unless the user is a non-VCP user previewing a VCP-only
     * effect in discover mode, so such previews never reach the saved config.
     */
    private void onItemApplied(FilterItem item) {
        if (listener != null) {
            listener.onItemClick(item);
        }
        if (isVcpUser() || !item.isVcpSpecial() || !isDiscover) {
            saveUserConfig();
        }
    }

    /**
     * Clears the new marks of the tab being left and records the new tab. It then restyles every
     * tab's label and indicator.
     */
    private void selectTab(int position) {
        if (binding == null) {
            return;
        }
        clearNewMarks(currentTab, true);
        currentTab = position;
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            if (binding.tabLayout.getTabAt(i) == null) {
                continue;
            }
            if (binding.tabLayout.getTabAt(i).getCustomView() == null) {
                continue;
            }
            boolean selected = (i == position);
            View view = binding.tabLayout.getTabAt(i).getCustomView();
            TextView tab = view.findViewById(R.id.text);
            tab.setTextColor(ResourceUtil.getColor(selected ? 2131100854 : 2131100840));

            View indicator = view.findViewById(R.id.indicator);
            indicator.setVisibility(selected ? View.VISIBLE : View.GONE);

            View dot = view.findViewById(R.id.dot);
            // Only the selected tab's dot is hidden. Dots on other tabs keep their state.
            if (selected) {
                dot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows each tab's dot from the catalog's per-category dot flags.
     */
    private void updateTabDots() {
        if (binding == null) {
            return;
        }
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            if (binding.tabLayout.getTabAt(i) == null) {
                continue;
            }
            if (binding.tabLayout.getTabAt(i).getCustomView() == null) {
                continue;
            }
            View view = binding.tabLayout.getTabAt(i).getCustomView();
            View dot = view.findViewById(R.id.dot);
            dot.setVisibility(hasDot(i) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removes VCP-only effects from each saved category by matching names against the catalog. It
     * is called with null from setupAdapter, and by EventBus when the user declines to buy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVcpGuideNotPurchase(BeautyVcpGuideNotPurchaseEvent event) {
        // 过滤一遍他选择的VCP相关的美颜、滤镜、贴纸
        boolean needToastUpdate = false;
        if (userFilterConfig != null && allFilterConfig != null) {
            if (userFilterConfig.getBeautyUserConfig() != null
                    && userFilterConfig.getBeautyUserConfig().getUserConfig() != null
                    && !ListUtil.isEmpty(userFilterConfig.getBeautyUserConfig().getUserConfig().getUserConfigItemList())) {
                // Works on a copy and then sets it back, so the removal does not walk the stored
                // list while changing it.
                List<FilterUserConfigItem> userConfigItems = new ArrayList<>(userFilterConfig.getBeautyUserConfig().getUserConfig().getUserConfigItemList());
                Map<String, FilterItem> beautyItemMap = new HashMap<>();
                if (!ListUtil.isEmpty(allFilterConfig.getBeautyList())) {
                    for (FilterItem item : allFilterConfig.getBeautyList()) {
                        beautyItemMap.put(item.getUniqueName(), item);
                    }
                }
                for (Iterator<FilterUserConfigItem> iterator = userConfigItems.iterator(); iterator.hasNext(); ) {
                    FilterUserConfigItem userConfigItem = iterator.next();
                    // Names not found in the catalog are kept. Only catalog items marked VCP-only
                    // are removed.
                    FilterItem filterItem = beautyItemMap.get(userConfigItem.getName());
                    if (filterItem != null && filterItem.isVcpSpecial()) {
                        iterator.remove();
                        needToastUpdate = true;
                    }
                }
                userFilterConfig.getBeautyUserConfig().getUserConfig().setUserConfigItemList(userConfigItems);
            }
            if (userFilterConfig.getFilterUserConfig() != null
                    && userFilterConfig.getFilterUserConfig().getUserConfig() != null
                    && !ListUtil.isEmpty(userFilterConfig.getFilterUserConfig().getUserConfig().getUserConfigItemList())) {
                List<FilterUserConfigItem> userConfigItems = new ArrayList<>(userFilterConfig.getFilterUserConfig().getUserConfig().getUserConfigItemList());
                Map<String, FilterItem> beautyItemMap = new HashMap<>();
                if (!ListUtil.isEmpty(allFilterConfig.getFilterList())) {
                    for (FilterItem item : allFilterConfig.getFilterList()) {
                        beautyItemMap.put(item.getUniqueName(), item);
                    }
                }
                for (Iterator<FilterUserConfigItem> iterator = userConfigItems.iterator(); iterator.hasNext(); ) {
                    FilterUserConfigItem userConfigItem = iterator.next();
                    FilterItem filterItem = beautyItemMap.get(userConfigItem.getName());
                    if (filterItem != null && filterItem.isVcpSpecial()) {
                        iterator.remove();
                        needToastUpdate = true;
                    }
                }
                userFilterConfig.getFilterUserConfig().getUserConfig().setUserConfigItemList(userConfigItems);
            }
            if (userFilterConfig.getStickerUserConfig() != null
                    && userFilterConfig.getStickerUserConfig().getUserConfig() != null
                    && !ListUtil.isEmpty(userFilterConfig.getStickerUserConfig().getUserConfig().getUserConfigItemList())) {
                List<FilterUserConfigItem> userConfigItems = new ArrayList<>(userFilterConfig.getStickerUserConfig().getUserConfig().getUserConfigItemList());
                Map<String, FilterItem> beautyItemMap = new HashMap<>();
                if (!ListUtil.isEmpty(allFilterConfig.getStickerList())) {
                    for (FilterItem item : allFilterConfig.getStickerList()) {
                        beautyItemMap.put(item.getUniqueName(), item);
                    }
                }
                for (Iterator<FilterUserConfigItem> iterator = userConfigItems.iterator(); iterator.hasNext(); ) {
                    FilterUserConfigItem userConfigItem = iterator.next();
                    FilterItem filterItem = beautyItemMap.get(userConfigItem.getName());
                    if (filterItem != null && filterItem.isVcpSpecial()) {
                        iterator.remove();
                        needToastUpdate = true;
                    }
                }
                userFilterConfig.getStickerUserConfig().getUserConfig().setUserConfigItemList(userConfigItems);
            }
        }
        // An event always asks for the toast, even if nothing was removed.
        if (event != null) {
            needToastUpdate = true;
        }
        if (listener != null) {
            // The backend update flag is true only for the direct call with null.
            listener.onConfigUpdated(userFilterConfig, pendingItems, needToastUpdate, event == null);
        }
        // Declining the purchase closes the panel without the save path and without the VCP block.
        if (event != null) {
            clearNewMarks(currentTab, false);
            dismiss();
        }
    }

    /**
     * Callbacks through which the host applies effects, stores the catalog and user config, and
     * shows the purchase guide.
     */
    public interface Listener {
        void onItemClick(FilterItem item);

        void onConfigChanged(AllFilterConfig allFilterConfig);

        void onConfigUpdated(UserFilterConfigResponse userFilterConfig,
                             Map<String, FilterItem> pendingItems,
                             boolean needToastUpdate,
                             boolean needUpdateBackend);

        void onBeautyCleared(List<FilterItem> beautyList);

        void onSaved(UserFilterConfigResponse userFilterConfig);

        void onVipGuide(String eventValue);
    }

    /**
     * Replaces only the catalog reference. The adapter and tab dots are not refreshed here.
     */
    public void setAllFilterConfig(AllFilterConfig allFilterConfig) {
        this.allFilterConfig = allFilterConfig;
    }
}
