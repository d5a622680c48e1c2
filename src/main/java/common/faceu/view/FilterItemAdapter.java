/*
 * Shows a row of filter, beauty or sticker items in a RecyclerView and tracks which one is
 * selected. setFilterData rebuilds the list with a default item first, restores saved values and
 * the selection from the type config, and reports the restored choice to the Listener. A click or
 * the selectItem helpers change the selection, move beauty items into the beautyItems list that
 * drives each row's progress ring, then notify the Listener and redraw. updateItemStatus refreshes
 * only the download icons of one row that is on screen.
 */
package common.faceu.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import common.faceu.data.FilterItem;
import common.faceu.data.FilterTypeConfig;
import common.faceu.data.FilterUserConfigItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ViewHolder> {
    /**
     * Does nothing when the item is not in the list or its row is off screen; that row gets the
     * current status the next time it is bound.
     */
    public void updateItemStatus(RecyclerView recyclerView, FilterItem item) {
        if (recyclerView == null || item == null) {
            return;
        }
        int position = items.indexOf(item);
        if (position < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        if(holder instanceof ViewHolder) {
            ViewHolder vholder = (ViewHolder)holder;
            vholder.updateDownloadStatus(item);
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets visibility, text and
     * images.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iconView;
        TextView nameText;
        View progressView;
        DonutProgress progress;
        View selectedMark;
        View vcpBadge;

        View downloadingIcon;
        View downloadedIcon;
        View downloadIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.progressView = itemView.findViewById(2131362467);
            this.progress = (DonutProgress) itemView.findViewById(2131362131);
            this.selectedMark = itemView.findViewById(2131364052);
            this.nameText = (TextView) itemView.findViewById(2131363419);
            this.vcpBadge = itemView.findViewById(2131362309);
            this.downloadedIcon = itemView.findViewById(2131362307);
            this.downloadIcon = itemView.findViewById(2131362306);
            this.downloadingIcon = itemView.findViewById(2131362958);
            this.iconView = (CircleImageView) itemView.findViewById(2131362308);
        }

        /**
         * Shows at most one of the three download icons, chosen from the item's status; rows whose
         * layout lacks the downloading icon are left alone.
         */
        public void updateDownloadStatus(FilterItem item) {
            if (downloadingIcon == null) {
                return;
            }

            // Beauty and filter items need no download
            if (item.isBeautyItem() || item.isFilterItem()) {
                // This also changes the item itself, so later reads of its status see 2.
                item.setDownloadStatus(2);
            }
            int status = item.getDownloadStatus();
            // Status 2 hides all three icons, 3 shows the downloaded icon, 1 shows the downloading
            // icon, and any other value shows the download icon.
            switch (status) {
                case 2:
                    downloadingIcon.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.GONE);
                    downloadedIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    downloadingIcon.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.GONE);
                    downloadedIcon.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    downloadingIcon.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.GONE);
                    downloadedIcon.setVisibility(View.GONE);
                    break;

                default:
                    downloadingIcon.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.VISIBLE);
                    downloadedIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Index 0 holds the default item that setFilterData adds ahead of the given list;
     * selectDefaultItem depends on that order.
     */
    private List items = new ArrayList();
    /**
     * Beauty items that carry a value, kept in the order they were last selected; rows in this
     * list show their value ring.
     */
    private List beautyItems = new ArrayList();
    private FilterItem selectedItem;
    /**
     * Set when setFilterData meets the item named "blurLevel"; selectDefaultItem and
     * restoreBlurItem fall back to it.
     */
    private  FilterItem blurItem;
    private Listener listener;
    private FilterTypeConfig typeConfig;

    private boolean vcpEnabled;
    /**
     * When true, special items can be selected even if vcpEnabled is false.
     */
    private boolean vcpSelectLocked;

    public FilterItemAdapter(boolean vcpEnabled) {
        this.vcpEnabled = vcpEnabled;
    }

    private void selectItem(FilterItem item, boolean notify) {
        // For example, a special item with vcpEnabled false and the lock off gives false, so the
        // selection stays the same.
        boolean canSelectVcp = vcpSelectLocked || !item.isVcpSpecial() || (item.isVcpSpecial() && vcpEnabled);
        if (canSelectVcp) {
            item.setShowNewMark(false);
            selectedItem = item;
            if (item.isBeautyItem()) {
                // Removing first and then adding moves an item that was already present to the end
                // without listing it twice.
                beautyItems.remove(item);
                beautyItems.add(item);

                // Choosing the default beauty item empties the list, so every value ring is
                // hidden.
                if (item.isDefaultItem()) {
                    beautyItems.clear();
                }
            }
        }

        // The Listener hears about the click even when the item was refused, but the rows are
        // redrawn only when the selection changed.
        if (notify) {
            if (listener != null) {
                listener.onItemSelected(item);
            }

            if (canSelectVcp) {
                notifyDataSetChanged();
            }
        }
    }

    public FilterItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FilterItem item = (FilterItem) items.get(position);
        final boolean isSelected = item.equals(this.selectedItem);
        holder.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // The ring counts in whole percent: a current value of 0.4 fills 40% of the ring.
        holder.progress.setMax(100);
        // The cast cuts off the fraction, so a value of 0.456 shows as 45.
        holder.progress.setProgress((int) (item.getCurrentValue() * 100));
        // The selected item shows its selection mark instead of a ring.
        holder.progress.setVisibility(!isSelected && beautyItems.contains(item) ? View.VISIBLE: View.GONE);

        // The default item always gets the same fixed icon and never shows the special badge.
        if (item.isDefaultItem()) {
            holder.iconView.setImageResource(2131230886);

            holder.downloadingIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.vcpBadge.setVisibility(View.GONE);
        } else {
            if (item.isVcpSpecial()) {
                holder.vcpBadge.setVisibility(View.VISIBLE);
            } else {
                holder.vcpBadge.setVisibility(View.GONE);
            }
            // 加载图标
            ImageUtils.getInstance().load(holder.iconView, item.getIconUrl());
            
        }
        holder.nameText.setText(item.getName());
        holder.nameText.setVisibility(item.isStickerItem() ? View.GONE : View.VISIBLE);
        // The new mark shows only on unselected items still flagged as new; selecting an item
        // clears the flag in selectItem.
        holder.progressView.setVisibility(isSelected || !item.isShowNewMark() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectItem(item, true);
            }
        });

        // Runs after the branch above, so the download icons end up set from the item's status,
        // the default item included.
        holder.updateDownloadStatus(item);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558683, parent, false);
        return new ViewHolder(view);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the previous items, beauty list and selection before building new ones.
     */
    public void setFilterData(List list, FilterTypeConfig typeConfig, int filterType) {
        this.typeConfig = typeConfig;
        this.items.clear();
        this.beautyItems.clear();
        this.selectedItem = null;
        if (!ListUtil.isEmpty(list)) {
            String lastSelect = "";
            Map configMap = new HashMap();
            // Maps each saved config entry by name; lastSelect stays empty unless some saved entry
            // has the same name as the last selection.
            if (typeConfig != null && typeConfig.getUserConfig() != null && !ListUtil.isEmpty(typeConfig.getUserConfig().getUserConfigItemList())) {
                for (FilterUserConfigItem item : typeConfig.getUserConfig().getUserConfigItemList()) {
                    String uniqueName = item.getName();
                    configMap.put(uniqueName, item);
                    if (!TextUtils.isEmpty(uniqueName) && uniqueName.equals(typeConfig.getUserConfig().getLastSelect())) {
                        lastSelect = typeConfig.getUserConfig().getLastSelect();
                    }
                }
            }
            for (Object element : list) {
                FilterItem item = (FilterItem) element;
                if ("blurLevel".equals(item.getUniqueName())) {
                    blurItem = item;
                }
                // Items without a saved entry get their selected value cleared.
                FilterUserConfigItem userConfigItem = (FilterUserConfigItem) configMap.get(item.getUniqueName());
                if (userConfigItem == null) {
                    item.setSelectValue(null);
                } else {
                    item.setSelectValue(userConfigItem.getValue());
                    // Filter type 1 can keep several items at once in the beauty list; any other
                    // type selects the item, and the last matching one wins.
                    if (1 == filterType) {
                        beautyItems.add(item);
                    } else {
                        this.selectedItem = item;
                    }
                }
                // A match with the saved last selection takes priority over items selected in the
                // step above.
                if (!TextUtils.isEmpty(lastSelect) && lastSelect.equals(item.getUniqueName())) {
                    this.selectedItem = item;
                }
            }
        }
        FilterItem defaultItem = FilterItem.constructDefault(filterType);
        if (selectedItem == null) {
            selectedItem = defaultItem;
        }
        // The Listener is called before the items are added, so it must not depend on this
        // adapter's list being filled.
        if (listener != null) {
            listener.onSelectionRestored(selectedItem, filterType);
        }
        this.items.add(defaultItem);
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only the selection and the blur value; it neither notifies the Listener nor redraws
     * the rows.
     */
    public void restoreBlurItem() {
        if (blurItem != null) {
            selectedItem = blurItem;
            blurItem.setSelectValue(blurItem.getDefaultValue());
        }
    }

    public void selectDefaultItem(boolean notify) {
        if (this.items.isEmpty()) {
            return;
        }
        FilterItem item = (FilterItem) this.items.get(0);
        if (item == null) {
            return;
        }

        // For beauty items, the default action selects blur rather than the default item.
        if (item.isBeautyItem() && blurItem != null) {
            item = blurItem;
        }
        selectItem(item, notify);
    }

    /**
     * Relies on the item's equals, so an equal item from another list also counts as present and
     * gets selected.
     */
    public void selectItemIfExists(FilterItem item) {
        if (item == null) return;

        int idx = items.indexOf(item);
        if (idx < 0) return;

        selectItem(item, true);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVcpSelectLocked(boolean locked) {
        this.vcpSelectLocked = locked;
    }

    /**
     * onSelectionRestored runs once for each setFilterData call; onItemSelected runs for each
     * selectItem call with notify set.
     */
    public interface Listener {
        void onItemSelected(FilterItem item);
        void onSelectionRestored(FilterItem item, int filterType);
    }
}
