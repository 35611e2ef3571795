package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * The shop's withdrawal bank account.
 */
public class Bank implements Serializable {
    public String account_name;
    public String account_number;
    public String account_type;
}
