/*
 * Stand-in for com.telriren.sdk.liveness.model.config.DetectorConfig of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here.
 */
package com.telriren.sdk.liveness.model.config;

public class DetectorConfig {
    private final String licenseContent;
    private final ModelsConfig modelsConfig;

    private DetectorConfig(String licenseContent, ModelsConfig modelsConfig) {
        this.licenseContent = licenseContent;
        this.modelsConfig = modelsConfig;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    public ModelsConfig getModelsConfig() {
        return modelsConfig;
    }

    public static class Builder {
        private String licenseContent;
        private ModelsConfig modelsConfig;

        public Builder setLicenseContent(String licenseContent) {
            this.licenseContent = licenseContent;
            return this;
        }

        public Builder setModelsConfig(ModelsConfig modelsConfig) {
            this.modelsConfig = modelsConfig;
            return this;
        }

        public DetectorConfig build() {
            return new DetectorConfig(licenseContent, modelsConfig);
        }
    }
}
