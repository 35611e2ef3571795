package com.dorronor.waimaibiz.model;

import com.dorronor.waimaibiz.widget.ContactDialoguePage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the chat's phrase and send operations (biz/waimai/phrase/items, phrase/create, msg/send*):
 * error code, message, and for phrase/items the quick phrases.
 */
public class ContactResponseBean implements Serializable {
    public String error;
    public String message;
    public DataBean data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        public ArrayList<ContactDialoguePage.QuickText> items;
    }
}
