package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * One chat message row; content.msg_type "3" is voice, "2" an image, else text.
 */
public class MessageItemBean implements Serializable {
    public String msg_id;
    public String type;
    public String headimg;
    public String dateline_label;
    public Content content;

    public static class Content implements Serializable {
        public String content;
        public String msg_type;
        public String voice_length;
    }
}
