package com.dorronor.waimaibiz.model;

/**
 * EventBus event asking a screen to reload; mMsg names what changed.
 */
public class RefreshEvent {
    private final String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
