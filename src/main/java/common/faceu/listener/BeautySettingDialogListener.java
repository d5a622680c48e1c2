/*
 * Bridges the beauty setting dialog to the discover screen. Item clicks and cleared item lists go
 * to the main view, while config reloads, updates and saves go to the presenter. The VIP guide
 * request picks one of two guides based on a stored preference flag.
 */
package common.faceu.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.SharedPrefUtils;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;
import common.faceu.data.response.UserFilterConfigResponse;
import common.faceu.view.BeautySettingDialog;

import java.util.List;
import java.util.Map;

public class BeautySettingDialogListener implements BeautySettingDialog.Listener {
    private DiscoverContract.MainView mainView;
    private DiscoverContract.Presenter presenter;

    public BeautySettingDialogListener(DiscoverContract.MainView mainView,
                                       DiscoverContract.Presenter presenter) {
        this.mainView = mainView;
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(FilterItem filterItem) {
        mainView.selectFilterItem(filterItem);
    }

    @Override
    public void onConfigChanged(AllFilterConfig allFilterConfig) {
        // The new config passed in is not used; the presenter reloads the config on its own
        // instead.
        presenter.reloadFilterConfig();
    }

    @Override
    public void onConfigUpdated(UserFilterConfigResponse userFilterConfigResponse,
                                Map<String, FilterItem> filterItemMap, boolean showBeautyDot,
                                boolean showFilterDot) {
        // Passes all four values through unchanged, including both dot flags.
        presenter.updateUserFilterConfig(userFilterConfigResponse, filterItemMap, showBeautyDot, showFilterDot);
    }

    @Override
    public void onBeautyCleared(List<FilterItem> filterItems) {
        mainView.applyFilterItems(filterItems);
    }

    @Override
    public void onSaved(UserFilterConfigResponse userFilterConfigResponse) {
        presenter.saveUserFilterConfig(userFilterConfigResponse);
    }

    @Override
    public void onVipGuide(String pageSource) {
        // Reads a stored boolean flag to decide which guide to show.
        if (SharedPrefUtils.getInstance().getBoolean("LAST_TIME_IS_VCP")) {
            // Assigning the main view to this type only compiles because MainView is a subtype of
            // DiscoverContract.View.
            DiscoverContract.View view = mainView;
            // Passes false as the first argument when the presenter is null, and otherwise
            // whatever isVcpUser reports.
            view.showVcpGuide(presenter != null && presenter.isVcpUser(), pageSource);
        } else {
            // Passes null as the second argument.
            mainView.showVipGuide(pageSource, null);
        }
    }
}
