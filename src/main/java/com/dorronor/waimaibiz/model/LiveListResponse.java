package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of biz/live/index/index: the shop's live shows and the service phone, at top level.
 */
public class LiveListResponse implements Serializable {
    public String error;
    public String message;
    public String kefu_phone;
    public ArrayList<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String name;
        public String logo;
        public String status_label;
        public String startTime;
        public String endTime;
        public String dateline;
        public String anchorName;
        public String anchorWechat;
        public String live_link;
        public String qrcode_url;
    }
}
