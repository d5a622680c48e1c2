/*
 * Builds a two-tab gift grid. The constructor inflates one table per tab into the tab container.
 * Each table holds a ViewPager2 whose GiftPagerAdapter cuts the tab's list into pages of eight,
 * and each page is a four-column RecyclerView driven by a CellAdapter. Tab changes come from the
 * TabLayout listener, setSelectTab and setShowTabSets, and all of them go through showTable, which
 * records currentPosition and shows only that table. updateGifts and refreshCoupons feed the pager
 * adapters, and a cell click travels from CellHolder through onCellClick to the registered
 * listener, with placeholders dropped on the way.
 */
package com.obtafen.android.app.mvp.sendGift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.data.GiftInfo;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftCouponModel;
import com.obtafen.android.databinding.ItemGiftViewBinding;
import com.obtafen.android.databinding.ViewGiftTabBinding;
import com.obtafen.android.databinding.ViewGiftTableBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The gift panel's body: a tab per kind (0 the gifts, 1 the gift packages, the second tab only
 * when shown), each a set of swiped pages of up to eight cells with a line indicator.
 */
public class GiftTabView extends FrameLayout {

    /**
     * Tab indices; they index tabs, tables and adapters alike, since the constructor builds the
     * tables in this same order.
     */
    public static final int TAB_LIST = 0;
    public static final int TAB_SETS = 1;

    /**
     * Four columns with a PAGE_SIZE of eight gives each page two full rows.
     */
    private static final int COLUMNS = 4;
    private static final int PAGE_SIZE = 8;

    private final ViewGiftTabBinding binding;
    /**
     * tables and adapters are filled in step in the constructor, so the same index names the same
     * tab in both lists.
     */
    private final List<ViewGiftTableBinding> tables = new ArrayList<>();
    private final List<GiftPagerAdapter> adapters = new ArrayList<>();
    /**
     * Both tabs are created up front, but only the list tab is added to the TabLayout at first;
     * setShowTabSets attaches and detaches the sets tab.
     */
    private final TabLayout.Tab[] tabs = new TabLayout.Tab[2];

    private OnItemClickListener onItemClickListener;
    /**
     * Mirrors whether tabs[TAB_SETS] is currently in the TabLayout; setShowTabSets uses it to skip
     * repeated calls.
     */
    private boolean showTabSets;
    /**
     * Index of the visible table, set only by showTable.
     */
    private int currentPosition;

    public GiftTabView(@NonNull Context context) {
        this(context, null);
    }

    public GiftTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_gift_tab, this, true);
        binding = ViewGiftTabBinding.bind(root);
        // One table per tab index, built in the order 0 then 1.
        for (int i = 0; i < 2; i++) {
            // Inflated with attachToRoot false and added by hand below, so the binding wraps the
            // table view itself.
            View tableView = LayoutInflater.from(context).inflate(R.layout.view_gift_table, binding.tabContainer, false);
            final ViewGiftTableBinding table = ViewGiftTableBinding.bind(tableView);
            GiftPagerAdapter adapter = new GiftPagerAdapter();
            table.pager.setAdapter(adapter);
            // Keeps the line indicator on the page the user swiped to; updateGifts sets its count.
            table.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    table.lineIndicator.setCurrent(position);
                }
            });
            binding.tabContainer.addView(tableView);
            tables.add(table);
            adapters.add(adapter);
        }
        tabs[TAB_LIST] = binding.tabLayout.newTab().setText(R.string.gift_tab_list);
        tabs[TAB_SETS] = binding.tabLayout.newTab().setText(R.string.gift_tab_sets);
        // Added as selected; the sets tab stays out until setShowTabSets(true).
        binding.tabLayout.addTab(tabs[TAB_LIST], true);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab other than the sets tab maps to the list table.
                showTable(tab == tabs[TAB_SETS] ? TAB_SETS : TAB_LIST);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener was registered after the first tab was selected, so it never saw that
        // selection; this call makes the list table visible and hides the sets table.
        showTable(TAB_LIST);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Adds or removes the gift packages tab. Removing it while selected goes back to the gifts.
     */
    public void setShowTabSets(boolean show) {
        // A repeated call with the same value returns here, so the sets tab is never added twice.
        if (show == showTabSets) {
            return;
        }
        showTabSets = show;
        if (show) {
            // Added unselected, so the current table stays shown.
            binding.tabLayout.addTab(tabs[TAB_SETS], false);
        } else {
            binding.tabLayout.removeTab(tabs[TAB_SETS]);
            // Falls back to the list table whether or not the sets tab was the selected one.
            showTable(TAB_LIST);
        }
    }

    /**
     * A position whose tab is not shown is ignored.
     */
    public void setSelectTab(int position) {
        // Checked first so that tabs[TAB_SETS], which is detached while hidden, is never selected;
        // for example, setSelectTab(1) with the sets tab hidden does nothing.
        if (position == TAB_SETS && !showTabSets) {
            return;
        }
        // Any other index returns before tabs[position] is read, so an out-of-range value cannot
        // throw.
        if (position != TAB_LIST && position != TAB_SETS) {
            return;
        }
        tabs[position].select();
        // showTable is also called directly, so the table is set even when the listener does not
        // call it, as when the tab was already selected.
        showTable(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void showListRedDot(boolean show) {
        showRedDot(tabs[TAB_LIST], show);
    }

    public void showSetsRedDot(boolean show) {
        showRedDot(tabs[TAB_SETS], show);
    }

    /**
     * Shows displayList: index 0 on the gifts tab, index 1 on the packages tab. originList is
     * the full catalogue, not shown here.
     */
    public void updateGifts(List<List<GiftInfo>> originList, List<List<GiftInfo>> displayList) {
        // Each tab takes its list by index; a null displayList, or one with fewer than two
        // entries, empties the tabs it lacks.
        for (int i = 0; i < adapters.size(); i++) {
            List<GiftInfo> infos = displayList != null && i < displayList.size() ? displayList.get(i) : null;
            adapters.get(i).setItems(infos != null ? infos : Collections.<GiftInfo>emptyList());
            // The indicator count is the page count; for example, 13 items give (13 + 7) / 8 = 2
            // pages.
            tables.get(i).lineIndicator.setCount(adapters.get(i).getItemCount());
            // Re-syncs the indicator with the pager's current page, because a new count may not
            // raise onPageSelected.
            tables.get(i).lineIndicator.setCurrent(tables.get(i).pager.getCurrentItem());
        }
    }

    /**
     * Takes the current coupons onto the shown gifts and redraws their prices.
     */
    public void refreshCoupons() {
        // For each Gift item, rewrites the coupon from GiftCouponModel and recomputes its GiftInfo
        // in place. Items that are not a Gift are left as they are, and notifyDataSetChanged then
        // rebinds the pages.
        for (GiftPagerAdapter adapter : adapters) {
            for (GiftInfo info : adapter.items) {
                if (info.getItem() instanceof Gift) {
                    Gift gift = (Gift) info.getItem();
                    gift.setCouponTicket(GiftCouponModel.INSTANCE.findCoupon(gift.getId()));
                    GiftInfo.updateGiftInfo(gift, info);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the listener and the shown gifts.
     */
    public void release() {
        // With the listener cleared, a click on a cell still on screen goes nowhere, because
        // onCellClick returns on null.
        onItemClickListener = null;
        for (GiftPagerAdapter adapter : adapters) {
            // Each pager then reports zero pages.
            adapter.setItems(Collections.<GiftInfo>emptyList());
        }
    }

    private void showTable(int position) {
        currentPosition = position;
        // Every table except the chosen one is GONE, so the tables share the container without
        // overlapping.
        for (int i = 0; i < tables.size(); i++) {
            tables.get(i).getRoot().setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    private void showRedDot(TabLayout.Tab tab, boolean show) {
        if (show) {
            // getOrCreateBadge reuses an existing badge, so repeated true calls keep a single
            // badge; false removes it entirely.
            tab.getOrCreateBadge().setVisible(true);
        } else {
            tab.removeBadge();
        }
    }

    private void onCellClick(View view, int position, GiftInfo info) {
        // Placeholders pad the last page and are invisible, and their clicks are dropped here as
        // well.
        if (info == null || info.isPlaceholder() || onItemClickListener == null) {
            return;
        }
        onItemClickListener.onItemClick(view, position, info);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, GiftInfo info);
    }

    /**
     * One page per eight items; the last page is filled up with placeholders so the grid keeps
     * its shape.
     */
    private class GiftPagerAdapter extends RecyclerView.Adapter<PageHolder> {

        /**
         * The whole tab list; pages are views over it, cut out in onBindViewHolder.
         */
        private final List<GiftInfo> items = new ArrayList<>();

        void setItems(List<GiftInfo> newItems) {
            // The list is refilled from newItems, so later changes to the caller's list do not
            // reach the adapter.
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is a plain RecyclerView created in code to fill the pager page, and
            // PageHolder gives it its own CellAdapter.
            RecyclerView grid = new RecyclerView(parent.getContext());
            grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grid.setLayoutManager(new GridLayoutManager(parent.getContext(), COLUMNS));
            grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
            return new PageHolder(grid);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // For 13 items, page 0 takes items 0 to 7, and page 1 takes items 8 to 12 and gets
            // three placeholders to reach eight cells.
            int start = position * PAGE_SIZE;
            // Copied into a new list so that the placeholders are never added to items.
            List<GiftInfo> page = new ArrayList<>(items.subList(start, Math.min(items.size(), start + PAGE_SIZE)));
            while (page.size() < PAGE_SIZE) {
                page.add(GiftInfo.getPlaceholder());
            }
            // start is passed on so each cell reports its position in the whole tab list rather
            // than within the page.
            holder.cellAdapter.setCells(page, start);
        }

        @Override
        public int getItemCount() {
            // Ceiling division: 0 items give 0 pages, 8 give 1, and 9 give 2.
            return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }
    }

    private class PageHolder extends RecyclerView.ViewHolder {
        /**
         * One cell adapter per page holder, reused when the pager recycles the holder for another
         * page.
         */
        final CellAdapter cellAdapter = new CellAdapter();

        PageHolder(RecyclerView grid) {
            super(grid);
            grid.setAdapter(cellAdapter);
        }
    }

    private class CellAdapter extends RecyclerView.Adapter<CellHolder> {
        private final List<GiftInfo> cells = new ArrayList<>();
        /**
         * Index of the page's first cell in the tab's whole list; it is added to each cell
         * position for clicks.
         */
        private int offset;

        void setCells(List<GiftInfo> newCells, int offset) {
            cells.clear();
            cells.addAll(newCells);
            this.offset = offset;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_view, parent, false);
            return new CellHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CellHolder holder, int position) {
            // For example, the second cell on page 1 reports 8 + 1 = 9.
            holder.bind(cells.get(position), offset + position);
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }

    /**
     * imageOne the gift icon, imageTwo the gem before the price, imageThree the new-gift dot,
     * textOne the title, textTwo the price or owned count, textThree the label.
     */
    private class CellHolder extends RecyclerView.ViewHolder {
        private final ItemGiftViewBinding cell;

        CellHolder(View view) {
            super(view);
            cell = ItemGiftViewBinding.bind(view);
        }

        void bind(final GiftInfo info, final int position) {
            if (info.isPlaceholder()) {
                // INVISIBLE rather than GONE, so the placeholder still takes its grid slot; the
                // click listener is cleared because holders are recycled.
                cell.getRoot().setVisibility(View.INVISIBLE);
                cell.getRoot().setOnClickListener(null);
                return;
            }
            cell.getRoot().setVisibility(View.VISIBLE);
            // Every bound field is set or hidden on each bind, since a recycled holder still
            // carries the previous gift's state.
            Glide.with(cell.imageOne).load(info.getIcon()).into(cell.imageOne);
            cell.textOne.setText(info.getTitle());
            cell.textTwo.setText(info.getSubtitle());
            cell.imageTwo.setVisibility(info.isShowGem() ? View.VISIBLE : View.GONE);
            cell.imageThree.setVisibility(info.isShowRedDot() ? View.VISIBLE : View.GONE);
            String label = info.getLabel();
            // The label shows only when it is non-empty, but its text is always set so a recycled
            // cell never keeps an old label.
            cell.textThree.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            cell.textThree.setText(label);
            // The listener captures this bind's info and position, and the next bind replaces it.
            cell.getRoot().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(v, position, info);
                }
            });
        }
    }
}
