package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Envelope of every HttpRequestUtil reply: error "0" is success, "101" an expired login; data is the flat Data object.
 */
public class BizResponse implements Serializable {
    public String error;
    public String message;
    public Data data;
}
