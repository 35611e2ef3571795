/*
 * Pairs a coupon title with a nested Detail that holds the coupon's ids, type codes, prices,
 * quantity bounds, a verify_token and a code, all as Strings behind plain accessors. Neither class
 * implements Serializable, so writing one through Java serialization fails with
 * NotSerializableException. Detail is reached only through getCoupon, which returns null until
 * setCoupon has run.
 */
package com.biz.httputils.mode;

// 平台优惠券

public class ThirdPlatformCoupon {
    private String title;
    private Detail coupon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Detail getCoupon() {
        return coupon;
    }

    public void setCoupon(Detail coupon) {
        this.coupon = coupon;
    }

    /**
     * Static nested, so it can be created without a ThirdPlatformCoupon instance.
     */
    public static class Detail {
        private String coupon_id;
        /**
         * type and coupon_type are two distinct fields; setting one leaves the other unchanged.
         */
        private String type;
        private String coupon_type;
        private String coupon_title;
        /**
         * coupon_price and coupon_buy_price are separate strings, and nothing here relates or
         * parses them.
         */
        private String coupon_price;
        private String coupon_buy_price;
        /**
         * The bounds are kept as text, so numeric comparison needs parsing first; compared as
         * strings, "10" sorts before "9".
         */
        private String max_num;
        private String min_num;
        /**
         * Stored and returned exactly as given; no method in this class reads it.
         */
        private String verify_token;
        private String code;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public void setCoupon_title(String coupon_title) {
            this.coupon_title = coupon_title;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getCoupon_buy_price() {
            return coupon_buy_price;
        }

        public void setCoupon_buy_price(String coupon_buy_price) {
            this.coupon_buy_price = coupon_buy_price;
        }

        public String getMax_num() {
            return max_num;
        }

        public void setMax_num(String max_num) {
            this.max_num = max_num;
        }

        public String getMin_num() {
            return min_num;
        }

        public void setMin_num(String min_num) {
            this.min_num = min_num;
        }

        public String getVerify_token() {
            return verify_token;
        }

        public void setVerify_token(String verify_token) {
            this.verify_token = verify_token;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
