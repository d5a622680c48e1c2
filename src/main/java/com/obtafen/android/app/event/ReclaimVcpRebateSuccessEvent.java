/*
 * Bundles a VCPConfigs and an OldUser passed to the constructor and returns both through getters
 * exactly as given; neither is checked for null.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;

public class ReclaimVcpRebateSuccessEvent {
    private VCPConfigs configs;
    private OldUser user;
    public ReclaimVcpRebateSuccessEvent(VCPConfigs configs,OldUser user) {
        this.configs = configs;
        this.user = user;
    }

    public OldUser getUser() {
        return user;
    }

    public VCPConfigs getConfigs() {
        return configs;
    }
}
