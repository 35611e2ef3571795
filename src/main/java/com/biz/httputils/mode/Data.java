/*
 * Broad serializable model whose fields cover shop, order, refund, delivery, message-count,
 * privacy and app-update values. Every scalar field is a String with no initializer, so it is null
 * until assigned and must be parsed by callers before any arithmetic or numeric comparison. The
 * nested static types RefundInfo, ShopGuidance, StaffModel and BizPhotos each implement
 * Serializable, because Java serialization writes every object reachable from a Data instance.
 * Only StaffModel hides its fields behind accessors; everything else is read and written directly.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Data implements Serializable {
    public String shop_id;
    public String auto_serving;
    public String total_count;
    public String open_daofu;
    /**
     * Has no initializer, so it stays null, not empty, until assigned; check it before iterating.
     */
    public List<String> bank_list;
    public String qiang_bills_url;
    public String sms_code;
    public String qiang_order_url;
    public String qiang_product_url;
    public String manadd;
    public String order_sn;
    public String today_order;
    public Bank my_bank;
    public String amount;
    public String shop_title;
    public String day_num;
    public String money;
    public String today_amount;
    public String wmbizurl;
    public String thirdlog_url;
    public String siteurl;
    public String token;
    public String first_youhui;
    public String is_new;
    public String score;
    public String reply;
    public String reply_time;
    public String content;
    public Comment comment_info;  //评论信息
    public String title;
    public String face;
    public String hongbao;
    public String coupon;
    public Waimai waimai;
    public String total_price;
    public Order order;  //订单信息
    public List<ProductInfo> product;  //订单商品信息

    public Custom custom;
    public String order_status;
    public String order_id;
    public String pei_amount;
    public String online_pay;
    public String freight;
    public String order_youhui;
    public String yuyue_status;
    public String yuyue_day;
    public String is_verify;
    public String kefu_phone;//客服电话
    public String offline_reason;
    public String dine_intro_link;

    public String tmpl_type;

    public String privacy_policy;//隐私协议
    public String privacy_protocol;
    public String privacy_protocol_content;

    public String yuji_price;
    /**
     * Two-level list: each element is itself a list of PriceItemModel, so reaching a single
     * key/val pair takes two loops.
     */
    public List<List<PriceItemModel>> infos;
    public String package_price;
    /**
     * Same element type as product_list further down but a separate field, so assigning one leaves
     * the other untouched.
     */
    public List<BasketInfo> products;
    public String cui_count;

    public String pijmsg_count;
    public String sysmsg_count;
    public String tsumsg_count;
    public String odrmsg_count;
    public String comment_id;

    public StaffModel staff;  //配送员信息

    public List<PeiTime> yy_peitime;
    public RefundInfo refund_info;//退货申请信息
    public String refund_status;
    /**
     * Declared as HashMap with String keys and values; get on a missing key returns null, so test
     * the result before using it.
     */
    public HashMap<String, String> show_btn;
    public HashMap<String, String> count_obj;

    /**
     * Refund request record; photos is an ArrayList of strings and every other field, refund_price
     * included, is a String to be parsed by the reader.
     */
    public static class RefundInfo implements Serializable {
        public String shop_id;
        public String uid;
        public String order_id;
        public String refund_price;
        public String content;
        public ArrayList<String> photos;
        public String reflect;
        public String dateline;
        public String status;
        public String reply;
        public String reply_time;
        public String is_timeout;
    }

    public String pei_time;
    public String pei_time_label;
    public String pei_type;
    public String phone;
    public String addr;
    public String contact;
    public String mobile;


    public String p_order_id;
    public String order_status_label;
    public String code;
    public List<OrderLogs> logs;
    public Verify verify;
    public String serving_time;
    /**
     * Elements are Item, the other broad model in this package, so each entry brings its own
     * order, refund and comment fields.
     */
    public List<Item> items;
    public String cate_str;
    public String msg;
    public String url;
    public String log_link;
    public String house;
    public String juli;
    public String cate_id;
    public String father;//上级ID
    public List<String> photo_list;
    public String dateline;
    public ArrayList<String> refuse;
    public ShopGuidance guidance;
    public ArrayList<String> marks;
    public String import_addr;
    public String lat;
    public String lng;

    public String zero_ziti;

    public String delcare;
    public String pay_code;

    public String have_dinein;
    public String is_daofu;
    public String min_pei;

    public String protocol;

    public String tip;

    /**
     * Five related strings; apk_biz_force_update is a String too, not a boolean, so its value has
     * to be compared as text.
     */
    public String apk_biz_version;
    public String apk_biz_packname;
    public String apk_biz_intro;
    public String apk_biz_download;
    public String apk_biz_force_update;

    public List<DiscountInfoBean> youhui;

    public String wxapp_appid;
    public String is_ziti;
    public String delivery_order;
    public String intro;
    public String img;
    public String is_onsale;
    public String pay_status;

    public String attachurl;
    public String cancel_count;
    public String complete_count;
    public String have_live;
    public String icp;
    public String info;
    public String is_push;
    /**
     * A single Logs object, separate from the logs list of OrderLogs declared above.
     */
    public Logs log;
    public String logo;
    public Member member;
    public String neworders;
    public String photo;
    public List<BasketInfo> product_list;
    public String product_name;
    public String redirect_url;
    public String yy_status;

    /**
     * Its photos list reuses Item, so each photo entry carries Item's whole field set even if only
     * a few fields are filled.
     */
    public static class ShopGuidance implements Serializable {
        public String intro;
        public String desc;
        public List<Item> photos;
    }

    /**
     * Unlike the enclosing class it keeps fields private; each getter returns the field as stored
     * and each setter replaces it with no check, null included.
     */
    public static class StaffModel implements Serializable {
        private String staff_id;    //骑手ID
        private String name;   //骑手昵称
        private String mobile;  //骑手电话
        private String lat;      //骑手所在位置
        /**
         * Paired with lat above; both are text, so convert them before using them as coordinates.
         */
        private String lng;

        private String black_status;

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getBlack_status() {
            return black_status;
        }

        public void setBlack_status(String black_status) {
            this.black_status = black_status;
        }
    }


    /**
     * Two independent string fields, photo and img, both null until set.
     */
    public static class BizPhotos implements Serializable {
        public String photo;
        public String img;
    }
}
