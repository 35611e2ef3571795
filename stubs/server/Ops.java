// Stand-in for the app's backend: the api.php operations of the merchant app, working on StubServer's state.
package server;

import com.google.gson.*;

import java.util.*;
import java.util.function.Predicate;

import static server.StubServer.*;

final class Ops {
    private Ops() { }

    static void register() {
        bootstrap();
        account();
        shopInfo();
        takeout();
        otherOrders();
        dineIn();
        menu();
        packages();
        messages();
        printing();
        moneyOps();
    }

    // ---- 2.1 bootstrap ----
    static void bootstrap() {
        pub("magic/privacy", r -> db.getAsJsonObject("privacy"));
        pub("biz/app/info", r -> db.getAsJsonObject("app_info"));
        pub("magic/appver", r -> db.getAsJsonObject("appver"));
        pub("magic/appvoice", r -> db.getAsJsonObject("appvoice"));
        pub("biz/bind/bind", r -> { if (r.shop != null) shop(r).addProperty("register_id", r.f.getOrDefault("REGISTER_ID", "")); return "绑定成功"; });
        op("biz/waimai/order/getNewOrders", r -> obj("neworders", takeout(r, o -> "0".equals(str(o, "order_status"))).size()));
    }

    // ---- 2.2 account ----
    /** A message-only success for HttpRequestUtil callers: their BizResponse.data is an object, so data is {}. */
    static StubServer.Reply ok(String message) { return new StubServer.Reply(message, new JsonObject()); }

    static JsonObject account(String mobile) {
        for (JsonElement e : table("accounts")) if (mobile.equals(str(e.getAsJsonObject(), "mobile"))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject checkLogin(Req r) {
        String mobile = r.need("mobile", "请输入手机号"), passwd = r.need("passwd", "请输入密码");
        JsonObject a = account(mobile);
        if (a == null || !passwd.equals(str(a, "passwd"))) throw fail("账号或密码错误");
        JsonObject s = findShop(str(a, "shop_id"));
        return obj("shop_id", str(a, "shop_id"), "title", str(s, "title"), "logo", str(s, "logo"));
    }

    static JsonObject findShop(String id) {
        for (JsonElement e : table("shops")) if (id.equals(str(e.getAsJsonObject(), "shop_id"))) return e.getAsJsonObject();
        throw fail("店铺不存在");
    }

    static JsonObject session(JsonObject user) {
        // The app tells the current saved account by the token beginning with its shop_id (AccountAdapter).
        String token = str(user, "shop_id") + "_" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "shop_id"));
        user.addProperty("token", token);
        return user;
    }

    static void checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw fail("验证码错误");
        smsCodes.remove(mobile);
    }

    static void account() {
        pub("biz/account/login", r -> new Reply("登录成功", session(checkLogin(r))));
        pub("biz/account/loginauth", r -> new Reply("验证成功", checkLogin(r)));
        op("biz/account/logout", r -> { tokens.values().removeIf(r.shop::equals); return ok("退出成功"); });
        pub("magic/sendsms", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            // A second code for the same number wants the image code (magic/verify) first.
            if (smsCodes.containsKey(mobile)) {
                if (r.s("img_code").isEmpty()) return obj("sms_code", "1");
                if (!r.s("img_code").equals(captcha)) throw fail("图形验证码错误");
                captcha = null;
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            smsCodes.put(mobile, code);
            sent.add("sms: " + mobile + " " + code);
            return obj("sms_code", "0");
        });
        pub("biz/account/setmobile", r -> {
            String mobile = r.need("mobile", "请输入手机号"), passwd = r.need("passwd", "请输入密码");
            if (account(mobile) != null) throw fail("该手机号已注册");
            checkSms(mobile, r.s("sms"));
            JsonObject shop = obj("title", "", "is_verify", "0", "is_onsale", "1", "yy_status", "0", "import_addr", "0", "info", obj("have_dinein", "0"),
                    "settings", obj("verify", new JsonObject(), "guidance", obj("photos", new JsonArray())), "my_bank", new JsonObject());
            insert("shops", "shop_id", shop, r);
            table("accounts").add(obj("mobile", mobile, "passwd", passwd, "shop_id", str(shop, "shop_id")));
            return session(obj("shop_id", str(shop, "shop_id"), "title", "", "logo", ""));
        });
        pub("biz/account/forgot", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            JsonObject a = account(mobile);
            if (a == null) throw fail("该手机号未注册");
            checkSms(mobile, r.s("sms_code"));
            a.addProperty("passwd", r.need("new_passwd", "请输入新密码"));
            return ok("密码已重置");
        });
        op("biz/shop/shop/updatepasswd", r -> {
            JsonObject a = null;
            for (JsonElement e : table("accounts")) if (r.shop.equals(str(e.getAsJsonObject(), "shop_id"))) a = e.getAsJsonObject();
            checkSms(str(a, "mobile"), r.s("sms_code"));
            a.addProperty("passwd", r.need("new_passwd", "请输入新密码"));
            return ok("修改成功");
        });
        op("magic/cancellation", r -> {
            String shop = r.shop;
            for (Iterator<JsonElement> it = table("accounts").iterator(); it.hasNext(); ) if (shop.equals(str(it.next().getAsJsonObject(), "shop_id"))) it.remove();
            tokens.values().removeIf(shop::equals);
            return ok("注销成功");
        });
    }

    // ---- 2.3 shop info, settings, 2.8 addresses ----
    static void shopInfo() {
        // The shop's own fields; its nested records (info, settings, bank) have their own operations.
        op("biz/shop/shop/index", r -> {
            JsonObject o = new JsonObject();
            shop(r).entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive() || e.getKey().equals("yy_peitime")) o.add(e.getKey(), e.getValue()); });
            return o;
        });
        op("biz/shop/shop/info", r -> {
            JsonObject s = shop(r), o = s.getAsJsonObject("info").deepCopy();
            long today = 0; double amount = 0;
            String d = day(String.valueOf(now()));
            for (JsonObject x : rows("orders", r, x -> d.equals(day(str(x, "dateline"))) && !"-1".equals(str(x, "order_status")))) { today++; amount += num(str(x, "amount")); }
            o.addProperty("today_order", String.valueOf(today));
            o.addProperty("today_amount", money(amount));
            o.addProperty("shop_title", str(s, "title"));
            o.addProperty("face", str(s, "logo"));
            o.addProperty("kefu_phone", str(s, "kefu_phone"));
            o.addProperty("yy_status", str(s, "yy_status"));
            o.addProperty("import_addr", str(s, "import_addr"));
            o.addProperty("msg", rows("msgs", r, m -> "0".equals(str(m, "is_read"))).isEmpty() ? "0" : "1");
            return o;
        });
        op("biz/shop/shop/edit", r -> {
            JsonObject s = shop(r);
            if (r.d.has("title") && r.s("title").isEmpty()) throw fail("请输入店铺名称");
            merge(s, r.d, "title", "phone", "cate_id", "online_pay", "is_daofu", "yuyue_day", "delcare", "is_ziti", "zero_ziti", "auto_serving", "serving_time");
            if (r.files.containsKey("logo")) s.addProperty("logo", str(saveUpload(r, "logo"), "url"));
            return ok("保存成功");
        });
        op("biz/shop/shop/close_shop", r -> { shop(r).addProperty("yy_status", r.need("yy_status", "参数错误")); return ok("设置成功"); });
        op("biz/shop/info/info", r -> {
            JsonObject s = shop(r), o = s.getAsJsonObject("settings").deepCopy();
            o.addProperty("import_addr", str(s, "import_addr"));
            o.addProperty("auto_serving", str(s, "auto_serving"));
            o.addProperty("serving_time", str(s, "serving_time"));
            return o;
        });
        op("biz/shop/shop/update_info", r -> { shop(r).getAsJsonObject("settings").addProperty("info", r.s("info")); return ok("保存成功"); });
        op("biz/shop/shop/uopdate_serving_time", r -> { merge(shop(r), r.d, "auto_serving", "serving_time"); return ok("设置成功"); });
        op("biz/shop/shop/update_shop_guidance", r -> {
            JsonObject g = new JsonObject(), settings = shop(r).getAsJsonObject("settings");
            merge(g, r.d, "intro", "desc");
            JsonArray photos = new JsonArray();
            for (String p : r.list("photos")) photos.add(obj("photo", p, "img", p.startsWith("http") ? p : "https://wm.shop.example/" + p));
            g.add("photos", photos);
            settings.add("guidance", g);
            return ok("保存成功");
        });
        op("biz/shop/shop/get_business", r -> merge(new JsonObject(), shop(r), "yy_status", "yy_peitime", "yuyue_status", "yuyue_day", "is_ziti"));
        // Declared in Api.java for the business-hours screen (not in the checkout): fields named as the shop's.
        op("biz/shop/shop/update_yuyue_status", r -> { shop(r).addProperty("yuyue_status", "1".equals(r.s("yuyue_status")) ? "1" : "0"); return "设置成功"; });
        op("biz/shop/shop/update_yuyue_day", r -> {
            if (r.i("yuyue_day", -1) < 0) throw fail("请输入正确的天数");
            shop(r).addProperty("yuyue_day", r.s("yuyue_day"));
            return "设置成功";
        });
        op("biz/waimai/update/yytime", r -> {
            JsonArray slots = new JsonArray();
            for (String t : r.s("yy_peitime").split(",")) {
                if (t.isEmpty()) continue;
                String[] p = t.split("-");
                if (p.length != 2) throw fail("时间格式错误");
                slots.add(obj("stime", p[0], "ltime", p[1]));
            }
            shop(r).add("yy_peitime", slots);
            return ok("保存成功");
        });
        OPS.put("biz/shop/shop/update_yy_peitime", OPS.get("biz/waimai/update/yytime"));
        op("bizshop/info/dianzhu", r -> {
            String name = r.need("id_name", "请输入姓名"), number = r.need("id_number", "请输入身份证号");
            if (!number.matches("\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
            if (!r.files.containsKey("id_photo") || !r.files.containsKey("shop_photo")) throw fail("请上传照片");
            JsonObject v = shop(r).getAsJsonObject("settings").getAsJsonObject("verify");
            v.addProperty("id_name", name); v.addProperty("id_number", number);
            v.addProperty("id_photo", str(saveUpload(r, "id_photo"), "url"));
            v.addProperty("shop_photo", str(saveUpload(r, "shop_photo"), "url"));
            v.addProperty("verify", "0");
            return ok("提交成功，等待审核");
        });
        op("biz/shop/album/items", r -> items(rows("album", r, o -> r.s("type").equals(str(o, "type")))));
        // AlbumAdapter loads a row's photo as an address, as the logo's and the guide's pictures are answered.
        op("biz/shop/album/upload", r -> insert("album", "photo_id", obj("type", r.need("type", "参数错误"), "photo", str(saveUpload(r, "photo"), "url")), r));
        op("biz/shop/album/delete", r -> { remove("album", "photo_id", r.list("photo_id"), r); return ok("删除成功"); });
        op("magic/upload_by_file", r -> saveUpload(r, "file"));
        crudAddr("biz/shop/addr/", "shop_addrs", "del", true, true); // HttpRequestUtil callers (AddressViewModel): data is an object
        crudAddr("biz/waimai/addr/", "ziti_addrs", "del", false, false); // a pick-up point has no phone field in the app
        op("biz/shop/addr/import_addr", r -> {
            int n = 0;
            for (JsonObject z : rows("ziti_addrs", r, x -> true)) {
                if (!rows("shop_addrs", r, a -> str(a, "addr").equals(str(z, "addr"))).isEmpty()) continue;
                JsonObject c = z.deepCopy(); c.remove("addr_id"); insert("shop_addrs", "addr_id", c, r); n++;
            }
            return ok("已导入" + n + "个地址");
        });
        op("biz/shop/info/my_bank", r -> obj("my_bank", shop(r).getAsJsonObject("my_bank")));
        op("biz/shop/info/bank_list", r -> obj("bank_list", db.get("bank_list")));
        op("biz/shop/shop/account", r -> {
            r.need("account_type", "请选择开户银行"); r.need("account_name", "请输入开户人姓名");
            if (!r.need("account_number", "请输入银行卡号").matches("\\d{12,19}")) throw fail("银行卡号格式不正确");
            merge(shop(r).getAsJsonObject("my_bank"), r.d, "account_type", "account_name", "account_number");
            return ok("保存成功");
        });
        // A web page's payment (Api.API_IMPRESS): recorded unpaid, answered with the order string the Alipay stand-in takes.
        op("biz/payment/deliver", r -> {
            if (num(r.s("amount")) <= 0) throw fail("支付金额错误");
            JsonObject p = insert("payments", "payment_id", merge(obj("status", "0"), r.d, "amount", "code", "order_id", "from", "card_id"), r);
            return new JsonPrimitive("out_trade_no=" + str(p, "payment_id") + "&total_amount=" + money(num(r.s("amount"))) + "&subject=" + str(p, "from"));
        });
        op("biz/live/index/index", r -> { // the live list's times are in milliseconds (the list formats them as such)
            JsonObject o = page(rows("lives", r, x -> true).stream().map(x -> {
                JsonObject y = x.deepCopy();
                for (String t : new String[] {"startTime", "endTime", "dateline"}) y.addProperty(t, str(x, t) + "000");
                return y;
            }).toList(), r);
            o.addProperty("kefu_phone", str(shop(r), "kefu_phone"));
            return o;
        });
    }

    /** Address book ops: items (paged, title search), create, edit, del. */
    static void crudAddr(String prefix, String table, String del, boolean needMobile, boolean objectData) {
        op(prefix + "items", r -> page(rows(table, r, a -> str(a, "addr").contains(r.s("title")) || str(a, "contact").contains(r.s("title"))), r));
        Op save = r -> {
            r.need("contact", "请输入联系人"); r.need("addr", "请选择地址");
            if (needMobile && !r.need("mobile", "请输入手机号").matches("1\\d{10}")) throw fail("手机号格式不正确");
            JsonObject a = r.s("addr_id").isEmpty() ? insert(table, "addr_id", new JsonObject(), r) : find(table, "addr_id", r.s("addr_id"), r);
            merge(a, r.d, "mobile", "contact", "house", "addr", "lng", "lat");
            return objectData ? ok("保存成功") : "保存成功";
        };
        op(prefix + "create", save);
        op(prefix + "edit", save);
        op(prefix + del, r -> { find(table, "addr_id", r.need("addr_id", "参数错误"), r); remove(table, "addr_id", List.of(r.s("addr_id")), r); return objectData ? ok("删除成功") : "删除成功"; });
    }

    // ---- 2.4 takeout orders ----
    static List<JsonObject> takeout(Req r, Predicate<JsonObject> keep) {
        return rows("orders", r, o -> "waimai".equals(str(o, "from")) && keep.test(o));
    }

    static String st(JsonObject o) { return str(o, "order_status"); }
    static boolean active(JsonObject o) { return Set.of("0", "2", "3").contains(st(o)); }
    static boolean ziti(JsonObject o) { return "3".equals(str(o, "pei_type")); }
    static boolean cui(JsonObject o) { return num(str(o, "cui_count")) > 0 && str(o, "cui_reply").isEmpty() && active(o); }
    static boolean refunding(JsonObject o) { return "1".equals(str(o, "refund_status")); }

    /** The takeout stages of the order manager tabs: 1 new, 2 to deliver, 3 self-pickup, 4 hurried, 5 refund. */
    static Predicate<JsonObject> stage(String status) {
        switch (status) {
            case "1": return o -> "0".equals(st(o));
            case "2": return o -> ("2".equals(st(o)) || "3".equals(st(o))) && !ziti(o);
            case "3": return o -> "2".equals(st(o)) && ziti(o);
            case "4": return Ops::cui;
            case "5": return Ops::refunding;
            // The legacy lists (ToOrder/Completed/Cancel fragments): 6 in progress, 7 completed, 8 cancelled.
            case "6": return o -> "2".equals(st(o)) || "3".equals(st(o));
            case "7": return o -> "4".equals(st(o)) || "8".equals(st(o));
            case "8": return o -> "-1".equals(st(o));
            default: return o -> true;
        }
    }

    static final Map<String, String> LABELS = Map.of("-1", "已取消", "0", "待接单", "2", "待配送", "3", "配送中", "4", "已送达", "8", "已完成");

    /** The order as the lists and the detail read it: its label and the buttons its state allows. */
    static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy(), b = new JsonObject();
        String s = st(o), from = str(o, "from");
        if ("dinein".equals(from)) {
            boolean paid = "1".equals(str(o, "pay_status"));
            if ("0".equals(s)) { b.addProperty("jie", "1"); b.addProperty("cancel", "1"); }
            else if ("2".equals(s) && !paid) { b.addProperty("pay", "1"); b.addProperty("cancel", "1"); }
            v.addProperty("order_status_label", "-1".equals(s) ? "已取消" : "0".equals(s) ? "待接单" : paid ? "已支付" : "待支付");
        } else if (!"waimai".equals(from)) {
            if ("0".equals(s)) { b.addProperty("jiedan", "1"); b.addProperty("cancel", "1"); }
            if ("2".equals(s) && !"1".equals(str(o, "pei_status"))) b.addProperty("setpei", "1");
            if ("2".equals(s) && "1".equals(str(o, "pei_status"))) { b.addProperty("cancelpei", "1"); b.addProperty("addtip", "1"); }
            if ("3".equals(s) || "2".equals(s) && "1".equals(str(o, "pei_status"))) b.addProperty("setconfirm", "1");
            if (refunding(o)) { b.addProperty("agree", "1"); b.addProperty("refuse", "1"); }
            v.addProperty("order_status_label", LABELS.getOrDefault(s, ""));
            JsonArray rows = new JsonArray(); // these orders' lists and detail read the item rows flat, as product
            for (JsonObject x : orderItems(v)) { x.addProperty("part_refund", "0"); rows.add(x); } // only 外卖 orders refund by item
            v.add("product", rows);
        } else {
            if ("0".equals(s)) { b.addProperty("jiedan", "1"); b.addProperty("cancel", "1"); }
            if ("2".equals(s)) {
                b.addProperty("cancel", "1");
                if (!"1".equals(str(o, "apply_delivery"))) b.addProperty("makeProduct", "1");
                else if (!"1".equals(str(o, "serving"))) b.addProperty("serving", "1");
                else if (ziti(o)) { b.addProperty("delivered", "1"); if (!str(o, "spend_number").isEmpty() && !"1".equals(str(o, "spend_status"))) b.addProperty("setSpend", "1"); }
                else if (!"1".equals(str(o, "pei_type"))) { b.addProperty("setpei", "1"); if (str(o, "delivery_order").isEmpty()) b.addProperty("thirdpei", "1"); }
            }
            if ("3".equals(s)) b.addProperty("delivered", "1");
            if (!str(o, "delivery_order").isEmpty() && active(o)) { b.addProperty("thirdlog", "1"); b.addProperty("thirdcancel", "1"); }
            if (cui(o)) b.addProperty("replyCui", "1");
            if (refunding(o)) { b.addProperty("agree", "1"); b.addProperty("refuse", "1"); }
            JsonObject c = comment(o);
            if (c != null) { b.addProperty("seeComment", "1"); if (str(c, "reply").isEmpty()) b.addProperty("replyComment", "1"); }
            v.addProperty("order_status_label", refunding(o) ? "退款中" : "2".equals(s) && ziti(o) ? "待自提" : LABELS.getOrDefault(s, ""));
        }
        v.add("show_btn", b);
        prices(o, v);
        v.addProperty("log_link", "https://wm.shop.example/webview/order/log?order_id=" + str(o, "order_id"));
        v.addProperty("thirdlog_url", "https://wm.shop.example/webview/thirdlog?order_id=" + str(o, "order_id"));
        JsonObject c = comment(o);
        v.add("comment_info", obj("comment_id", c == null ? "0" : str(c, "comment_id")));
        JsonObject staff = o.getAsJsonObject("staff");
        if (staff != null) v.getAsJsonObject("staff").addProperty("black_status", table("black_staff").contains(new JsonPrimitive(str(staff, "staff_id"))) ? "1" : "0");
        return v;
    }

    /** Income and its breakdown (yuji_price, yuji_info, infos) from the items, packing, the shop's own delivery fee,
     *  discounts, item refunds and the shop's fee rate (percent); the discounts by kind (youhui's type); the shop's name. */
    static void prices(JsonObject o, JsonObject v) {
        JsonObject shop = findShop(str(o, "shop_id"));
        double items = 0, refunds = 0, pack = num(str(o, "package_price")), off = 0, agreed = num(str(o, "refund_amount"));
        double pei = "0".equals(str(o, "pei_type")) && !"dinein".equals(str(o, "from")) ? num(str(o, "freight")) : 0;
        for (JsonObject p : orderItems(o)) {
            items += num(str(p, "product_price")) * num(str(p, "product_number"));
            refunds += num(str(p, "refund_amount"));
        }
        JsonArray paid = new JsonArray(), fees = new JsonArray(), groups = new JsonArray();
        paid.add(line("商品金额", items));
        paid.add(line("包装费", pack));
        if (pei > 0) paid.add(line("配送费", pei));
        for (String k : List.of("first_youhui", "order_youhui", "hongbao", "coupon")) v.addProperty(k, "0.00");
        if (o.has("youhui")) for (JsonElement e : o.getAsJsonArray("youhui")) {
            JsonObject d = e.getAsJsonObject();
            paid.add(line(str(d, "title"), -num(str(d, "amount"))));
            v.addProperty(str(d, "type"), money(num(str(v, str(d, "type"))) + num(str(d, "amount"))));
            off += num(str(d, "amount"));
        }
        if (refunds > 0) paid.add(line("商品退款", -refunds));
        if (agreed > 0) paid.add(line("订单退款", -agreed));
        // Discounts can't take the base below zero: what they leave over comes off the own delivery fee, so income stays within what is left paid.
        double base = items + pack - off - refunds - agreed, fee = Math.round(Math.max(0, base) * num(str(shop, "fee_rate"))) / 100.0, income = Math.max(0, base + pei) - fee;
        fees.add(line("平台服务费", -fee));
        fees.add(line("预计收入", income));
        groups.add(paid);
        groups.add(fees);
        v.addProperty("yuji_price", money(income));
        v.add("yuji_info", groups);
        v.add("infos", groups.deepCopy());
        v.addProperty("shop_title", str(shop, "title"));
    }

    /** The order's total (its items, packing and delivery fee) and its distance in metres from the shop (juli), worked out when it is seeded or placed. */
    static void figures(JsonObject o) {
        double items = 0;
        for (JsonObject x : orderItems(o)) items += num(str(x, "product_price")) * num(str(x, "product_number"));
        JsonObject shop = findShop(str(o, "shop_id"));
        o.addProperty("total_price", money(items + num(str(o, "package_price")) + num(str(o, "freight"))));
        o.addProperty("juli", String.valueOf(Math.round(standin.Places.distance(num(str(shop, "lat")), num(str(shop, "lng")), num(str(o, "lat")), num(str(o, "lng"))))));
    }

    /** An agreed refund: the request's amount, at most what is left paid, comes off the order's amount (refund_amount
     *  adds it up for prices). Only a refund of all that is left paid cancels the order and counts its items as
     *  refunded, so none is offered for an item refund again; after a part refund the order goes on. */
    static void refunded(JsonObject o) {
        double left = num(str(o, "amount")), amount = Math.min(left, num(str(o.getAsJsonObject("refund_info"), "refund_price")));
        o.addProperty("refund_amount", money(num(str(o, "refund_amount")) + amount));
        o.addProperty("amount", money(left - amount));
        if (amount >= left) {
            o.addProperty("order_status", "-1");
            for (JsonObject x : orderItems(o)) x.addProperty("refund_status", "1");
        }
        o.addProperty("refund_status", "2"); // last, once the figures are set
    }

    /** The order's item rows, from all its baskets. */
    static List<JsonObject> orderItems(JsonObject o) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement b : o.getAsJsonArray("products")) for (JsonElement x : b.getAsJsonObject().getAsJsonArray("product")) rows.add(x.getAsJsonObject());
        return rows;
    }

    static JsonObject line(String key, double val) { return obj("key", key, "val", (val < 0 ? "-￥" : "￥") + money(Math.abs(val)), "colorStr", val < 0 ? "#FF0000" : "#333333"); }

    static JsonObject comment(JsonObject order) {
        for (JsonElement e : table("comments")) if (str(order, "order_id").equals(str(e.getAsJsonObject(), "order_id"))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject views(JsonObject page) {
        JsonArray a = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("items")) a.add(view(e.getAsJsonObject()));
        page.add("items", a);
        return page;
    }

    static JsonObject order(Req r) { return find("orders", "order_id", r.need("order_id", "参数错误"), r); }

    /** An order action: the order must be in one of the states; the change is applied and logged. */
    static void action(String name, String from, Set<String> states, Predicate<JsonObject> also, String refusal, java.util.function.BiConsumer<JsonObject, Req> change, String done) {
        op(name, r -> {
            JsonObject o = order(r);
            boolean kind = from.equals("other") ? !Set.of("waimai", "dinein").contains(str(o, "from")) : from.equals(str(o, "from"));
            if (!kind || !states.contains(st(o)) || !also.test(o)) throw fail(refusal);
            change.accept(o, r);
            if (!o.has("logs")) o.add("logs", new JsonArray());
            o.getAsJsonArray("logs").add(obj("log", done, "dateline", String.valueOf(now())));
            // OrderApi (other orders) parses data into an object; the takeout and dine-in screens read data as a string
            // (view models) or as an object (OrderDetailActivity's cancel, postBizRequest): no data suits both.
            return new Reply(done, from.equals("other") ? new JsonObject() : JsonNull.INSTANCE);
        });
    }

    static final Set<String> ANY = Set.of("0", "2", "3", "4", "8");

    static void takeout() {
        op("biz/waimai/order/items", r -> {
            JsonObject p = views(page(takeout(r, stage(r.s("status")).and(o -> r.s("date").isEmpty() || r.s("date").equals(day(str(o, "dateline"))))), r));
            p.add("count_obj", obj("wait_jiedan", takeout(r, stage("1")).size(), "wait_pei", takeout(r, stage("2")).size(),
                    "wait_ziti", takeout(r, stage("3")).size(), "cui", takeout(r, stage("4")).size(), "refund", takeout(r, stage("5")).size(),
                    "yuding", takeout(r, o -> active(o) && !"0".equals(str(o, "pei_time"))).size()));
            return p;
        });
        op("biz/waimai/order/yuding", r -> views(page(takeout(r, o -> !"0".equals(str(o, "pei_time")) && !str(o, "pei_time").isEmpty()
                && (r.s("date").isEmpty() || r.s("date").equals(day(str(o, "pei_time"))))
                && (r.s("status").isEmpty() || stage(r.s("status")).test(o))), r)));
        op("biz/waimai/order/detail", r -> view(order(r)));
        op("biz/waimai/app/config", r -> obj("refuse", db.get("refuse_reasons")));
        String w = "waimai";
        Predicate<JsonObject> yes = o -> true;
        action("biz/waimai/order/jiedan", w, Set.of("0"), yes, "订单已处理，无法接单", (o, r) -> o.addProperty("order_status", "2"), "接单成功");
        action("biz/waimai/order/cancel", w, Set.of("0", "2"), yes, "订单当前状态不能取消", (o, r) -> { o.addProperty("order_status", "-1"); o.addProperty("cancel_reason", r.s("reason")); }, "取消成功");
        action("biz/waimai/order/apply_delivery", w, Set.of("2"), o -> !"1".equals(str(o, "apply_delivery")), "订单已出餐", (o, r) -> o.addProperty("apply_delivery", "1"), "出餐成功");
        action("biz/waimai/order/confirm_serving", w, Set.of("2"), o -> "1".equals(str(o, "apply_delivery")) && !"1".equals(str(o, "serving")), "请先准备出餐", (o, r) -> o.addProperty("serving", "1"), "出餐成功");
        action("biz/waimai/order/pei", w, Set.of("2"), o -> !ziti(o), "订单当前状态不能配送", (o, r) -> o.addProperty("order_status", "3"), "开始配送");
        action("biz/waimai/order/delivered", w, Set.of("2", "3"), o -> "3".equals(st(o)) || ziti(o) && "1".equals(str(o, "serving")), "订单当前状态不能送达", (o, r) -> o.addProperty("order_status", "4"), "配送完成");
        action("biz/waimai/order/refund", w, ANY, Ops::refunding, "订单没有待处理的退款", (o, r) -> {
            refunded(o);
            o.getAsJsonObject("refund_info").addProperty("reply", r.s("reply"));
        }, "退款成功");
        action("biz/waimai/order/refund_refused", w, ANY, Ops::refunding, "订单没有待处理的退款", (o, r) -> {
            if (r.s("reply").isEmpty()) throw fail("请输入拒绝理由");
            o.addProperty("refund_status", "-1");
            o.getAsJsonObject("refund_info").addProperty("reply", r.s("reply"));
        }, "拒绝成功");
        action("biz/waimai/order/cui_reply", w, ANY, Ops::cui, "没有需要回复的催单", (o, r) -> {
            if (r.s("reply").isEmpty()) throw fail("请输入回复内容");
            o.addProperty("cui_reply", r.s("reply"));
        }, "回复成功");
        op("biz/waimai/order/part_refund", r -> {
            JsonObject o = order(r), p = null;
            for (JsonObject x : orderItems(o)) if (r.s("pid").equals(str(x, "pid"))) p = x;
            if (p == null) throw fail("商品不存在");
            if (!"1".equals(str(p, "part_refund")) || !"0".equals(str(p, "refund_status"))) throw fail("该商品不能退款");
            double amount = r.s("refund_amount").isEmpty() ? num(str(p, "max_refund_price")) : num(r.s("refund_amount"));
            if (amount <= 0 || amount > num(str(p, "max_refund_price"))) throw fail("退款金额不能超过" + str(p, "max_refund_price") + "元");
            p.addProperty("refund_status", "1");
            p.addProperty("refund_amount", money(amount));
            o.addProperty("amount", money(num(str(o, "amount")) - amount));
            return "退款成功";
        });
        op("biz/waimai/black/black_staff", r -> { String id = r.need("staff_id", "参数错误"); if (!table("black_staff").contains(new JsonPrimitive(id))) table("black_staff").add(id); return ok("已拉黑"); });
        op("biz/waimai/black/un_black_staff", r -> { table("black_staff").remove(new JsonPrimitive(r.need("staff_id", "参数错误"))); return ok("已取消拉黑"); });
        // Grab: the shop takes over the delivery of a platform-delivered order no rider has taken yet, and sets off.
        action("biz/v3/waimai/order/qiang", w, Set.of("2"), o -> "1".equals(str(o, "pei_type")) && "0".equals(str(o.getAsJsonObject("staff"), "staff_id")), "订单已被抢",
                (o, r) -> { o.addProperty("pei_type", "0"); o.addProperty("order_status", "3"); }, "抢单成功");
        // History tabs (history_order_tab): 1 finished, 2 cancelled, 3 refunded; no status (search) is all.
        op("biz/order/items", r -> {
            List<String> range = r.list("dateline");
            return views(page(rows("orders", r, o -> {
                String f = str(o, "from"), d = day(str(o, "dateline")), tab = r.s("status");
                return (r.s("from").isEmpty() || r.s("from").equals(f) || "other".equals(r.s("from")) && !Set.of("waimai", "dinein").contains(f))
                        && (!"1".equals(tab) || Set.of("4", "8").contains(st(o))) && (!"2".equals(tab) || "-1".equals(st(o)) && !"2".equals(str(o, "refund_status")))
                        && (!"3".equals(tab) || "2".equals(str(o, "refund_status")))
                        && (range.size() < 2 || d.compareTo(range.get(0)) >= 0 && d.compareTo(range.get(1)) <= 0)
                        && str(o, "order_sn").contains(r.s("search"));
            }), r));
        });
        // 2.5 codes and coupons
        op("biz/quan/get", r -> {
            String code = r.need("code", "请输入核销码");
            List<JsonObject> hit = rows("orders", r, o -> code.equals(str(o, "spend_number")));
            if (hit.isEmpty()) throw fail("核销码无效");
            JsonObject o = hit.get(0);
            if ("1".equals(str(o, "spend_status"))) throw fail("该核销码已使用");
            return obj("order", merge(new JsonObject(), o, "order_id", "dateline", "spend_number", "contact", "mobile", "intro", "amount", "freightInfo", "total_price"), "products", o.get("products"));
        });
        op("biz/quan/set", r -> {
            String code = r.need("code", "请输入核销码");
            List<JsonObject> hit = rows("orders", r, o -> code.equals(str(o, "spend_number")) && !"1".equals(str(o, "spend_status")));
            if (hit.isEmpty()) throw fail("核销码无效");
            hit.get(0).addProperty("spend_status", "1");
            hit.get(0).addProperty("order_status", "8");
            return ok("核销成功"); // WaimaiResumeActivity reads data as an object
        });
        op("biz/scan/scan", r -> {
            String code = r.need("code", "二维码无效");
            for (JsonElement e : table("coupons")) if (code.equals(str(e.getAsJsonObject(), "code"))) return obj("type", str(e.getAsJsonObject(), "type"), "code", code);
            return obj("type", "local", "code", code);
        });
        op("biz/thirdcoupon/index", r -> obj("items", db.get("coupon_platforms")));
        op("biz/thirdcoupon/getcoupon", r -> {
            JsonObject c = coupon(r);
            JsonObject out = c.deepCopy();
            out.addProperty("verify_token", "v" + str(c, "code"));
            return obj("title", str(c, "coupon_title"), "coupon", out);
        });
        op("biz/thirdcoupon/verifyCoupon", r -> {
            JsonObject c = coupon(r);
            if (!("v" + str(c, "code")).equals(r.s("verify_token"))) throw fail("验证失败，请重新查询");
            int n = r.i("num", 1);
            if (n < num(str(c, "min_num")) || n > num(str(c, "max_num"))) throw fail("核销数量不正确");
            c.addProperty("used", "1");
            insert("coupon_log", "log_id", obj("num", n, "price", money(n * num(str(c, "coupon_price"))), "title", str(c, "coupon_title"), "type", str(c, "type"),
                    "type_label", named("coupon_platforms", str(c, "type")), "hexiao_from", "app", "hexiao_from_label", "APP", "dateline_label", day(String.valueOf(now()))), r);
            return "核销成功";
        });
        op("biz/thirdcoupon/items", r -> page(rows("coupon_log", r, l -> (r.s("type").isEmpty() || r.s("type").equals(str(l, "type")))
                && (r.s("stime").isEmpty() || day(str(l, "dateline")).compareTo(r.s("stime")) >= 0)
                && (r.s("ltime").isEmpty() || day(str(l, "dateline")).compareTo(r.s("ltime")) <= 0)), r));
        // 2.6 couriers
        op("biz/waimai/thirdpaotui/detail", r -> {
            JsonObject o = order(r), s = shop(r);
            JsonObject info = obj("order_id", str(o, "order_id"), "deliver_amount", str(s, "deliver_amount"), "fa_addr", str(s, "addr"), "fa_username", str(s, "title"),
                    "fa_mobile", str(s, "phone"), "fa_lat", str(s, "lat"), "fa_lng", str(s, "lng"), "shou_addr", str(o, "addr"), "shou_username", str(o, "contact"),
                    "shou_mobile", str(o, "mobile"), "shou_lat", str(o, "lat"), "shou_lng", str(o, "lng"), "remark", str(o, "intro"));
            return obj("order", info, "price", quotes(o));
        });
        // Re-quoted for the edited addresses: the distance between the body's sender and receiver.
        op("biz/waimai/thirdpaotui/price", r -> {
            JsonObject o = order(r).deepCopy();
            if (!r.s("fa_lat").isEmpty() && !r.s("shou_lat").isEmpty())
                o.addProperty("juli", String.valueOf(Math.round(standin.Places.distance(num(r.s("fa_lat")), num(r.s("fa_lng")), num(r.s("shou_lat")), num(r.s("shou_lng"))))));
            return quotes(o);
        });
        // Placed with every chosen courier at once (the first to take it delivers); the deposit must cover the dearest.
        // The reply's data is a list object (SendOrderActivity reads BaseItems).
        op("biz/waimai/thirdpaotui/place", r -> {
            JsonObject o = order(r), s = shop(r);
            JsonArray types = r.d.has("type") && r.d.get("type").isJsonArray() ? r.d.getAsJsonArray("type") : new JsonArray();
            if (types.size() == 0) throw fail("请选择配送平台");
            if (!str(o, "delivery_order").isEmpty()) throw fail("订单已发单");
            double price = 0;
            for (JsonElement e : types) price = Math.max(price, num(str(e.getAsJsonObject(), "price")));
            if (price > num(str(s, "deliver_amount"))) throw new Fail("500", "零钱余额不足，请先充值");
            s.addProperty("deliver_amount", money(num(str(s, "deliver_amount")) - price));
            JsonArray codes = new JsonArray();
            for (JsonElement e : types) {
                JsonObject t = e.getAsJsonObject();
                codes.add(str(t, "type"));
                insert("dispatches", "id", obj("order_id", str(o, "order_id"), "tcpei_code", str(t, "type"), "tcpei_code_label", named("couriers", str(t, "type")), "tcpei_order_id", str(t, "id"),
                        "staff_name", "", "staff_mobile", "", "o_addr", or(r, "fa_addr", str(s, "addr")), "o_contact", or(r, "fa_username", str(s, "title")), "o_mobile", or(r, "fa_mobile", str(s, "phone")),
                        "o_lat", or(r, "fa_lat", str(s, "lat")), "o_lng", or(r, "fa_lng", str(s, "lng")), "addr", or(r, "shou_addr", str(o, "addr")), "contact", or(r, "shou_username", str(o, "contact")),
                        "mobile", or(r, "shou_mobile", str(o, "mobile")), "lat", or(r, "shou_lat", str(o, "lat")), "lng", or(r, "shou_lng", str(o, "lng")), "remark", r.s("remark"),
                        "pei_amount", str(t, "price"), "status", "1", "status_label", "待接单", "lasttime", now()), r);
            }
            o.addProperty("delivery_order", String.join(",", new Gson().fromJson(codes, String[].class)));
            return new Reply("发单成功", obj("items", codes));
        });
        op("biz/waimai/thirdpaotui/reason", r -> obj("reason_list", db.get("dispatch_cancel_reasons")));
        op("biz/waimai/thirdpaotui/cancel", r -> {
            JsonObject o = order(r);
            if (str(o, "delivery_order").isEmpty()) throw fail("订单没有三方配送");
            String reason = "";
            for (JsonElement e : db.getAsJsonArray("dispatch_cancel_reasons")) if (r.s("code").equals(str(e.getAsJsonObject(), "code"))) reason = str(e.getAsJsonObject(), "desc");
            if (reason.isEmpty()) throw fail("请选择取消原因");
            o.addProperty("delivery_order", "");
            for (JsonObject d : rows("dispatches", r, d -> str(o, "order_id").equals(str(d, "order_id")) && !"5".equals(str(d, "status")))) {
                d.addProperty("status", "5"); d.addProperty("status_label", "已取消"); d.addProperty("cancel_reason", reason);
            }
            return "取消发单成功";
        });
        op("biz/waimai/thirdpaotui/getBindList", r -> obj("items", db.get("couriers")));
        // Dispatch status codes as the history filter sends them (tv_type_0..5 tags): 1 待接单 .. 5 已取消.
        op("biz/waimai/thirdpaotui/order", r -> {
            List<String> status = r.list("status"), code = r.list("code");
            JsonObject p = page(rows("dispatches", r, d -> (status.isEmpty() || status.contains(str(d, "status"))) && (code.isEmpty() || code.contains(str(d, "tcpei_code")))
                    && (r.s("stime").isEmpty() || day(str(d, "dateline")).compareTo(r.s("stime")) >= 0)
                    && (r.s("ltime").isEmpty() || day(str(d, "dateline")).compareTo(r.s("ltime")) <= 0)), r);
            JsonArray a = new JsonArray(); // the list shows dateline as it comes: sent as date and time
            for (JsonElement e : p.getAsJsonArray("items")) a.add(merge(e.getAsJsonObject().deepCopy(), obj("dateline", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(str(e.getAsJsonObject(), "dateline")) * 1000))), "dateline"));
            p.add("items", a);
            return p;
        });
        // 2.13 reviews
        // Filters as EvalueManagerActivity sends them: content 1 all | 2 with text; type 1 all | 2 satisfied (score 4-5) |
        // 3 unsatisfied (1-2) | 4 middling (3); reply 1 all | 2 replied | 3 not replied.
        op("biz/waimai/comment/items", r -> page(rows("comments", r, c -> {
            double score = num(str(c, "score"));
            String t = r.s("type"), rep = r.s("reply");
            return (!"2".equals(r.s("content")) || !str(c, "content").isEmpty())
                    && (!"2".equals(t) || score >= 4) && (!"3".equals(t) || score <= 2) && (!"4".equals(t) || score == 3)
                    && (!"2".equals(rep) || !str(c, "reply").isEmpty()) && (!"3".equals(rep) || str(c, "reply").isEmpty());
        }), r));
        op("biz/waimai/comment/detail", r -> find("comments", "comment_id", r.need("comment_id", "参数错误"), r));
        op("biz/waimai/comment/reply", r -> {
            JsonObject c = find("comments", "comment_id", r.need("comment_id", "参数错误"), r);
            if (!str(c, "reply").isEmpty()) throw fail("该评价已回复");
            c.addProperty("reply", r.need("reply", "请输入回复内容"));
            c.addProperty("reply_time", String.valueOf(now()));
            return ok("回复成功");
        });
    }

    static JsonObject coupon(Req r) {
        String code = r.need("code", "请输入券码"), type = r.s("type");
        for (JsonElement e : table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (code.equals(str(c, "code")) && (type.isEmpty() || type.equals(str(c, "type")))) {
                if ("1".equals(str(c, "used"))) throw fail("该券已核销");
                return c;
            }
        }
        throw fail("券码无效");
    }

    /** The name a list of {code, name} (couriers, coupon platforms) gives a code. */
    static String named(String list, String code) {
        for (JsonElement e : table(list)) if (code.equals(str(e.getAsJsonObject(), "code"))) return str(e.getAsJsonObject(), "name");
        return code;
    }

    /** The body's value of an edited field, else the stored one. */
    static String or(Req r, String key, String stored) { return r.s(key).isEmpty() ? stored : r.s(key); }

    /** Couriers' quotes for an order, priced by the order's distance. */
    static JsonArray quotes(JsonObject o) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : table("couriers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (!"1".equals(str(c, "is_bind"))) continue;
            double price = num(str(c, "base_price")) + num(str(o, "juli")) / 1000.0 * 2;
            c.add("price_data", obj("amount", money(price), "price", money(price), "coupon_fee", "0", "distance", str(o, "juli"),
                    "orderNumber", str(o, "order_id") + "-" + (++n), "promise_delivery_time", "30", "desc", "", "can_use", "1"));
            out.add(c);
        }
        return out;
    }

    // ---- 2.7 own and other-platform orders ----
    static void otherOrders() {
        op("biz/other/order/items", r -> views(page(rows("orders", r, o -> !Set.of("waimai", "dinein").contains(str(o, "from")) && otherStage(o, r.s("status"))), r)));
        op("biz/other/order/detail", r -> view(order(r)));
        String x = "other";
        Predicate<JsonObject> yes = o -> true;
        action("biz/other/order/jiedan", x, Set.of("0"), yes, "订单已处理，无法接单", (o, r) -> o.addProperty("order_status", "2"), "接单成功");
        action("biz/other/order/cancel", x, Set.of("0", "2"), yes, "订单当前状态不能取消", (o, r) -> o.addProperty("order_status", "-1"), "取消成功");
        action("biz/other/order/setpei", x, Set.of("2"), o -> !"1".equals(str(o, "pei_status")), "已呼叫骑手", (o, r) -> { o.addProperty("pei_status", "1"); o.addProperty("tip", money(num(r.s("tip")))); }, "呼叫骑手成功");
        action("biz/other/order/cancelpei", x, Set.of("2"), o -> "1".equals(str(o, "pei_status")), "订单没有呼叫骑手", (o, r) -> o.addProperty("pei_status", "0"), "取消成功");
        action("biz/other/order/addtip", x, Set.of("2"), o -> "1".equals(str(o, "pei_status")), "订单没有呼叫骑手", (o, r) -> {
            if (num(r.s("tip")) <= 0) throw fail("请输入小费金额");
            o.addProperty("tip", money(num(str(o, "tip")) + num(r.s("tip"))));
        }, "加小费成功");
        action("biz/other/order/setconfirm", x, Set.of("2", "3"), yes, "订单当前状态不能送达", (o, r) -> o.addProperty("order_status", "4"), "确认送达");
        action("biz/other/order/agree", x, ANY, Ops::refunding, "订单没有待处理的退款", (o, r) -> refunded(o), "退款成功");
        action("biz/other/order/refuse", x, ANY, Ops::refunding, "订单没有待处理的退款", (o, r) -> o.addProperty("refund_status", "-1"), "拒绝成功");
        op("biz/other/order/get_minpei", r -> obj("min_pei", str(shop(r), "min_pei")));
        op("biz/other/order/intro", r -> { JsonObject o = new JsonObject(); o.add("items", db.get("order_intro_tags")); return o; });
        op("biz/other/order/fadan", r -> {
            r.need("contact", "请输入收货人"); r.need("addr", "请选择收货地址");
            if (!r.need("mobile", "请输入手机号").matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (num(r.s("tip")) < 0) throw fail("小费金额不正确");
            JsonObject o = merge(obj("from", "own", "order_status", "2", "pei_status", "1", "pei_type", "1", "refund_status", "0", "online_pay", "1", "p_order_id", "0",
                    "pei_amount", str(shop(r), "min_pei"), "freight", str(shop(r), "min_pei"), "package_price", "0.00", "day_num", "0", "youhui", new JsonArray(), "products", new JsonArray()), r.d, "contact", "mobile", "addr", "lat", "lng", "intro");
            o.addProperty("tip", money(num(r.s("tip"))));
            figures(insert("orders", "order_id", o, r));
            o.addProperty("amount", str(o, "total_price")); // no discount: what is paid is its total
            String today = day(str(o, "dateline")); // numbered as the others: the day's next number, the year and six digits of the id
            o.addProperty("day_num", String.valueOf(rows("orders", r, n -> today.equals(day(str(n, "dateline")))).stream().mapToInt(n -> (int) num(str(n, "day_num"))).max().orElse(0) + 1));
            o.addProperty("order_sn", today.substring(0, 4) + String.format("%06d", Integer.parseInt(str(o, "order_id"))));
            return ok("发单成功");
        });
    }

    /** The dispatch tabs: 1 to accept, 2 to deliver (accepted or on the way), 3 finished. */
    static boolean otherStage(JsonObject o, String status) {
        switch (status) {
            case "2": return "2".equals(st(o)) || "3".equals(st(o));
            case "3": return Set.of("4", "8", "-1").contains(st(o));
            default: return "0".equals(st(o));
        }
    }

    // ---- 2.9 dine-in orders ----
    static void dineIn() {
        op("biz/dinein/order/items", r -> views(page(rows("orders", r, o -> "dinein".equals(str(o, "from")) && ("2".equals(r.s("status"))
                ? "2".equals(st(o)) && !"1".equals(str(o, "pay_status")) : "3".equals(r.s("status")) ? "1".equals(str(o, "pay_status")) : "0".equals(st(o)))), r)));
        op("biz/dinein/order/detail", r -> view(order(r)));
        String t = "dinein";
        action("biz/dinein/order/jiedan", t, Set.of("0"), o -> true, "订单已处理，无法接单", (o, r) -> o.addProperty("order_status", "2"), "接单成功");
        action("biz/dinein/order/setpay", t, Set.of("2"), o -> !"1".equals(str(o, "pay_status")), "订单已支付", (o, r) -> o.addProperty("pay_status", "1"), "设置成功");
        action("biz/dinein/order/cancel", t, Set.of("0", "2"), o -> !"1".equals(str(o, "pay_status")), "订单当前状态不能取消", (o, r) -> o.addProperty("order_status", "-1"), "取消成功");
    }

    // ---- 2.10 products, 2.11 categories (takeout biz/product, dine-in biz/dinein by the menu field) ----
    static Predicate<JsonObject> menuOf(String menu) { return o -> menu.equals(str(o, "menu").isEmpty() ? "waimai" : str(o, "menu")); }

    static List<String> cateIds(JsonObject p) {
        List<String> ids = new ArrayList<>();
        JsonElement e = p.get("cate_ids");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) ids.add(x.getAsString());
        return ids;
    }

    /** A product as GoodsInfoBean reads it: cate_id and cate_data from its categories, photo_img the photo's address. */
    static JsonObject product(JsonObject p, Req r) {
        JsonObject v = p.deepCopy();
        JsonArray cd = new JsonArray();
        for (String id : cateIds(p)) for (JsonObject c : rows("cates", r, c -> id.equals(str(c, "cate_id")))) cd.add(obj("cate_id", id, "title", str(c, "title"), "parent_id", str(c, "parent_id")));
        v.add("cate_data", cd);
        v.addProperty("cate_id", String.join(",", cateIds(p)));
        if (str(v, "photo_img").isEmpty() && !str(v, "photo").isEmpty()) v.addProperty("photo_img", "https://wm.shop.example/" + str(v, "photo"));
        for (JsonElement t : db.getAsJsonObject("unit_and_time").getAsJsonArray("chucan_time")) // the serving label of the list the editor offers
            if (str(p, "chucan_time").equals(str(t.getAsJsonObject(), "time"))) v.addProperty("chucan_time_label", str(t.getAsJsonObject(), "label"));
        return v;
    }

    static void menu() {
        for (String menu : List.of("waimai", "dinein")) {
            String pp = menu.equals("waimai") ? "biz/product/product/" : "biz/dinein/product/", cp = menu.equals("waimai") ? "biz/product/cate/" : "biz/dinein/cate/";
            Predicate<JsonObject> mine = menuOf(menu);
            op(pp + "get_product_cate", r -> {
                JsonArray out = new JsonArray();
                for (JsonObject c : sorted(rows("cates", r, mine.and(c -> "0".equals(str(c, "parent_id")) || str(c, "parent_id").isEmpty())))) {
                    JsonObject v = c.deepCopy();
                    JsonArray ps = new JsonArray(), ch = new JsonArray();
                    List<String> ids = new ArrayList<>(List.of(str(c, "cate_id")));
                    for (JsonObject s : sorted(rows("cates", r, x -> str(c, "cate_id").equals(str(x, "parent_id"))))) {
                        JsonObject sv = s.deepCopy();
                        JsonArray sp = new JsonArray();
                        for (JsonObject p : sorted(rows("products", r, mine.and(p -> cateIds(p).contains(str(s, "cate_id")))))) sp.add(product(p, r));
                        sv.add("product", sp);
                        ch.add(sv);
                        ids.add(str(s, "cate_id"));
                    }
                    for (JsonObject p : sorted(rows("products", r, mine.and(p -> !Collections.disjoint(ids, cateIds(p)))))) ps.add(product(p, r));
                    v.add("childrens", ch);
                    v.add("product", ps);
                    out.add(v);
                }
                return obj("items", out);
            });
            op(pp + "detail", r -> product(find("products", "product_id", r.need("product_id", "参数错误"), r), r));
            op(pp + "items", r -> {
                JsonObject p = page(sorted(rows("products", r, mine.and(x -> str(x, "title").contains(r.s("title"))))), r);
                JsonArray a = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("items")) a.add(product(e.getAsJsonObject(), r));
                p.add("items", a);
                return p;
            });
            Op save = r -> {
                String title = r.need("title", "请输入商品名称");
                JsonArray cates = r.d.getAsJsonArray("cate_id");
                if (cates == null || cates.size() == 0) throw fail("请选择商品分类");
                boolean create = r.s("product_id").isEmpty();
                JsonObject p = create ? insert("products", "product_id", obj("menu", menu, "is_onsale", "1", "sales", "0", "sale_count", "0"), r) : find("products", "product_id", r.s("product_id"), r);
                merge(p, r.d, "title", "unit", "is_hot", "is_must", "is_tuijian", "is_reset", "reset_time", "add_product", "specification", "photo", "orderby",
                        "chucan_time", "is_serving", "serving_time", "price", "package_price", "sale_sku", "max_sku");
                specs(p, r, "product_id");
                p.add("cate_ids", cates.deepCopy());
                p.addProperty("title", title);
                return new Reply("保存成功", obj("product_id", str(p, "product_id")));
            };
            op(pp + "create", save);
            op(pp + "edit", save);
            op(pp + "batch_status", r -> { each(r, "product_ids", p -> p.addProperty("is_onsale", "1".equals(r.s("status")) ? "1" : "0")); return "设置成功"; });
            op(pp + "batch_stock", r -> {
                int stock = r.i("stock", -1);
                if (stock < 0) throw fail("请输入正确的库存");
                each(r, "product_ids", p -> p.addProperty("sale_sku", String.valueOf(stock)));
                return "设置成功";
            });
            op(menu.equals("waimai") ? "biz/waimai/product/product/reset" : "biz/dinein/product/batch_reset", r -> { each(r, "ids", p -> p.addProperty("sale_sku", "0")); return "设置成功"; });
            op(cp + "items", r -> {
                JsonArray out = new JsonArray();
                for (JsonObject c : sorted(rows("cates", r, mine.and(c -> "0".equals(str(c, "parent_id")) || str(c, "parent_id").isEmpty())))) {
                    JsonObject v = c.deepCopy();
                    JsonArray ch = new JsonArray();
                    sorted(rows("cates", r, x -> str(c, "cate_id").equals(str(x, "parent_id")))).forEach(ch::add);
                    v.add("childrens", ch);
                    v.add("settime", c.has("time") ? c.get("time").deepCopy() : new JsonArray());  // CateInfoBean reads the show times here
                    out.add(v);
                }
                return new Reply("获取成功", obj("items", out));
            });
            Op saveCate = r -> {
                String title = r.need("title", "请输入分类名称");
                if (!rows("cates", r, mine.and(c -> title.equals(str(c, "title")) && !str(c, "cate_id").equals(r.s("cate_id")))).isEmpty()) throw fail("分类名称已存在");
                if ("1".equals(r.s("show_type")) && (r.d.getAsJsonArray("time") == null || r.d.getAsJsonArray("time").size() == 0)) throw fail("请设置显示时间");
                JsonObject c = r.s("cate_id").isEmpty() ? insert("cates", "cate_id", obj("menu", menu, "parent_id", "0"), r) : find("cates", "cate_id", r.s("cate_id"), r);
                merge(c, r.d, "title", "orderby", "show_type", "time");
                List<String> keep = new ArrayList<>();
                JsonArray ch = r.d.getAsJsonArray("childrens");
                if (ch != null) for (JsonElement e : ch) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject s = str(in, "cate_id").isEmpty() || "0".equals(str(in, "cate_id")) ? insert("cates", "cate_id", obj("menu", menu, "parent_id", str(c, "cate_id"), "orderby", "0"), r) : find("cates", "cate_id", str(in, "cate_id"), r);
                    s.addProperty("title", str(in, "title"));
                    keep.add(str(s, "cate_id"));
                }
                if (ch != null) for (JsonObject s : rows("cates", r, x -> str(c, "cate_id").equals(str(x, "parent_id")) && !keep.contains(str(x, "cate_id")))) table("cates").remove(s);
                return new Reply("保存成功", obj("cate_id", str(c, "cate_id")));
            };
            op(cp + "create", saveCate);
            op(cp + "edit", saveCate);
            op(cp + "sort", r -> { sort(r, "cates", "cate_id", r.list("cate_ids")); return "排序成功"; });
            op(cp + "delete", r -> {
                String id = r.need("cate_id", "参数错误");
                find("cates", "cate_id", id, r);
                if (!rows("products", r, p -> cateIds(p).contains(id)).isEmpty()) throw fail("该分类下有商品，不能删除");
                if (!rows("cates", r, c -> id.equals(str(c, "parent_id"))).isEmpty()) throw fail("请先删除子分类");
                remove("cates", "cate_id", List.of(id), r);
                return "删除成功";
            });
        }
        op("biz/product/product/delete", r -> {
            List<String> ids = r.list("product_ids");
            if (ids.isEmpty()) throw fail("请选择商品");
            remove("products", "product_id", ids, r);
            remove("packages", "package_id", ids, r);
            return "删除成功";
        });
        op("biz/product/product/upload_product_img", r -> saveUpload(r, "photo"));
        op("biz/common/get_unit_and_stetime", r -> { JsonObject o = new JsonObject(); o.add("items", db.get("unit_and_time")); return o; });
        op("biz/product/product/batchupdatecateid", r -> {
            List<String> cates = r.list("cate_ids");
            if (cates.isEmpty()) throw fail("请选择分类");
            JsonArray a = new JsonArray(); cates.forEach(a::add);
            each(r, "product_ids", p -> p.add("cate_ids", a.deepCopy()));
            return "设置成功";
        });
        op("biz/product/product/sort", r -> { sort(r, "products", "product_id", r.list("product_ids")); return "排序成功"; });
        op("biz/product/product/batch_get_specification", r -> obj("specification", first(r).has("specification") ? first(r).get("specification") : new JsonArray()));
        op("biz/product/product/batch_set_specification", r -> { JsonElement s = r.d.get("specification"); each(r, "product_ids", p -> p.add("specification", s.deepCopy())); return ok("设置成功"); });
        op("biz/product/product/batch_get_addproducts", r -> obj("add_product", first(r).has("add_product") ? first(r).get("add_product") : new JsonArray()));
        op("biz/product/product/batch_set_addproducts", r -> { JsonElement s = r.d.get("add_product"); each(r, "product_ids", p -> p.add("add_product", s.deepCopy())); return ok("设置成功"); });
        for (String t : List.of("spec", "specification", "add")) op("biz/product/tmpl/" + t, r -> page(rows("tmpl_" + t, r, x -> str(x, "title").contains(r.s("title"))), r));
        op("biz/product/productadd/items", r -> page(rows("addons", r, x -> str(x, "title").contains(r.s("title"))), r));
        op("biz/product/productadd/edit", r -> {
            r.need("title", "请输入加料名称");
            JsonObject a = r.s("cate_id").isEmpty() ? insert("addons", "cate_id", obj("is_onsale", "1"), r) : find("addons", "cate_id", r.s("cate_id"), r);
            merge(a, r.d, "title", "limit", "is_limit", "type", "cate_tmpl_id", "is_onsale", "products");
            if (a.has("products")) for (JsonElement e : a.getAsJsonArray("products")) // a new row (sent with no sale_count) starts at 0, as a new product does
                if (str(e.getAsJsonObject(), "sale_count").isEmpty()) e.getAsJsonObject().addProperty("sale_count", "0");
            return "保存成功";
        });
        op("biz/product/productadd/delete", r -> { find("addons", "cate_id", r.need("cate_id", "参数错误"), r); remove("addons", "cate_id", List.of(r.s("cate_id")), r); return "删除成功"; });
        op("biz/product/productadd/set_onsale", r -> { find("addons", "cate_id", r.need("cate_id", "参数错误"), r).addProperty("is_onsale", "1".equals(r.s("is_onsale")) ? "1" : "0"); return "设置成功"; });
    }

    /** The request's spec list becomes the product's spec_data (GoodsInfoBean), each with its ids; a multi-spec product
     *  (the app sends it no price or stock of its own) has its specs' lowest price and their summed stock. */
    static void specs(JsonObject p, Req r, String key) {
        if (!r.d.has("spec") || !r.d.get("spec").isJsonArray()) return;
        JsonArray out = new JsonArray();
        int n = 0;
        double price = Double.MAX_VALUE, stock = 0, most = 0;
        for (JsonElement e : r.d.getAsJsonArray("spec")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (str(s, "spec_id").isEmpty()) s.addProperty("spec_id", str(p, key) + "-" + (++n));
            s.addProperty("product_id", str(p, key));
            out.add(s);
            price = Math.min(price, num(str(s, "price")));
            stock += num(str(s, "sale_sku"));
            most += num(str(s, "max_sku"));
        }
        p.add("spec_data", out);
        p.addProperty("is_spec", out.size() > 1 ? "1" : "0");
        if (out.size() < 2) return;
        p.addProperty("price", money(price));
        p.addProperty("sale_sku", String.valueOf((long) stock));
        p.addProperty("max_sku", String.valueOf((long) most));
    }

    static JsonObject first(Req r) {
        List<String> ids = r.list("product_ids");
        if (ids.isEmpty()) throw fail("请选择商品");
        return find("products", "product_id", ids.get(0), r);
    }

    /** Applies a change to each product (or package) named in the list field; none named is an error. */
    static void each(Req r, String field, java.util.function.Consumer<JsonObject> change) {
        List<String> ids = r.list(field);
        if (ids.isEmpty()) throw fail("请选择商品");
        String table = field.startsWith("package") ? "packages" : "products", key = table.equals("packages") ? "package_id" : "product_id";
        List<JsonObject> hit = rows(table, r, p -> ids.contains(str(p, key)));
        if (hit.isEmpty() && table.equals("products")) hit = rows("packages", r, p -> ids.contains(str(p, "package_id")));
        hit.forEach(change);
    }

    static List<JsonObject> sorted(List<JsonObject> l) {
        l.sort(Comparator.comparingDouble(o -> num(str(o, "orderby"))));
        return l;
    }

    /** Gives the listed rows orderby 1, 2, ... in the order given. */
    static void sort(Req r, String table, String key, List<String> ids) {
        if (ids.isEmpty()) throw fail("参数错误");
        for (int i = 0; i < ids.size(); i++) { int n = i + 1; String id = ids.get(i); rows(table, r, o -> id.equals(str(o, key))).forEach(o -> o.addProperty("orderby", String.valueOf(n))); }
    }

    // ---- 2.12 packages ----
    static void packages() {
        String p = "biz/package/package/";
        op(p + "get_product_cate", r -> { JsonObject o = new JsonObject(); JsonArray a = new JsonArray(); sorted(rows("cates", r, menuOf("waimai").and(c -> "0".equals(str(c, "parent_id"))))).forEach(a::add); o.add("items", a); return o; });
        op(p + "items", r -> {
            List<JsonObject> l = sorted(rows("packages", r, k -> r.s("cate_id").isEmpty() || cateIds(k).contains(r.s("cate_id"))));
            JsonArray a = new JsonArray();
            for (JsonObject k : l) a.add(product(k, r));
            return obj("items", a);
        });
        op(p + "set_status", r -> { each(r, "package_ids", k -> k.addProperty("is_onsale", "1".equals(r.s("is_onsale")) ? "1" : "0")); return "设置成功"; });
        op(p + "set_reset", r -> { each(r, "package_ids", k -> k.addProperty("sale_sku", "0")); return "设置成功"; });
        op(p + "set_full", r -> { each(r, "package_ids", k -> k.addProperty("sale_sku", str(k, "max_sku"))); return "设置成功"; });
        op(p + "set_nopei", r -> { each(r, "package_ids", k -> k.addProperty("is_nopei", "1".equals(str(k, "is_nopei")) ? "0" : "1")); return "设置成功"; });
        op(p + "set_sku", r -> {
            int stock = r.i("stock", -1);
            if (stock < 0) throw fail("请输入正确的库存");
            List<String> ids = r.list("product_ids");
            rows("packages", r, k -> ids.contains(str(k, "package_id"))).forEach(k -> k.addProperty("sale_sku", String.valueOf(stock)));
            return "设置成功";
        });
        op(p + "set_cate", r -> {
            List<String> ids = r.list("product_ids"), cates = r.list("cate_ids");
            if (cates.isEmpty()) throw fail("请选择分类");
            JsonArray a = new JsonArray(); cates.forEach(a::add);
            rows("packages", r, k -> ids.contains(str(k, "package_id"))).forEach(k -> k.add("cate_ids", a.deepCopy()));
            return "设置成功";
        });
        op(p + "set_sort", r -> {
            JsonArray s = r.d.getAsJsonArray("sort");
            if (s == null) throw fail("参数错误");
            for (JsonElement e : s) { JsonObject x = e.getAsJsonObject(); rows("packages", r, k -> str(x, "package_id").equals(str(k, "package_id"))).forEach(k -> k.addProperty("orderby", str(x, "orderby"))); }
            return "排序成功";
        });
        op(p + "detail", r -> { // the app sends a group's products without their pictures: each is answered with its product's
            JsonObject v = product(find("packages", "package_id", r.need("package_id", "参数错误"), r), r);
            if (v.has("add_product")) for (JsonElement g : v.getAsJsonArray("add_product")) if (g.getAsJsonObject().has("products"))
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("products")) { JsonObject x = e.getAsJsonObject();
                    rows("products", r, q -> str(x, "product_id").equals(str(q, "product_id"))).forEach(q -> x.addProperty("photo", str(q, "photo"))); }
            return v;
        });
        Op save = r -> {
            String title = r.need("title", "请输入套餐名称");
            JsonArray groups = r.d.getAsJsonArray("add_product");
            if (groups == null || groups.size() == 0) throw fail("请添加套餐商品");
            JsonObject k = r.s("package_id").isEmpty() ? insert("packages", "package_id", obj("is_onsale", "1", "is_nopei", "0", "sales", "0"), r) : find("packages", "package_id", r.s("package_id"), r);
            merge(k, r.d, "unit", "is_hot", "add_product", "specification", "photo", "orderby", "chucan_time", "is_serving", "serving_time", "max_package", "intro",
                    "reset_time", "price", "package_price", "sale_sku", "max_sku");
            specs(k, r, "package_id");
            k.addProperty("title", title);
            if (r.d.has("cate_ids")) k.add("cate_ids", r.d.get("cate_ids").deepCopy());
            return new Reply("保存成功", obj("product_id", str(k, "package_id")));
        };
        op(p + "create", save);
        op(p + "edit", save);
        op(p + "choose_product", r -> {
            JsonObject o = page(sorted(rows("products", r, menuOf("waimai").and(x -> str(x, "title").contains(r.s("title"))))), r);
            JsonArray a = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("items")) a.add(product(e.getAsJsonObject(), r));
            o.add("items", a);
            return o;
        });
    }

    // ---- 2.14 messages and chat ----
    static void messages() {
        op("biz/shop/msg/items", r -> {
            JsonObject o = page(rows("msgs", r, m -> r.s("type").equals(str(m, "type"))), r);
            String[] keys = {"odrmsg_count", "pijmsg_count", "tsumsg_count", "sysmsg_count"};
            for (int i = 0; i < 4; i++) { String t = String.valueOf(i + 1); o.addProperty(keys[i], String.valueOf(rows("msgs", r, m -> t.equals(str(m, "type")) && "0".equals(str(m, "is_read"))).size())); }
            return o;
        });
        op("biz/shop/msg/read", r -> {
            if ("1".equals(r.s("is_all"))) rows("msgs", r, m -> r.s("type").isEmpty() || r.s("type").equals(str(m, "type"))).forEach(m -> m.addProperty("is_read", "1"));
            else find("msgs", "msg_id", r.need("msg_id", "参数错误"), r).addProperty("is_read", "1");
            return ok("操作成功");
        });
        op("biz/waimai/msg/getmsgstatic", r -> {
            List<JsonObject> threads = new ArrayList<>();
            for (JsonObject o : rows("orders", r, o -> !rows("chat", r, c -> str(o, "order_id").equals(str(c, "order_id"))).isEmpty())) {
                List<JsonObject> msgs = rows("chat", r, c -> str(o, "order_id").equals(str(c, "order_id")));
                JsonObject last = msgs.get(msgs.size() - 1), s = shop(r);
                threads.add(obj("order_id", str(o, "order_id"), "shop_id", r.shop, "shop_title", str(s, "title"), "shop_logo", str(s, "logo"), "title", str(o, "contact"),
                        "content", str(last.getAsJsonObject("content"), "content"), "content_format", str(last.getAsJsonObject("content"), "content"), "dateline_label", day(str(last, "dateline")), "status", "1".equals(str(o, "close_chat")) ? "0" : "1", // 0: the chat is closed (the list opens it read-only)
                        "closed", str(o, "close_chat"), "is_read", msgs.stream().allMatch(c -> !"0".equals(str(c, "is_read"))) ? "1" : "0", "message_id", str(last, "msg_id"),
                        "uid", str(o, "uid"), "type", "1", "link", "", "order_link", "", "notice_id", "0", "admin_name", "", "can_id", "0"));
            }
            return page(threads, r);
        });
        // Chat messages (ContactDialoguePage): msg_id, type "2" sent by the shop | "0" system | else received,
        // content{msg_type 1 text | 2 image | 3 voice, content, voice_length}. Page 1 is the newest; each page reads oldest first.
        op("biz/waimai/msg/getmsgitems", r -> {
            order(r);
            List<JsonObject> all = rows("chat", r, c -> r.s("order_id").equals(str(c, "order_id")));
            all.forEach(c -> c.addProperty("is_read", "1"));
            Collections.reverse(all);
            JsonObject p = page(all, r);
            JsonArray items = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("items")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("dateline_label", DAY.format(new Date(Long.parseLong(str(m, "dateline")) * 1000)));
                items.add(m);
            }
            JsonArray chrono = new JsonArray();
            for (int i = items.size() - 1; i >= 0; i--) chrono.add(items.get(i));
            p.add("items", chrono);
            return p;
        });
        op("biz/waimai/msg/getmsgdetail", r -> {
            JsonObject o = order(r);
            return obj("items", obj("kefu_mobile", str(shop(r), "kefu_phone"), "staff", o.has("staff") ? o.get("staff") : obj("staff_id", "0"),
                    "member", obj("uid", str(o, "uid"), "nickname", str(o, "contact"), "mobile", str(o, "mobile"), "face", "")));
        });
        op("biz/waimai/msg/sendtextmsg", r -> chat(r, obj("msg_type", "1", "content", r.need("content", "请输入内容"))));
        op("biz/waimai/msg/sendimgmsg", r -> chat(r, obj("msg_type", "2", "content", str(saveUpload(r, "photo"), "url"))));
        op("biz/waimai/msg/sendvoicemsg", r -> chat(r, obj("msg_type", "3", "content", str(saveUpload(r, "file"), "url"), "voice_length", r.s("voice_length"))));
        op("biz/waimai/phrase/items", r -> items(rows("phrases", r, x -> true)));
        op("biz/waimai/phrase/create", r -> { insert("phrases", "phrase_id", obj("text", r.need("content", "请输入内容")), r); return ok("添加成功"); });
        pub("magic/get_report_reason", r -> db.get("report_reasons"));
        op("biz/waimai/order/order_report", r -> {
            order(r);
            r.need("title", "请选择举报原因");
            if (r.s("msg_ids").isEmpty()) throw fail("请选择要举报的消息");
            insert("reports", "report_id", merge(new JsonObject(), r.d, "order_id", "title", "content", "msg_ids"), r);
            return "举报成功";
        });
        op("biz/member/fans", r -> page(rows("members", r, m -> true), r));
        op("biz/member/order", r -> page(rows("members", r, m -> "1".equals(str(m, "ordered"))), r));
    }

    static Object chat(Req r, JsonObject content) {
        JsonObject o = order(r);
        if ("1".equals(str(o, "close_chat"))) throw fail("会话已关闭");
        insert("chat", "msg_id", obj("order_id", str(o, "order_id"), "type", "2", "is_read", "1", "headimg", str(shop(r), "logo"), "content", content), r);
        return ok("发送成功"); // read as ContactResponseBean, whose data is an object
    }

    // ---- 2.16 printing ----
    static void printing() {
        op("biz/printer/items", r -> items(rows("printers", r, p -> true)));
        op("biz/printer/setstatus", r -> {
            JsonObject p = find("printers", "plat_id", r.need("plat_id", "参数错误"), r);
            if (r.d.has("status")) p.addProperty("status", "1".equals(r.s("status")) ? "1" : "0");
            if (r.i("num", 0) < 0) throw fail("打印份数不正确");
            if (r.i("num", 0) > 0) p.addProperty("num", r.s("num"));
            return ok("设置成功");
        });
        op("biz/printer/printorder", r -> {
            JsonObject o = order(r);
            List<JsonObject> on = rows("printers", r, p -> "1".equals(str(p, "status")) && (r.s("plat_id").isEmpty() || r.s("plat_id").equals(str(p, "plat_id"))));
            if (on.isEmpty()) throw fail("没有可用的云打印机");
            for (JsonObject p : on) insert("prints", "print_id", obj("plat_id", str(p, "plat_id"), "order_id", str(o, "order_id"), "num", r.s("num").isEmpty() ? str(p, "num") : r.s("num")), r);
            return ok("打印成功");
        });
    }

    // ---- 2.15 money ----
    static void moneyOps() {
        op("biz/shop/money/log", r -> { JsonObject o = page(rows("money_log", r, l -> true), r); o.addProperty("money", str(shop(r), "money")); return o; });
        op("biz/shop/money/log_detail", r -> obj("log", find("money_log", "log_id", r.need("log_id", "参数错误"), r)));
        op("biz/shop/money/reg_cash", r -> {
            JsonObject s = shop(r);
            double m = num(r.need("money", "请输入提现金额"));
            if (m <= 0) throw fail("请输入正确的金额");
            if (str(s.getAsJsonObject("my_bank"), "account_number").isEmpty()) throw fail("请先设置提现账户");
            String pw = "";
            for (JsonElement e : table("accounts")) if (r.shop.equals(str(e.getAsJsonObject(), "shop_id"))) pw = str(e.getAsJsonObject(), "passwd");
            if (!pw.equals(r.s("passwd"))) throw fail("密码错误");
            if (m > num(str(s, "money"))) throw fail("余额不足");
            s.addProperty("money", money(num(str(s, "money")) - m));
            insert("money_log", "log_id", obj("money", "-" + money(m), "intro", "提现"), r);
            return ok("提现申请已提交");
        });
    }
}
