package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of biz/waimai/msg/getmsgitems: one page of chat messages.
 */
public class ContactMsgRespBean implements Serializable {
    public String error;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {
        public ArrayList<MessageItemBean> items;
    }
}
