package common.faceu.view;

import common.faceu.data.FilterItem;

import java.util.List;

/**
 * Events of {@link BeautyConfigSettingDialog}.
 */
public interface BeautyConfigListener {

    /**
     * The dialog was closed; the items are the ones it holds, to be saved.
     */
    void reportFilterConfig(List<FilterItem> userFilterConfigResponse);

    /**
     * An item was picked and is to be applied.
     */
    void showFilterItem(FilterItem filterItem);

    /**
     * A list of items is to be applied at once.
     */
    void showFilterItems(List<FilterItem> filterConfigList);

    /**
     * A VCP-only item was picked by a user without VCP.
     */
    void openVcpEnter(String vcpEnterType);
}
