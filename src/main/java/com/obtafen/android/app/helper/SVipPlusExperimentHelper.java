/*
 * Holds an experiment group in a process-wide singleton; only group 1 counts as the variant, so
 * the default 0 before setExperimentGroup does not.
 */
package com.obtafen.android.app.helper;

public class SVipPlusExperimentHelper {

    public static SVipPlusExperimentHelper getInstance() {
        return LazyHolder.instance;
    }

    private int experimentGroup;

    public boolean isExperimentVariant() {
        return experimentGroup == 1;
    }

    public void setExperimentGroup(int experimentGroup) {
        this.experimentGroup = experimentGroup;
    }

    private static class LazyHolder {
        private static final SVipPlusExperimentHelper instance = new SVipPlusExperimentHelper();
    }
}
