/*
 * Broad serializable list-row model whose public fields cover order, product, comment, refund and
 * message values. Almost every scalar is a String; the exceptions are isExtend, a boolean that
 * starts false, and refundPrice, a double that starts at 0.0. It imports RefundInfo from Data, so
 * Data and Item reference each other through Data.items and Item.refund_info. The only behavior is
 * equals, which checks a fixed subset of fields and writes each comparison to the Android log
 * before returning.
 */
package com.biz.httputils.mode;

import android.util.Log;

import com.biz.httputils.mode.Data.RefundInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Item implements Serializable {

    public String status;
    public String dateline;
    public String content;
    public String reply;
    public String reply_time;
    public String thirdlog_url;
    /**
     * Not part of equals, so changing it never affects whether two items compare equal.
     */
    public boolean isExtend = false;
    public String orderby;
    public String order_id;
    public String online_pay;
    public String p_order_id;
    public String refund_status;
    public List<Childrens> childrens;
    public String img;
    public String is_onsale;
    public String spec_name;
    public String unit;
    public String is_tuijian;
    public String plat_id;
    public String title;
    public String intro;
    public String uid;
    public String msg_id;
    public String photo;
    public String nickname;
    public String tip;
    public String pay_status;
    public String pei_type;
    public String order_status;
    //用户评论使用的属性
    public String score;
    public String cate_id;
    public String cate_name;
    public List<ProductInfo> product;  //订单商品信息
    public String shop_amount;
    public String product_id;
    public Comment comment_info;   //评论
    /**
     * Typed Comment like comment_info, and the only non-String field that equals compares.
     */
    public Comment staff;
    public String order_status_label;

    public String pid;
    public String price;     //价格
    public String is_new;
    public String yuji_price;
    public String freight;
    public String spec_id;
    public String mobile;

    public String desk;
    public String is_must;
    public String money; //金额
    public HashMap<String, String> show_btn;
    public String hongbao;
    public String juli;
    public String sale_count;     //销售量

    public String is_read;
    public String from;
    public String package_price;
    public String amount;
    public String order_sn;

    public String manadd;
    public String addr;
    public String order_youhui;

    public String log_id;

    public List<DiscountInfoBean> youhui;

    public List<BasketInfo> products;

    public String sale_type;
    public String is_hot;

    public String lat;
    public String lng;

    /**
     * Primitive double, so it reads 0.0 rather than null when never set; a real zero cannot be
     * told apart from an unset value.
     */
    public double refundPrice;
    public String delivery_order;

    public String pei_time;
    public String pei_time_label;

    public String pei_amount;
    public String parent_id;

    public List<String> photo_list;

    public String spec_photo;

    public String cui_count;

    public SettingTimeModel settime;

    public String cat_id;
    public String cat_name;
    public String close_chat;
    public String comment_id;
    public String contact;
    public String count_order;
    public String coupon;
    public String day;
    public String day_num;
    public String face;
    public String first_youhui;
    public String house;
    public Member member;
    public String pay_code;
    public String people_number;
    public String photo_id;
    /**
     * Shares the RefundInfo type nested in Data.
     */
    public RefundInfo refund_info;
    public String sale_sku;
    public String sales;
    public String show_type;
    /**
     * Two-level list with the same shape as Data.infos.
     */
    public List<List<PriceItemModel>> yuji_info;

    /**
     * Two items are equal when order_id, online_pay, p_order_id, refund_status and staff all
     * match; an item always equals itself. The cast runs before the try, so only failures inside
     * the comparisons, such as a null field on this side, turn into false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Item temp = (Item) obj;
        // With obj null the cast still succeeds; reading temp.order_id then throws
        // NullPointerException inside the try, so equals(null) returns false.
        try {
            // Each log line runs one comparison by itself, and the return repeats all five, so a
            // call that reaches the return evaluates every comparison twice.
            Log.e("TAG", "equals: " + order_id.equals(temp.order_id));
            Log.e("TAG", "equals: " + online_pay.equals(temp.online_pay));
            Log.e("TAG", "equals: " + p_order_id.equals(temp.p_order_id));
            Log.e("TAG", "equals: " + refund_status.equals(temp.refund_status));
            Log.e("TAG", "equals: " + staff.equals(temp.staff));
            // && short-circuits, so the first mismatch ends the check and the remaining fields are
            // not compared again.
            return order_id.equals(temp.order_id) &&
                    online_pay.equals(temp.online_pay) &&
                    p_order_id.equals(temp.p_order_id) &&
                    refund_status.equals(temp.refund_status) &&
                    staff.equals(temp.staff);
        } catch (Exception e) {
            // The stack trace goes to standard error and control falls through to the final return
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
