/*
 * Stand-in for com.telriren.sdk.liveness.model.config.ModelsConfig of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here.
 */
package com.telriren.sdk.liveness.model.config;

public class ModelsConfig {
    private final String hunterModelPath;
    private final String alignModelPath;
    private final String eyeStateModelPath;
    private final String headPoseModelPath;
    private final String pageantModelPath;

    private ModelsConfig(Builder builder) {
        this.hunterModelPath = builder.hunterModelPath;
        this.alignModelPath = builder.alignModelPath;
        this.eyeStateModelPath = builder.eyeStateModelPath;
        this.headPoseModelPath = builder.headPoseModelPath;
        this.pageantModelPath = builder.pageantModelPath;
    }

    public static class Builder {
        private String hunterModelPath;
        private String alignModelPath;
        private String eyeStateModelPath;
        private String headPoseModelPath;
        private String pageantModelPath;

        public Builder setHunterModelPath(String path) {
            this.hunterModelPath = path;
            return this;
        }

        public Builder setAlignModelPath(String path) {
            this.alignModelPath = path;
            return this;
        }

        public Builder setEyeStateModelPath(String path) {
            this.eyeStateModelPath = path;
            return this;
        }

        public Builder setHeadPoseModelPath(String path) {
            this.headPoseModelPath = path;
            return this;
        }

        public Builder setPageantModelPath(String path) {
            this.pageantModelPath = path;
            return this;
        }

        public ModelsConfig build() {
            return new ModelsConfig(this);
        }
    }
}
