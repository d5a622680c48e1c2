/*
 * Lets the user pick beauty effects grouped by config. initialize or setAllFilterConfigs stores
 * the configs. Once the view exists, refreshItems builds a menu of groups and fills the item row
 * with the chosen group's items. A tap on an item goes through onFilterItemClick, which updates
 * selection flags on the shared FilterItem objects and forwards the item. When the view is
 * destroyed, the listener receives every item across all groups with its final flags.
 */
package common.faceu.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.VcbStatusHelper;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bottom dialog listing the beauty, filter and sticker items of the given configs. A picked item
 * is marked selected and passed to the listener; closing the dialog reports every item it holds.
 */
public class BeautyConfigSettingDialog extends BaseDialog {
    private static final Logger logger = LoggerFactory.getLogger(BeautyConfigSettingDialog.class);

    /**
     * Holds references to the caller's AllFilterConfig objects, so selection changes made here are
     * visible in the caller's items too.
     */
    private final List<AllFilterConfig> configs = new ArrayList<>();
    private BeautyEffectSettingAdapter adapter;
    private RecyclerView menuRecycler;
    /**
     * Index into configs of the group whose items are shown; refreshItems clamps it.
     */
    private int selectedGroup;
    private BeautyConfigListener listener;
    private OldUser user;

    public void setBeautyConfigListener(BeautyConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Can run before the view exists. The configs are then only stored, and onViewCreated draws
     * them.
     */
    public void initialize(List<AllFilterConfig> allConfigs, OldUser user, String source) {
        this.user = user;
        logger.debug("initialize: source={}", source);
        setAllFilterConfigs(allConfigs);
    }

    public void setAllFilterConfigs(List<AllFilterConfig> allConfigs) {
        // Replaces rather than appends, and a null list leaves the dialog with no groups.
        configs.clear();
        if (allConfigs != null) {
            configs.addAll(allConfigs);
        }
        refreshItems();
    }

    /**
     * Marks the item selected among the items of its type and passes it to the listener. A VCP-only
     * item picked by a user without VCP is not applied; the listener is asked to open the VCP entry.
     */
    public void onFilterItemClick(FilterItem item) {
        if (item == null) {
            return;
        }
        // A user counts as VCP through either the user flag or the global VcbStatusHelper state,
        // so a null user can still pass.
        if (item.isVcpSpecial() && !isVcpUser()) {
            if (listener != null) {
                listener.openVcpEnter("vcp_beauty");
            }
            return;
        }
        // Scans every group, not only the visible one, so an item of the same type in another
        // group is deselected as well. Matching uses FilterItem.equals.
        for (FilterItem filterItem : getAllItems()) {
            if (filterItem.getType() == item.getType()) {
                filterItem.setSelect(filterItem.equals(item));
            }
        }
        // Set even if the item is not held in configs, so the forwarded item is always marked
        // selected.
        item.setSelect(true);
        if (listener != null) {
            listener.showFilterItem(item);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_beauty_config_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView itemRecycler = view.findViewById(R.id.beauty_config_item_recycler);
        itemRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new BeautyEffectSettingAdapter();
        // The adapter takes a Kotlin function, so the lambda must return Unit.INSTANCE.
        adapter.setOnItemClick(index -> {
            onFilterItemClick(adapter.getItem(index));
            return kotlin.Unit.INSTANCE;
        });
        itemRecycler.setAdapter(adapter);
        menuRecycler = view.findViewById(R.id.beauty_config_menu_recycler);
        menuRecycler.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        // Draws configs stored before the view existed, now that adapter and menuRecycler are set.
        refreshItems();
    }

    @Override
    public void onDestroyView() {
        // These views are gone after destruction; nulling them makes later refreshItems calls
        // return early.
        adapter = null;
        menuRecycler = null;
        super.onDestroyView();
        if (listener != null) {
            // Reports after the views are released; getAllItems reads only configs, so the report
            // is not affected.
            listener.reportFilterConfig(getAllItems());
        }
    }

    /**
     * The menu lists the groups; the item row shows the items of the selected group.
     */
    private void refreshItems() {
        // Before onViewCreated, or after onDestroyView, there is nothing to draw.
        if (adapter == null) {
            return;
        }
        // Resets the group when configs shrink. With group 2 selected and two groups now held, it
        // falls back to 0. With no groups, it stays 0.
        if (selectedGroup >= configs.size()) {
            selectedGroup = 0;
        }
        // A new menu adapter is built on each refresh, so it always reflects the current configs.
        BeautyConfigSettingAdapter menuAdapter = new BeautyConfigSettingAdapter();
        menuAdapter.addConfigs(configs);
        menuAdapter.setOnItemClick(index -> {
            // A menu tap changes only the group and redraws the item row; the menu itself is not
            // rebuilt.
            selectedGroup = index;
            showGroupItems();
            return kotlin.Unit.INSTANCE;
        });
        menuRecycler.setAdapter(menuAdapter);
        showGroupItems();
    }

    private void showGroupItems() {
        if (adapter == null) {
            return;
        }
        // Guards the get call, since index 0 of an empty list would throw.
        List<FilterItem> items = configs.isEmpty() ? new ArrayList<>() : getItems(configs.get(selectedGroup));
        // Stays 0 when no item is flagged, so the adapter is given the first position.
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) {
                selected = i;
                break;
            }
        }
        adapter.updateItems(items, selected);
    }

    /**
     * Concatenates the four lists in a fixed order (effect, beauty, filter, sticker), skipping
     * null lists. This order sets the row positions used by the item click handler.
     */
    private static List<FilterItem> getItems(AllFilterConfig config) {
        List<FilterItem> items = new ArrayList<>();
        if (config.getmEffectList() != null) {
            items.addAll(config.getmEffectList());
        }
        if (config.getBeautyList() != null) {
            items.addAll(config.getBeautyList());
        }
        if (config.getFilterList() != null) {
            items.addAll(config.getFilterList());
        }
        if (config.getStickerList() != null) {
            items.addAll(config.getStickerList());
        }
        return items;
    }

    private List<FilterItem> getAllItems() {
        List<FilterItem> items = new ArrayList<>();
        for (AllFilterConfig config : configs) {
            items.addAll(getItems(config));
        }
        return items;
    }

    private boolean isVcpUser() {
        return (user != null && user.isVcp()) || VcbStatusHelper.getInstance().getEnabled();
    }
}
