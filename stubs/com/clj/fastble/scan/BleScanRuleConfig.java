// Stand-in for FastBLE's BleScanRuleConfig (FastBLE, not served): which device a scan looks for.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String deviceMac;
    private boolean autoConnect;

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public static class Builder {
        private String deviceMac;
        private boolean autoConnect;

        public Builder setDeviceMac(String mac) {
            this.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.deviceMac = deviceMac;
            config.autoConnect = autoConnect;
            return config;
        }
    }
}
