package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * Identity verification state of the shop; verify "1" means verified.
 */
public class Verify implements Serializable {
    public String verify;
    public String id_name;
    public String id_number;
    public String id_photo;
    public String shop_photo;
    public String verify_yyzz;
    public String verify_cy;
}
