// Stand-in for FastBLE's BleScanRuleConfig (FastBLE, not served): which device a scan looks for, and how long it scans
// (the library's default time-out: the app sets none).
package com.clj.fastble.scan;

import com.clj.fastble.BleManager;

public class BleScanRuleConfig {
    private String deviceMac;
    private boolean autoConnect;
    private long scanTimeOut = BleManager.DEFAULT_SCAN_TIME;

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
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
