/*
 * Mutable holder for one segment's endpoints; VerifyCodeView fills and draws these.
 */
package com.dorronor.waimaibiz.widget;

public class Line {
    /**
     * 直线的起点坐标
     */
    public float startX, startY;
    /**
     * 直线的末点坐标
     */
    public float endX, endY;

}
