/*
 * Holds two string-to-string maps, one named biz and one named staff.
 */
package com.dorronor.waimaibiz.model;

import java.util.Map;

public class NoticeVoice {


    public Map<String, String> biz;
    public Map<String, String> staff;
}
