package com.dorronor.waimaibiz.model;

import com.biz.httputils.mode.PeiTime;

import java.io.Serializable;
import java.util.List;

/**
 * Business hours of the shop (biz/shop/shop/get_business); passed on to IBussTimeView whole.
 */
public class BussTimeMode implements Serializable {
    public String yy_status;
    public List<PeiTime> yy_peitime;
    public String yuyue_day;
}
