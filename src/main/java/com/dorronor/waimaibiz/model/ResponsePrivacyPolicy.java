/*
 * Wraps a privacy response: error, status and message strings plus a data block with icp and three
 * policy texts.
 */
package com.dorronor.waimaibiz.model;

import java.io.Serializable;

public class ResponsePrivacyPolicy implements Serializable {
    public String error;
    public String status;
    public String message;
    public PrivacyPolicyData data;

    public class PrivacyPolicyData {
        /**
         * Each new instance starts at 2 and keeps it unless overwritten.
         */
        public int audit = 2;
        public String icp;
        public String privacy_policy;
        public String privacy_protocol;
        public String protocol;
    }
}
