// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: the configuration, built and set but never used.
package com.sromku.simple.fb;

public final class SimpleFacebookConfiguration {

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNamespace(String namespace) {
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration();
        }
    }
}
