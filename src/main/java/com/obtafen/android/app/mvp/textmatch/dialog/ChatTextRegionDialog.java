/*
 * Shows a region picker for matching, lets a HiPlus user choose one region key, and reports the
 * chosen TextMatchOption to a Listener, while the action button shows either a free refresh or its
 * price. bindData stores copies of the option and the user, and onViewCreated builds the header
 * and list, then loads the region lists asynchronously. onResume and the callbacks that follow
 * edits re-derive the labels from selectedOption. The adapter reads selectedOption and
 * displayOptions, which every handler shares and changes. The dialog is registered on EventBus
 * from onStart to onDestroyView, so a subscription change re-fetches the user and the limits, then
 * clears the key if HiPlus was lost.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchCountryOption;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.TextMatchTimeLimit;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.response.TextMatchOptionalCountrysResponse;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.TextMatchLimitHelper;
import com.obtafen.android.app.helper.TextMatchRegionOptionHelper;
import com.obtafen.android.app.helper.WallLimitHelper;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.DialogTextRegionNoSlideBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * bindData should run before the view is created: the callback in loadRegionOptions and
 * refreshPriceLabels read selectedOption without a null check.
 */
public class ChatTextRegionDialog extends BaseDialog {
    /**
     * Taken from the user in bindData and again on each subscription change; it decides whether a
     * row click selects a region and whether onResume clears the key.
     */
    private boolean hiPlus;

    /**
     * Raw lists whose elements the code casts to TextMatchCountryOption; displayOptions is what
     * the adapter shows, which is the defaults, followed by moreOptions once expanded.
     */
    private List defaultOptions = new ArrayList<>();
    private List moreOptions = new ArrayList<>();
    private List displayOptions = new ArrayList<>();
    /**
     * Both are built with the copy constructor in bindData, so they are separate instances from
     * the option the caller passed in; selectedOption is the one edited and reported.
     */
    private TextMatchOption selectedOption;
    private TextMatchOption originalOption;
    private OldUser currentUser;
    /**
     * Picks the text-match limit and price branch or the wall refresh limit and price branch in
     * refreshPriceLabels, canAffordOption and changeRegion.
     */
    private boolean isTextMatch;
    private Listener listener;

    /**
     * The header holds the show and hide toggles and is added to the list only when the server
     * returns extra options.
     */
    private View headerView;
    private View showMoreButton;
    private View hideMoreButton;

    private DialogTextRegionNoSlideBinding binding;

    private LinearLayoutManager layoutManager;
    private TextMatchRegionSelectAdapter regionAdapter;
    private SmartRecyclerAdapter recyclerAdapter;
    private ChatContract.View chatView;
    private SlideGroupScrollListener scrollListener;

    /**
     * The two toggles mirror each other, so only one is visible at a time. Show appends the extra
     * options after the defaults, and hide removes them again; each calls notifyDataSetChanged so
     * the list redraws.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text_region_header, null);
        showMoreButton = headerView.findViewById(R.id.showMoreButton);
        hideMoreButton = headerView.findViewById(R.id.hideMoreButton);
        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending keeps the defaults at positions 0 to n-1, the layout that the second
                // scan in loadRegionOptions relies on.
                displayOptions.addAll(moreOptions);
                hideMoreButton.setVisibility(View.VISIBLE);
                showMoreButton.setVisibility(View.GONE);
                regionAdapter.notifyDataSetChanged();
            }
        });
        hideMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayOptions.removeAll(moreOptions);
                hideMoreButton.setVisibility(View.GONE);
                showMoreButton.setVisibility(View.VISIBLE);
                regionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The inner adapter is wrapped so that a header view can be inserted later; change
     * notifications still go through regionAdapter.
     */
    private void initRecyclerView() {
        regionAdapter = new TextMatchRegionSelectAdapter();
        recyclerAdapter = new SmartRecyclerAdapter(regionAdapter);

        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(recyclerAdapter);
    }

    private void onHeaderResetClick(View view) {
        resetSelection();
    }

    /**
     * Uses the same path as reset: clearing the key is what makes the checkbox, driven by
     * isWorldWide, read as worldwide after refreshPriceLabels.
     */
    private void onWorldWideClick(View view) {
        resetSelection();
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    private void onChangeClick(View view) {
        changeRegion();
    }

    private void onContactClick(View view) {
        openChatView();
    }

    private void onRegionalClick(View view) {
        openRegionalSettings();
    }

    /**
     * Brings a row to the top in three cases. Suppose rows 3 to 8 are visible: position 1 uses
     * scrollToPosition; position 5 scrolls by that view's top offset so it lands at the top;
     * position 12 uses scrollToPositionWithOffset(12, 0). If the view can't be found, top stays 0
     * and nothing moves.
     */
    private void scrollToRegion(RecyclerView recyclerView, LinearLayoutManager layoutManger, int position) {
        if (recyclerView == null || layoutManger == null) {
            return;
        }

        int firstCompletelyVisibleItem = layoutManger.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItem = layoutManger.findLastVisibleItemPosition();

        if (position <= firstCompletelyVisibleItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastCompletelyVisibleItem) {
            int top = 0;
            View view = layoutManger.findViewByPosition(position);
            if (view != null) {
                top = view.getTop();
            }
            recyclerView.scrollBy(0, top);
        } else {
            layoutManger.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Changes the key in place, then redraws every row so the check marks follow it. An empty key
     * matches no row, because onBindViewHolder treats an empty key as unchecked. The listener
     * receives selectedOption itself, not a copy.
     */
    private void applyKey(String key) {
        selectedOption.setKey(key);
        regionAdapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onOptionSelected(selectedOption);
        }
    }

    /**
     * Syncs the worldwide checkbox, then labels the action button. In text match, a free match
     * shows "refresh", with remaining times only when limited; otherwise the fee comes from an
     * asynchronous fetch. In wall mode, the stored refresh price is shown, or 100 when none is
     * stored.
     */
    private void refreshPriceLabels() {
        binding.checkBox.setChecked(selectedOption.isWorldWide());

        if (isTextMatch) {
            if (TextMatchLimitHelper.getInstance().canMatch()) {
                // The text is set only while limited, and the next line hides the title otherwise,
                // so stale counts never show.
                if (TextMatchLimitHelper.getInstance().isLimited()) {
                    binding.titleText.setText(ResourceUtil.getFormatString(R.string.kUnlimitedTodayDesc, TextMatchLimitHelper.getInstance().getRemainingTimes()));
                }
                binding.titleText.setVisibility(TextMatchLimitHelper.getInstance().isLimited() ? View.VISIBLE : View.GONE);
                binding.actionButton.setText(ResourceUtil.getString(R.string.kRefresh));
            } else {
                binding.titleText.setVisibility(View.GONE);
                NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                    @Override
                    public void onFetched(TextMatchOption object) {
                        // The fetch can finish after the dialog is gone, so the views are touched
                        // only while it is visible and a price exists.
                        if (!isVisible() || object == null || object.getPrice() == null) {
                            return;
                        }
                        int fee = object.getPrice().getFee();
                        binding.actionButton.setText(ResourceUtil.getFormatString(R.string.kUnlimitedDetailOutOfTimes, fee));
                        SpannableUtil.formatPriceSpan(binding.actionButton);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }
        } else {
            WallRefreshPrice price = WallLimitHelper.getInstance().getRefreshPrice2();
            if (WallLimitHelper.getInstance().canRefresh()) {
                binding.actionButton.setText(ResourceUtil.getString(R.string.kRefresh));
            } else {
                binding.actionButton.setText(ResourceUtil.getFormatString(R.string.kRefreshWithPrice,
                        price != null ? price.getFee() : 100));
                SpannableUtil.formatPriceSpan(binding.actionButton);
            }
        }
    }

    /**
     * While a listener is set, its answer alone decides whether back is consumed.
     */
    @Override
    protected boolean interceptBack() {
        if (listener != null) {
            return listener.shouldInterceptBack();
        }
        return super.interceptBack();
    }

    /**
     * Free matches or refreshes always pass. Otherwise the balance must cover the fee, for example
     * money 80 against fee 80 passes, and money 50 does not. A missing user, option or price gives
     * false.
     */
    public boolean canAffordOption() {
        if (isTextMatch) {
            if (selectedOption == null) {
                return false;
            }
            if (TextMatchLimitHelper.getInstance().canMatch()) {
                return true;
            } else {
                return currentUser != null && selectedOption.getPrice() != null && currentUser.getMoney() >= selectedOption.getPrice().getFee();
            }
        } else {
            if (WallLimitHelper.getInstance().canRefresh()) {
                return true;
            } else {
                return WallLimitHelper.getInstance().getRefreshPrice2() != null && currentUser != null && currentUser.getMoney() >= WallLimitHelper.getInstance().getRefreshPrice2().getFee();
            }
        }
    }

    public boolean getHiPlus() {
        return hiPlus;
    }

    /**
     * Fetches the default and extra region lists. If the selected key isn't among the defaults,
     * the list is expanded so that the selected row is present. Errors are ignored, which leaves
     * whatever list was there before.
     */
    public void loadRegionOptions() {
        TextMatchRegionOptionHelper.getInstance().getOptionalCountrys(new BaseGetObjectCallback<TextMatchOptionalCountrysResponse>() {
            @Override
            public void onFetched(TextMatchOptionalCountrysResponse object) {
                if (object != null) {
                    if (!ListUtil.isEmpty(object.getMatchDefaultOptions())) {
                        // displayOptions is rebuilt only when defaults arrive, so an empty default
                        // list keeps the current rows.
                        defaultOptions = object.getMatchDefaultOptions();
                        displayOptions.clear();
                        displayOptions.addAll(defaultOptions);
                    }

                    if (!ListUtil.isEmpty(object.getMatchMoreOptions())) {
                        moreOptions = object.getMatchMoreOptions();
                        // The header, and with it the toggle, appears only when extra options
                        // exist.
                        recyclerAdapter.addHeaderView(headerView);
                    }
                    regionAdapter.notifyDataSetChanged();

                    // The expansion only matters for a selected key; an empty key needs no row
                    // shown.
                    String key = selectedOption.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        if (ListUtil.isEmpty(displayOptions)) {
                            return;
                        }

                        for (int i = 0; i < displayOptions.size(); i++) {
                            if (key.equals(((TextMatchCountryOption) displayOptions.get(i)).getKey())) {
                                // region exist in the default list
                                return;
                            }
                        }

                        // The key isn't in the defaults, so the list is expanded the same way as a
                        // "show more" click, with the buttons swapped to match.
                        if (ListUtil.isEmpty(moreOptions)) {
                            return;
                        }
                        displayOptions.addAll(moreOptions);
                        hideMoreButton.setVisibility(View.VISIBLE);
                        showMoreButton.setVisibility(View.GONE);

                        // Scans only the appended part, which starts at index
                        // defaultOptions.size().
                        for (int i = defaultOptions.size(); i < displayOptions.size(); i++) {
                            if (key.equals(((TextMatchCountryOption) displayOptions.get(i)).getKey())) {
                                // region exist in the more list
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * A null user counts as not HiPlus, which later clears any key in onResume.
     */
    public void bindData(OldUser user, TextMatchOption option, boolean isTextMatch) {
        selectedOption = new TextMatchOption(option);
        originalOption = new TextMatchOption(option);
        currentUser = user;
        hiPlus = user != null && user.getIsHiPlus();
        this.isTextMatch = isTextMatch;
    }

    /**
     * Unregisters in step with the registration in onStart; the isRegistered checks keep repeated
     * lifecycle calls from registering or unregistering twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, then chains a user fetch and a limit fetch. Success and error on
     * the limit both do the same work, so labels refresh even when the limit fetch fails.
     * getIsHiPlus is read straight from the fetched user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHiPlusStatusChange(SubscriptionChangedMessageEvent event) {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser object) {
                currentUser = object;
                hiPlus = currentUser.getIsHiPlus();

                TextMatchLimitHelper.getInstance().fetchLimit(new BaseGetObjectCallback<TextMatchTimeLimit>() {
                    @Override
                    public void onFetched(TextMatchTimeLimit object) {
                        if (!isVisible()) {
                            return;
                        }

                        if (!hiPlus) {
                            applyKey("");
                        }
                        refreshPriceLabels();
                    }

                    @Override
                    public void onError(String error) {
                        if (!isVisible()) {
                            return;
                        }

                        if (!hiPlus) {
                            applyKey("");
                        }
                        refreshPriceLabels();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without bindData there is nothing to show, so the views are left untouched.
        if (selectedOption == null) {
            return;
        }
        // A non-HiPlus user cannot hold a region, so any carried-over key is cleared and the
        // listener is told.
        if (!hiPlus) {
            applyKey("");
        }
        refreshPriceLabels();

        String key = selectedOption.getKey();
        if (!TextUtils.isEmpty(key)) {
            if (ListUtil.isEmpty(displayOptions)) {
                return;
            }

            // The matching displayOptions index is what gets passed to scrollToRegion.
            for (int i = 0; i < displayOptions.size(); i++) {
                if (key.equals(((TextMatchCountryOption) displayOptions.get(i)).getKey())) {
                    scrollToRegion(binding.recyclerView, layoutManager, i);
                    return;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_text_region_no_slide;
    }

    /**
     * Order matters here: the binding is needed by both init methods, and the header and adapter
     * must exist before loadRegionOptions, whose callback uses them.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogTextRegionNoSlideBinding.bind(view);

        initHeaderView();
        initRecyclerView();
        loadRegionOptions();

        StatisticUtils.event("TEXT_PREFER_COUNTRY_ENTER").track();
        StatisticUtils.event("TEXT_MATCH_REGION_OPTION_BTN").track();

        // On every touch, reports whether the list is scrolled to its top; it returns false so the
        // list still handles the gesture.
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isAtTop = !binding.recyclerView.canScrollVertically(-1);

                if (scrollListener != null) {
                    scrollListener.onAtTopChanged(isAtTop);
                }
                return false;
            }
        });

        binding.relativeLayout.setOnClickListener(view1 -> this.onHeaderResetClick(view1));

        binding.checkBox.setOnClickListener(view1 -> this.onWorldWideClick(view1));

        binding.fourthLayout.setOnClickListener(view1 -> this.onConfirmClick(view1));

        binding.actionButton.setOnClickListener(view1 -> this.onChangeClick(view1));

        binding.firstLayout.setOnClickListener(view1 -> this.onContactClick(view1));

        binding.thirdLayout.setOnClickListener(view1 -> this.onRegionalClick(view1));
    }


    /**
     * The cast requires the parent fragment to be a TextFilterDialog. The parent is always
     * dismissed, but the choice is reported only for HiPlus users.
     */
    public void confirmSelection() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        ((TextFilterDialog) getParentFragment()).dismissDialog();
        if (getHiPlus()) {
            if (listener != null) {
                listener.onOptionSelected(selectedOption);
            }
        }
    }

    /**
     * Opens the HiPlus screen with the source tag "hi_regional", the same call used when a
     * non-HiPlus user taps a row.
     */
    public void openRegionalSettings() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        ActivityUtil.startHiPlusActivity(getActivity(), "hi_regional", false);
    }

    public void openChatView() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

    }

    /**
     * Both branches follow the same rule. When the user can't pay or no listener is set, quick
     * recharge opens with the user's balance and the needed price, which is 0 when unknown.
     * Otherwise the parent is dismissed and selectedOption is reported.
     */
    public void changeRegion() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (isTextMatch) {
            StatisticUtils.event("TEXT_MATCH_REGION_OPTION_BTN2").track();
            if (!canAffordOption() || listener == null) {
                int price = 0;
                // price is left at 0 unless the user and the option's price are both known.
                if (currentUser != null && selectedOption != null && selectedOption.getPrice() != null) {
                    price = selectedOption.getPrice().getFee();
                }

                // Without a user there is no balance to pass, so nothing opens and the tap does
                // nothing.
                if (currentUser != null) {
                    ActivityUtil.openQuickRechargeForPurchase(getActivity(), AppConstant.EnterSource.text_match_change,
                            currentUser.getMoney(), price, "", StoreTip.common);
                }

                return;
            }

            ((TextFilterDialog) getParentFragment()).dismissDialog();
            listener.onOptionSelected(selectedOption);
        } else {
            if (!canAffordOption() || listener == null) {
                int price = 0;
                // The wall branch prices the recharge from the stored refresh price, not from the
                // option.
                if (WallLimitHelper.getInstance().getRefreshPrice2() != null) {
                    price = WallLimitHelper.getInstance().getRefreshPrice2().getFee();
                }

                if (currentUser != null) {
                    ActivityUtil.openQuickRechargeForPurchase(getActivity(), AppConstant.EnterSource.text_match_change,
                            currentUser.getMoney(), price, "", StoreTip.common);
                }

                return;
            }

            ((TextFilterDialog) getParentFragment()).dismissDialog();
            listener.onOptionSelected(selectedOption);

        }
    }

    /**
     * Each time the page becomes visible, the latest option is fetched; the views are refreshed
     * only while the view is visible, but selectedOption is replaced either way.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
                @Override
                public void onFetched(TextMatchOption object) {
                    // A copy of the fetched object replaces selectedOption, keeping the key the
                    // user has already chosen.
                    if (object == null) {
                        return;
                    }
                    TextMatchOption fetched = new TextMatchOption(object);
                    if (selectedOption != null) {
                        fetched.setKey(selectedOption.getKey());
                    }
                    selectedOption = fetched;
                    if (isVisible()) {
                        regionAdapter.notifyDataSetChanged();
                        refreshPriceLabels();
                    }
                }

                @Override
                public void onError(String error) {
                }
            });

        }
    }

    /**
     * Clears the region, which means worldwide, and updates the button and checkbox to match.
     */
    public void resetSelection() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        applyKey("");
        refreshPriceLabels();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setChatView(ChatContract.View chatView) {
        this.chatView = chatView;
    }

    public void setScrollListener(SlideGroupScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * shouldInterceptBack is asked on each back press; onOptionSelected is called after each key
     * change, confirmation or paid change.
     */
    public static interface Listener {
        boolean shouldInterceptBack();

        void onOptionSelected(TextMatchOption option);
    }

    /**
     * Receives whether the list is at its top on each touch.
     */
    public static interface SlideGroupScrollListener {
        void onAtTopChanged(boolean isAtTop);
    }

    /**
     * Binds rows from displayOptions, marking the one whose key equals selectedOption's key.
     */
    class TextMatchRegionSelectAdapter extends RecyclerView.Adapter<TextRegionDialog.TextMatchRegionViewHolder> {

        @Override
        public void onBindViewHolder(final TextRegionDialog.TextMatchRegionViewHolder holder, int position) {
            // Before bindData there is no selection to compare against, so the row keeps whatever
            // it showed.
            if (selectedOption == null) {
                return;
            }

            final TextMatchCountryOption option = (TextMatchCountryOption) displayOptions.get(position);
            // A row is checked only for a non-empty key equal to its own; an empty key therefore
            // leaves every row unchecked.
            final boolean isChecked = !TextUtils.isEmpty(selectedOption.getKey()) && selectedOption.getKey().equals(option.getKey());

            holder.checkBox.setChecked(isChecked);
            holder.checkBox.setEnabled(true);

            if (isChecked) {
                holder.nameText.setTextColor(ResourceUtil.getColor(R.color.orange));
            } else {
                holder.nameText.setTextColor(ResourceUtil.getColor(R.color.primaryText));
            }
            holder.nameText.setText(option.getLocalRegionName());

            try {
                // Posting waits for layout, so the checkbox width is measured. Example: a 1080px
                // screen, a 60px checkbox and 70dp at density 3 (210px) give a name width of 810.
                holder.checkBox.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted task may run after the fragment detaches, when there is no
                        // context to measure against.
                        if (getContext() == null) {
                            return;
                        }

                        int maxWidth = WindowUtil.getScreenWidth() - (holder.checkBox.getWidth()
                                + DensityUtil.dip2px(70.0F));
                        holder.nameText.setMaxWidth(maxWidth);
                    }
                });
            } catch (Exception e) {
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isDoubleClick()) {
                        return;
                    }

                    // Only HiPlus users can pick a region; others are sent to the HiPlus screen
                    // instead.
                    if (getHiPlus()) {
                        applyKey(option.getKey());
                        holder.checkBox.setChecked(!isChecked);
                        refreshPriceLabels();
                    } else {
                        ActivityUtil.startHiPlusActivity(getActivity(), "hi_regional", false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return displayOptions.size();
        }

        /**
         * Inflated against the parent without attaching, so the RecyclerView's layout params apply
         * to the row.
         */
        @Override
        public TextRegionDialog.TextMatchRegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_region_select_item, parent, false);
            return new TextRegionDialog.TextMatchRegionViewHolder(view);
        }
    }


}
