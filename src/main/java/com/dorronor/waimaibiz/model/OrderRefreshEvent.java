package com.dorronor.waimaibiz.model;

/**
 * EventBus event for a pushed order change: the order id, the kind of change and the push source.
 */
public class OrderRefreshEvent {
    private final String mMsg;
    private final int type;
    private final String from;

    public OrderRefreshEvent(String msg, int type, String from) {
        mMsg = msg;
        this.type = type;
        this.from = from;
    }

    public String getmMsg() {
        return mMsg;
    }

    public int getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }
}
