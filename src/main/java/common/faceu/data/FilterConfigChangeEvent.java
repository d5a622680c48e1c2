package common.faceu.data;

/**
 * EventBus event: a filter item's configuration changed (e.g. its resource finished downloading).
 */
public class FilterConfigChangeEvent {

    private final FilterItem filterItem;

    public FilterConfigChangeEvent(FilterItem filterItem) {
        this.filterItem = filterItem;
    }

    public FilterItem getFilterItem() {
        return filterItem;
    }
}
