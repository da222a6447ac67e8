// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: the configuration, kept as given.
package com.sromku.simple.fb;

public final class SimpleFacebookConfiguration {
    private final String appId;
    private final String namespace;
    private final Permission[] permissions;

    private SimpleFacebookConfiguration(Builder b) {
        appId = b.appId;
        namespace = b.namespace;
        permissions = b.permissions;
    }

    public String getAppId() {
        return appId;
    }

    public String getNamespace() {
        return namespace;
    }

    public Permission[] getPermissions() {
        return permissions == null ? new Permission[0] : permissions.clone();
    }

    public static class Builder {
        private String appId;
        private String namespace;
        private Permission[] permissions;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions == null ? null : permissions.clone();
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
