/*
 * Holds four agreement texts or links of the app. All four can be set, but only privacy_protocol
 * has a getter, so the other three can be written but not read through this class.
 */
package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * Agreement links of the app (magic/privacy).
 */
public class ProtocolModel implements Serializable {
    private String privacy_policy;
    private String privacy_protocol;
    private String privacy_protocol_content;
    private String protocol;

    /**
     * The only reader, and it returns null until setPrivacy_protocol has been called.
     */
    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public void setPrivacy_protocol(String privacy_protocol) {
        this.privacy_protocol = privacy_protocol;
    }

    public void setPrivacy_protocol_content(String privacy_protocol_content) {
        this.privacy_protocol_content = privacy_protocol_content;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
