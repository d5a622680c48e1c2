/*
 * On success, copies the package-visible userTimes count into the fetched configs' free-trial
 * record and stores that record back on the configs. Errors are ignored.
 */
package com.obtafen.android.app.mvp.vcpstore;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPFreeTrial;

class VCPFreeTrialTimesCallback implements BaseGetObjectCallback<VCPConfigs> {
    int userTimes;

    @Override
    public void onFetched(VCPConfigs vcpConfigs) {
        VCPFreeTrial trial = vcpConfigs.getVcpFreeTrial();
        trial.setUserTimes(userTimes);
        vcpConfigs.setVcpFreeTrial(trial);

    }

    @Override
    public void onError(String message) {

    }
}
