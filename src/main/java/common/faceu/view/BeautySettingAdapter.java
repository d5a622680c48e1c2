/*
 * ViewPager adapter that builds one page for each BeautyEnum constant. Every page inflates the
 * same layout and wires a 5-column grid RecyclerView to its own FilterItemAdapter. Position 0
 * holds stickers, 1 beauty and 2 filters, which matches the enum's declaration order, and each
 * page passes its own type code (3, 1 or 2) to setData. setData must run before any page is
 * instantiated, because instantiateItem dereferences allFilterConfig without a null check.
 * Refresh, select and new-mark calls reach only the page adapters that already exist, and item
 * events from every page are relayed through itemListener to the outer Listener.
 */
package common.faceu.view;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.BeautyEnum;
import common.faceu.data.FilterItem;
import common.faceu.data.FilterTypeConfig;
import common.faceu.data.response.UserFilterConfigResponse;

public class BeautySettingAdapter extends PagerAdapter {
    private RecyclerView beautyRecycler;
    private RecyclerView filterRecycler;
    private RecyclerView stickerRecycler;
    private FilterItemAdapter beautyAdapter;
    private FilterItemAdapter filterAdapter;
    private FilterItemAdapter stickerAdapter;
    private BeautyEnum[] beautyTypes;
    private boolean vipEnabled;
    private boolean showNewMark;
    private AllFilterConfig allFilterConfig;
    @Nullable
    private UserFilterConfigResponse userFilterConfig;
    private Listener listener;
    private StoryLikeSlideGroup slideGroup;
    /**
     * One relay object shared by all three page adapters; it drops events while no outer listener
     * is set.
     */
    private FilterItemAdapter.Listener itemListener = new FilterItemAdapter.Listener() {
        @Override
        public void onItemSelected(FilterItem filterItem) {
            if (listener != null) {
                listener.onItemSelected(filterItem);
            }
        }

        @Override
        public void onItemClick(FilterItem filterItem, int position) {
            if (listener != null) {
                listener.onItemClick(filterItem, position);
            }
        }
    };

    public BeautySettingAdapter(Listener listener, StoryLikeSlideGroup slideGroup) {
        this.listener = listener;
        beautyTypes = BeautyEnum.values();
        this.slideGroup = slideGroup;
    }

    @Override
    public int getCount() {
        // beautyTypes is assigned in the constructor, so the count is the number of BeautyEnum
        // constants, which is three.
        return beautyTypes == null ? 0 : beautyTypes.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated layout itself as the page key, so an identity
        // comparison is enough here.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
        // Inflated without attaching so that the next line adds it exactly once; the pager expects
        // instantiateItem to add the page to the container itself.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(2131558867, viewGroup, false);
        viewGroup.addView(layout);
        // Positions follow the BeautyEnum ordinals: 0 is sticker, 1 is beauty and 2 is filter. Any
        // other position gets an empty page with no adapter wired to it.
        switch (position) {
            case 1: {
                beautyRecycler = (RecyclerView) layout.findViewById(R.id.filterRecycler);
                // On every touch, tells the slide group whether the list is at its top (it cannot
                // scroll up any further). Returning false leaves the event for the RecyclerView to
                // handle as usual.
                beautyRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (slideGroup != null) {
                            boolean isAtTop = !beautyRecycler.canScrollVertically(-1);
                            slideGroup.setScrollAtTop(isAtTop);
                        }
                        return false;
                    }
                });
                // A new adapter is built each time this page is instantiated, and the field then
                // points to the newest one. vipEnabled and showNewMark come from values stored
                // earlier.
                beautyAdapter = new FilterItemAdapter(vipEnabled);
                beautyAdapter.setShowNewMark(showNewMark);
                beautyRecycler.setLayoutManager(new GridLayoutManager(viewGroup.getContext(), 5));
                beautyRecycler.setAdapter(beautyAdapter);
                beautyAdapter.setListener(itemListener);
                // Without a user config, the adapter receives null here along with type code 1 for
                // beauty.
                final FilterTypeConfig filterTypeConfig = userFilterConfig != null ? userFilterConfig.getBeautyUserConfig() : null;
                beautyAdapter.setData(allFilterConfig.getBeautyList(), filterTypeConfig, 1);
                break;
            }
            case 2: {
                filterRecycler = (RecyclerView) layout.findViewById(R.id.filterRecycler);
                filterRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (slideGroup != null) {
                            boolean isAtTop = !filterRecycler.canScrollVertically(-1);
                            slideGroup.setScrollAtTop(isAtTop);
                        }
                        return false;
                    }
                });
                filterAdapter = new FilterItemAdapter(vipEnabled);
                filterAdapter.setShowNewMark(showNewMark);
                filterRecycler.setLayoutManager(new GridLayoutManager(viewGroup.getContext(), 5));
                filterRecycler.setAdapter(filterAdapter);
                filterAdapter.setListener(itemListener);
                final FilterTypeConfig filterTypeConfig = userFilterConfig != null ? userFilterConfig.getFilterUserConfig() : null;
                // Type code 2 marks the filter list.
                filterAdapter.setData(allFilterConfig.getFilterList(), filterTypeConfig, 2);
                break;
            }
            case 0: {
                stickerRecycler = (RecyclerView) layout.findViewById(R.id.filterRecycler);
                stickerRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (slideGroup != null) {
                            boolean isAtTop = !stickerRecycler.canScrollVertically(-1);
                            slideGroup.setScrollAtTop(isAtTop);
                        }
                        return false;
                    }
                });
                stickerAdapter = new FilterItemAdapter(vipEnabled);
                stickerAdapter.setShowNewMark(showNewMark);
                stickerRecycler.setLayoutManager(new GridLayoutManager(viewGroup.getContext(), 5));
                stickerRecycler.setAdapter(stickerAdapter);
                stickerAdapter.setListener(itemListener);
                final FilterTypeConfig filterTypeConfig = userFilterConfig != null ? userFilterConfig.getStickerUserConfig() : null;
                // Type code 3 marks the sticker list.
                stickerAdapter.setData(allFilterConfig.getStickerList(), filterTypeConfig, 3);
                break;
            }
        }
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
        // The object is the layout returned by instantiateItem; the recycler and adapter fields
        // keep their references after the view is removed.
        viewGroup.removeView((View) object);
    }

    /**
     * Does nothing until the beauty page exists and setData has supplied a config. When reset is
     * true, resetBeauty runs before the list is reloaded.
     */
    public void refreshBeautyList(FilterTypeConfig filterTypeConfig, boolean reset) {
        if (beautyAdapter != null && allFilterConfig != null) {
            if (reset) {
                beautyAdapter.resetBeauty();
            }
            beautyAdapter.setData(allFilterConfig.getBeautyList(), filterTypeConfig, 1);
        }
    }

    public void refreshFilterList(FilterTypeConfig filterTypeConfig) {
        if (filterAdapter != null && allFilterConfig != null) {
            filterAdapter.setData(allFilterConfig.getFilterList(), filterTypeConfig, 2);
        }
    }

    public void refreshStickerList(FilterTypeConfig filterTypeConfig) {
        if (stickerAdapter != null && allFilterConfig != null) {
            stickerAdapter.setData(allFilterConfig.getStickerList(), filterTypeConfig, 3);
        }
    }

    /**
     * Unlike refreshFilterList, this clears the selection before reloading, and it requires
     * allFilterConfig to be set already.
     */
    public void resetFilterList(FilterTypeConfig filterTypeConfig) {
        if (filterAdapter != null) {
            filterAdapter.clearSelection(true);
            filterAdapter.setData(allFilterConfig.getFilterList(), filterTypeConfig, 2);
        }
    }

    /**
     * Reloads the beauty and filter pages with the given configs and clears the sticker selection
     * without reloading the sticker data.
     */
    public void refreshAll(FilterTypeConfig beautyTypeConfig, FilterTypeConfig filterUserConfig) {
        refreshBeautyList(beautyTypeConfig, true);
        resetFilterList(filterUserConfig);
        if (stickerAdapter != null) {
            stickerAdapter.clearSelection(true);
        }
    }

    /**
     * Example: position 1 before the beauty page exists returns the filter page's selection; if
     * that page is also missing, it returns the sticker page's selection. Position 0 without a
     * sticker adapter, or any position outside 0 to 2, returns null.
     */
    public FilterItem getSelectedItem(int position) {
        // A page whose adapter is not created yet falls through to the next one
        switch (position) {
            case 1: {
                if (beautyAdapter != null) {
                    return beautyAdapter.getSelectedItem();
                }
            }
            case 2: {
                if (filterAdapter != null) {
                    return filterAdapter.getSelectedItem();
                }
            }
            case 0: {
                if (stickerAdapter != null) {
                    return stickerAdapter.getSelectedItem();
                }
                break;
            }
        }
        return null;
    }

    /**
     * Null items are ignored; otherwise the same item goes to every existing page adapter,
     * whichever list it belongs to.
     */
    public void clearNewMark(FilterItem item) {
        if (item == null) {
            return;
        }
        if (beautyAdapter != null) {
            beautyAdapter.clearNewMark(item);
        }
        if (filterAdapter != null) {
            filterAdapter.clearNewMark(item);
        }
        if (stickerAdapter != null) {
            stickerAdapter.clearNewMark(item);
        }
    }

    /**
     * Each existing page adapter receives the same item together with its own recycler.
     */
    public void setSelectedItem(FilterItem filterItem) {
        if (beautyAdapter != null) {
            beautyAdapter.selectItem(beautyRecycler, filterItem);
        }
        if (filterAdapter != null) {
            filterAdapter.selectItem(filterRecycler, filterItem);
        }
        if (stickerAdapter != null) {
            stickerAdapter.selectItem(stickerRecycler, filterItem);
        }
    }

    /**
     * Only stores the values: it creates no pages and calls no notifyDataSetChanged, so pages
     * already built keep their old data until a refresh method runs or they are instantiated
     * again.
     */
    public void setData(AllFilterConfig allFilterConfig, UserFilterConfigResponse userFilterConfig, boolean vipEnabled) {
        this.allFilterConfig = allFilterConfig;
        this.userFilterConfig = userFilterConfig;
        this.vipEnabled = vipEnabled;
    }

    /**
     * Stored for pages created later and pushed at once to the page adapters already built.
     */
    public void setShowNewMark(boolean showNewMark) {
        this.showNewMark = showNewMark;
        if (beautyAdapter != null) {
            beautyAdapter.setShowNewMark(showNewMark);
        }
        if (filterAdapter != null) {
            filterAdapter.setShowNewMark(showNewMark);
        }
        if (stickerAdapter != null) {
            stickerAdapter.setShowNewMark(showNewMark);
        }
    }

    /**
     * Outer callbacks, fed through itemListener by whichever page raised the event.
     */
    public interface Listener {
        void onItemSelected(FilterItem filterItem);

        void onItemClick(FilterItem filterItem, int position);
    }
}
