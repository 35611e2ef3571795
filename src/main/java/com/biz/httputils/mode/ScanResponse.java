/*
 * Serializable pair of strings, type and code, each null until assigned.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

public class ScanResponse implements Serializable {

    public String type;
    public String code;
}
