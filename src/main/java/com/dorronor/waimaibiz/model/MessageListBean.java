package com.dorronor.waimaibiz.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of shop messages.
 */
public class MessageListBean implements Serializable {
    public List<MessageBean> items;
}
