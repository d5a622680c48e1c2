/*
 * Forwards events from the beauty config dialog to the discover screen: filter reports go to the
 * presenter, while display and pairing requests go straight to the main view.
 */
package common.faceu.view

import com.obtafen.android.app.mvp.discover.DiscoverContract
import common.faceu.data.FilterItem
import common.faceu.data.response.FilterItemToService

class BeautyConfigDialogListener(
    private val mMainView: DiscoverContract.MainView,
    private val mPresenter: DiscoverContract.Presenter
) : BeautyConfigListener {
    /**
     * Copies each non-default item into a FilterItemToService, so for three items with one default
     * the presenter gets the full list of three plus a report list of two; an empty input gives
     * two empty lists.
     */
    override fun reportFilterConfig(userFilterConfigResponse: List<FilterItem>) {
        val filterConfigList = mutableListOf<FilterItemToService>()

        userFilterConfigResponse.forEach {
            // 只需要上报普通滤镜，默认滤镜不上报
            if (!it.isDefaultItem) {
                filterConfigList.add(
                    FilterItemToService(
                        uniqueName = it.uniqueName,
                        currentValue = it.currentValue,
                        type = it.type,
                        isDefaultItem = it.isDefaultItem,
                        isSelect = it.isSelect
                    )
                )
            }
        }

        mPresenter.applyFilterList(userFilterConfigResponse, filterConfigList)
    }

    override fun showFilterItem(filterItem: FilterItem) {
        mMainView.showFilterItem(filterItem)
    }

    override fun showFilterItems(filterConfigList: MutableList<FilterItem>?) {
        mMainView.showFilterItems(filterConfigList)
    }

    override fun openVcpEnter(vcpEnterType: String) {
        mMainView.showPair(vcpEnterType, null)
    }
}
