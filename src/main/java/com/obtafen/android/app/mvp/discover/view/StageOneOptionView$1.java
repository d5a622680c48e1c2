package com.obtafen.android.app.mvp.discover.view;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.CountryFlagUtil;
import com.obtafen.android.app.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs once the country list is loaded. It rebuilds region names and flags from the option's
 * region list, then rebinds the view.
 */
class StageOneOptionView$1 implements CountryFlagUtil.FlagCallback {
    OldUser user;
    StageOneOptionView view;

    @Override
    public void onCountryListLoaded() {
        // Without a user nothing is rebuilt, and the option keeps its old lists.
        if (this.user == null) {
            return;
        }
        // Names and flags are filled in the same loop, so index i of each list refers to the same
        // region.
        List<String> regionNames = new ArrayList<>();
        List<Integer> regionFlags = new ArrayList<>();
        Iterator<String> iterator = this.view.option.getRegionList().iterator();

        while (iterator.hasNext()) {
            String nationCode = iterator.next();
            // Placeholder entry stands for the user's own country
            if ("my_country_code".equals(nationCode)) {
                nationCode = this.user.getNationCode();
            }

            regionNames.add(DeviceUtil.getCountryName(nationCode));
            regionFlags.add(CountryFlagUtil.getInstance().getFlagResId(nationCode));
        }

        this.view.option.setRegionNameList(regionNames);
        this.view.option.setRegionFlagList(regionFlags);
        // Rebinding redraws gender and fetches region data, which then redraws the region views.
        this.view.bindOption(this.view.option);
    }
}
