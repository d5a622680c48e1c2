/*
 * Holds a single experiment group number for the whole process; only group 1 counts as treatment,
 * and the default value of 0 does not.
 */
package com.obtafen.android.app.helper;

public class VcpExperimentGroupHelper {
    private int group;

    private static class LazyHolder {
        private static final VcpExperimentGroupHelper instance = new VcpExperimentGroupHelper();
    }

    public static VcpExperimentGroupHelper getInstance() {
        return LazyHolder.instance;
    }

    public boolean isTreatmentGroup() {
        return group == 1;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
