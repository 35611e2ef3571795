/*
 * Carries one message or notice record as plain strings. Twelve fields are public and are read or
 * written directly, while the nine private ones are reached only through their getters and
 * setters. content and title are public yet also have accessors, so both routes touch the same
 * field. Flags such as is_read, closed and status are text, not booleans, so callers compare
 * strings.
 */
package com.dorronor.waimaibiz.model;

import java.io.Serializable;

public class MessageBean implements Serializable{

    /**
     * Public fields have no accessors; each starts null and holds whatever is assigned to it.
     */
    public String admin_name;
    public String closed;
    public String content;
    public String content_format;
    public String dateline_label;
    public String link;
    public String notice_id;
    public String shop_id;
    public String shop_logo;
    public String shop_title;
    public String status;
    public String title;


    /**
     * The private fields also start null. Each getter returns the stored string unchanged, with no
     * default or trimming.
     */
    private String can_id;
    private String clientip;
    private String dateline;
    private String is_read;
    private String message_id;
    private String order_id;
    private String order_link;
    private String type;
    private String uid;

    public String getCan_id() {
        return can_id;
    }

    public String getClientip() {
        return clientip;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_link() {
        return order_link;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setCan_id(String can_id) {
        this.can_id = can_id;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_link(String order_link) {
        this.order_link = order_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
