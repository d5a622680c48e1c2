/*
 * Reads the user from the launching intent, sums the received gifts by gift id, and turns those
 * totals into one page per group. The pager adapter makes a four-column grid for each page, and
 * the grid adapter fills each cell. The pages are built once in onCreate, so they read the account
 * config and the gift table as they are at that moment. Later changes to either show only when the
 * screen is created again.
 */
package com.obtafen.android.app.mvp.giftwall;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obtafen.android.R;
import com.obtafen.android.app.data.AccountConfig;
import com.obtafen.android.app.data.GiftWallGroup;
import com.obtafen.android.app.data.GiftWallGroupItem;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.ReceiveGift;
import com.obtafen.android.app.data.comparator.GiftWallGroupItemComparator;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivityGiftWallBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A user's gift wall: the gifts the user received, with how many of each, one tab per gift group
 * of the account config (a single tab of all gifts when there is no group). Opened with the
 * user as JSON in the extra WALL_USER.
 */
public class GiftWallActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(GiftWallActivity.class);

    /**
     * Grid span of every page: each gift cell takes one column, so a page of 9 gifts fills two
     * rows and one cell of a third.
     */
    private static final int COLUMNS = 4;

    private ActivityGiftWallBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGiftWallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // When no user comes back, the screen finishes before any title or page is set.
        NearbyCardUser user = GsonConverter.fromJson(getIntent().getStringExtra("WALL_USER"), NearbyCardUser.class);
        if (user == null) {
            logger.error("onCreate: no WALL_USER");
            finish();
            // Without this return, the code below would dereference the null user.
            return;
        }
        binding.titleView.setTitleText(user.getAvailableName());
        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // A null gift list leaves the totals empty, so every page ends up with no items.
        List<Page> pages = buildPages(user.getReceiveGiftList());
        binding.viewPager.setAdapter(new WallPagerAdapter(pages));
        // The tabs take their labels from the adapter's getPageTitle, one per Page.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // With one page (no groups, or exactly one group) the tab strip is hidden.
        binding.tabLayout.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Gifts unknown to GiftDataHelper are left out. Each page is sorted with the most received
     * first.
     */
    private List<Page> buildPages(List<ReceiveGift> receiveGifts) {
        // Maps a gift id to its total received. Entries with the same id add up: entries (7, 2)
        // and (7, 3) leave 7 -> 5.
        Map<Integer, Integer> numbers = new HashMap<>();
        if (receiveGifts != null) {
            for (ReceiveGift receiveGift : receiveGifts) {
                if (receiveGift == null) {
                    continue;
                }
                Integer number = numbers.get(receiveGift.getGiftId());
                // A missing key counts as 0, so the first entry starts the sum.
                numbers.put(receiveGift.getGiftId(), (number != null ? number : 0) + receiveGift.getNumber());
            }
        }

        List<Page> pages = new ArrayList<>();
        List<GiftWallGroup> groups = getGroups();
        if (groups.isEmpty()) {
            // Without groups, every received gift id becomes an item. They are in map order until
            // itemsOf sorts them.
            pages.add(new Page(getString(R.string.gift_wall_tab_all), itemsOf(new ArrayList<>(numbers.keySet()), numbers)));
        } else {
            for (GiftWallGroup group : groups) {
                // A group lists the ids it shows. An id listed there but never received is dropped
                // by itemsOf. An id received but in no group appears on no page, and an id listed
                // by two groups appears on both.
                pages.add(new Page(group.getTitle(), itemsOf(group.getGiftIds(), numbers)));
            }
        }
        return pages;
    }

    /**
     * Keeps an id only when it is non-null, its received total is above zero and GiftDataHelper
     * knows its gift. A null id list gives an empty page.
     */
    private List<GiftWallGroupItem> itemsOf(List<Integer> giftIds, Map<Integer, Integer> numbers) {
        List<GiftWallGroupItem> items = new ArrayList<>();
        if (giftIds == null) {
            return items;
        }
        for (Integer giftId : giftIds) {
            Integer number = giftId != null ? numbers.get(giftId) : null;
            Gift gift = giftId != null ? GiftDataHelper.getInstance().getGiftById(giftId) : null;
            // A total of zero or less hides the gift; for example, entries of 3 and -3 sum to 0.
            if (number == null || number <= 0 || gift == null) {
                continue;
            }
            items.add(new GiftWallGroupItem(gift, number));
        }
        // Sorting runs after filtering, so the comparator sees only items with a gift and a
        // positive number.
        Collections.sort(items, new GiftWallGroupItemComparator());
        return items;
    }

    /**
     * Null entries of the config list are dropped. Missing account info, a missing config or a
     * missing list each give an empty list, which buildPages turns into the single all-gifts tab.
     */
    private List<GiftWallGroup> getGroups() {
        List<GiftWallGroup> groups = new ArrayList<>();
        GetAccountInfoResponse accountInfo = AccountInfoHelper.getInstance().getAccountInfoResponse();
        AccountConfig config = accountInfo != null ? accountInfo.getAccountConfig() : null;
        if (config != null && config.getGiftWallGroupList() != null) {
            for (GiftWallGroup group : config.getGiftWallGroupList()) {
                if (group != null) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /**
     * A tab's title and its grid's items. They are built once and not changed afterwards, so the
     * adapters hold the list directly.
     */
    private static class Page {
        final String title;
        final List<GiftWallGroupItem> items;

        Page(String title, List<GiftWallGroupItem> items) {
            this.title = title;
            this.items = items;
        }
    }

    /**
     * Each page view is the RecyclerView itself, so isViewFromObject compares by identity and
     * destroyItem removes that same view.
     */
    private static class WallPagerAdapter extends PagerAdapter {
        private final List<Page> pages;

        WallPagerAdapter(List<Page> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).title;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new grid and adapter are made on each call. Pages the pager has destroyed are
            // built again here over the same items.
            RecyclerView grid = new RecyclerView(container.getContext());
            grid.setLayoutManager(new GridLayoutManager(container.getContext(), COLUMNS));
            grid.setAdapter(new WallGiftAdapter(pages.get(position).items));
            // The grid must be added to the container here; the pager only keeps the returned
            // object.
            container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * A cell: the gift's icon, its name and "x" with how many were received.
     */
    private static class WallGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<GiftWallGroupItem> items;

        WallGiftAdapter(List<GiftWallGroupItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Sizes are in dp, scaled by the screen density: at density 2.0 the padding is 16 px
            // and the icon 112 px.
            float density = parent.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (8 * density);
            cell.setPadding(padding, padding, padding, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (56 * density);
            ImageView icon = new ImageView(parent.getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // onBindViewHolder finds the children by position (icon 0, title 1, number 2), so this
            // add order must stay in step with it.
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            cell.addView(title);
            TextView number = new TextView(parent.getContext());
            number.setGravity(Gravity.CENTER);
            cell.addView(number);
            // An anonymous holder is enough, because binding reads the views through the cell's
            // children instead of holder fields.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GiftWallGroupItem item = items.get(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            ImageView icon = (ImageView) cell.getChildAt(0);
            // Cells are reused, so each bind starts a load for this item's icon, and Glide drops
            // the earlier request for the same view.
            Glide.with(icon).load(item.getGift().getIcon()).into(icon);
            ((TextView) cell.getChildAt(1)).setText(item.getGift().getTitle());
            ((TextView) cell.getChildAt(2)).setText(String.format("x%1$s", item.getNumber()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
