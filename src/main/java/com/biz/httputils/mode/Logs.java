/*
 * Plain holder; each field stays the server's raw string, unparsed.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * One money-log row.
 */
public class Logs implements Serializable {
    public String money;
    public String dateline;
    public String intro;
}
