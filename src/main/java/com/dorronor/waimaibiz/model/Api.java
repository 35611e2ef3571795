/*
 * Holds the client's network settings as static fields: relative paths for each server action, the
 * base request address, session tokens, app-wide flags and several web page addresses. The final
 * fields are fixed, while the non-final ones form a single mutable state per process that any
 * caller can read or overwrite. BASE_URL is computed only once, when the class is initialized.
 * appInfo fills the five web page fields from a supplied base, so it must run before those fields
 * are read, or they stay null.
 */
package com.dorronor.waimaibiz.model;

import com.dorronor.waimaibiz.Flags;

/**
 * Every member is static, so there is one copy of each value per process and no instance state.
 */
public class Api {

    /**
     * Endpoint paths here are relative, with no scheme, host or leading slash, and each one begins
     * with either biz/ or magic/.
     */
    public static final String api_get_protocol = "magic/privacy";
    public static final String api_single_refound = "biz/waimai/order/part_refund";

    /**
     * Null until appInfo assigns it, like DISTRIBUTIONCOOPERATION below.
     */
    public static String ACTIVITYCENTER;
    public static String DISTRIBUTIONCOOPERATION;

    /**
     * These three marketing addresses are not assigned anywhere in this class and start as null.
     */
    public static String yxGoodsUrl;//营销商品
    public static String yxOrderUrl;//营销订单
    public static String yxBillsUrl;//营销账单

    /**
     * Static boolean that defaults to false; nothing in this class sets it.
     */
    public static boolean isTangshi;

    public static final String CLIENT_API = "BIZ";
    /**
     * Unlike CLIENT_API and CITY_ID, this is not final, so the reported client version can be
     * changed at runtime.
     */
    public static String CLIENT_VER = "6.0";
    public static final String CITY_ID = "0551";

    /**
     * SCHEME and BASE_URL_NOHTTP are read only while the class is initialized, to build BASE_URL;
     * reassigning either later leaves BASE_URL unchanged, so it has to be reassigned as well.
     */
    public static String SCHEME = "https://";
    public static String BASE_URL_NOHTTP = "wm.takeout.example";
    /**
     * The default joins the scheme, the host and /api.php with no separator, which is why SCHEME
     * carries its own :// and the host has no trailing slash.
     */
    public static String BASE_URL = SCHEME + BASE_URL_NOHTTP + "/api.php";

    public static final String BASE_PIC_URL = "";

    public static final String CLIENT_OS = "ANDROID";

    /**
     * Both tokens start as empty strings rather than null and are not final; this class never
     * assigns them again.
     */
    public static String TOKEN = "";
    public static String UPLOAD_TOKEN = "";

    /**
     * Null by default; appInfo fills PETTY_CASH_URL, while REGISTRATION_ID is not assigned in this
     * class.
     */
    public static String REGISTRATION_ID;
    public static String PETTY_CASH_URL;

    /**
     * Shop setting paths, each under biz/shop/shop.
     */
    public static final String API_BASIC_SHOP_INFO = "biz/shop/shop/index";//基本信息
    public static final String API_SHOP_INFO = "biz/shop/shop/info";//店铺信息
    public static final String API_UPDATE_YY_STATUS = "biz/shop/shop/update_yuyue_status";//修改是否接受预约单
    public static final String API_UPDATE_YY_PEITIME = "biz/shop/shop/update_yy_peitime";//修改预约配送时间
    public static final String API_UPDATE_YY_DAY = "biz/shop/shop/update_yuyue_day";//修改预约可提前天数
    public static final String API_UPDATE_PS_TIME = "biz/shop/shop/update_ps_time";//修改配送时间
    public static final String API_YUE_CHONGZHI = "biz/shop/shop/update_ps_time";
    public static final String API_GET_BUSINESS = "biz/shop/shop/get_business";//获取营业时间
    public static final String API_UPLOAD_PHOTO = "biz/product/product/upload_product_img";//上传商品图片

    public static final String API_THIRD_COUPON_PLATFORM = "biz/thirdcoupon/index";//第三方平台券首页
    public static final String API_THIRD_COUPON_HISTORY = "biz/thirdcoupon/items";//第三方平台券历史记录
    public static final String API_GET_THIRD_COUPON = "biz/thirdcoupon/getcoupon";//获取第三方券
    public static final String API_VERIFY_THIRD_COUPON = "biz/thirdcoupon/verifyCoupon";//核销第三方券

    /*
     *第三方地址
     */
    public static final String API_SANFANG_ADDRESS_LIST = "biz/shop/addr/items";
    /**
     * Create, edit and delete complete the address list path above, all under biz/shop/addr; the
     * address group further down uses biz/waimai/addr instead, so the two groups are not
     * interchangeable.
     */
    public static final String API_SANFANG_CREATE_ADDRESS = "biz/shop/addr/create";
    public static final String API_SANFANG_EDIT_ADDRESS = "biz/shop/addr/edit";
    public static final String API_SANFANG_DELETE_ADDRESS = "biz/shop/addr/del";

    /*
     *第三方物流订单
     */
    public static final String API_THIRD_ORDER_DETAIL = "biz/waimai/thirdpaotui/detail";//详情
    public static final String API_THIRD_ORDER_CANCEL = "biz/waimai/thirdpaotui/cancel";//取消订单
    public static final String API_THIRD_ORDER_PRICE = "biz/waimai/thirdpaotui/price";//获取运费
    public static final String API_THIRD_ORDER_REASON = "biz/waimai/thirdpaotui/reason";//取消原因
    public static final String API_THIRD_ORDER_SEND = "biz/waimai/thirdpaotui/place";//下单
    public static final String API_THIRD_ORDER_HISTORY = "biz/waimai/thirdpaotui/order";//配送历史
    public static final String API_THIRD_DELIVERY_BINDING_LIST = "biz/waimai/thirdpaotui/getBindList";//物流绑定列表

    /*
    外卖订单
     */
    public static final String API_WAI_MAI_ORDER_DELIVERED = "biz/waimai/order/delivered";
    /**
     * For receive and begin delivery, the last path segment (jiedan, pei) differs from the words
     * in the constant name.
     */
    public static final String API_WAI_MAI_ORDER_RECEIVE = "biz/waimai/order/jiedan";
    public static final String API_WAI_MAI_ORDER_REFUSE_REFUND = "biz/waimai/order/refund_refused";
    public static final String API_WAI_MAI_ORDER_CANCEL = "biz/waimai/order/cancel";
    public static final String API_WAI_MAI_ORDER_REFUND = "biz/waimai/order/refund";
    public static final String API_WAI_MAI_ORDER_APPLY_DELIVERY = "biz/waimai/order/apply_delivery";//申请配送
    public static final String API_WAI_MAI_ORDER_BEGIN_DELIVERY = "biz/waimai/order/pei";
    public static final String API_WAI_MAI_ORDER_YU_DING = "biz/waimai/order/yuding";//预定订单接单
    public static final String API_WAI_MAI_ORDER_CONFIRM_SERVING = "biz/waimai/order/confirm_serving";//确认出餐

    public static final String API_WAI_MAI_ORDER_VERIFY_CODE = "biz/quan/get";//核销

    /**
     * The list paths differ only in the middle segment: biz/waimai/order for this list,
     * biz/other/order for the other-platform list.
     */
    public static final String API_WAI_MAI_ORDER_LIST = "biz/waimai/order/items";
    public static final String API_SAN_FANG_ORDER_LIST = "biz/other/order/items";
    public static final String API_ADDRESS_LIST = "biz/waimai/addr/items";
    public static final String API_ADDRESS_CREATE = "biz/waimai/addr/create";
    public static final String API_ADDRESS_EDIT = "biz/waimai/addr/edit";
    public static final String API_ADDRESS_DELETE = "biz/waimai/addr/del";

    public static final String API_ORDER_LIST = "biz/waimai/order/items";

    public static final String API_COMMENT_DETAIL = "biz/waimai/comment/detail";//评价详情
    public static final String API_COMMENT_REPLY = "biz/waimai/comment/reply";//回复评价

    /*
    *外卖商品
     */
    public static final String API_GET_CLASSIFY_LIST = "biz/waimai/product/cate/all";
    /**
     * Category create, update and delete sit under biz/waimai/product/cate, beside the
     * all-categories path above.
     */
    public static final String API_POST_CLASSIFY_CREATE = "biz/waimai/product/cate/create";
    public static final String API_POST_CLASSIFY_UPDATE = "biz/waimai/product/cate/update";
    public static final String API_POST_CLASSIFY_DELETE = "biz/waimai/product/cate/delete";

    public static final String API_POST_PRODUCT_CREATE = "biz/waimai/product/product/create";
    public static final String API_POST_PRODUCT_UPDATE = "biz/waimai/product/product/update";
    /**
     * Delete drops the second product segment that create and update carry, so the three paths
     * cannot be built from one shared prefix.
     */
    public static final String API_POST_PRODUCT_DELETE = "biz/waimai/product/delete";

    public static final String API_GUQING_GOODS = "biz/waimai/product/product/reset";


    public static final String API_HISTORY_ORDER_LIST = "biz/order/items";

    /*
     * 堂食订单
     */
    public static final String API_TANG_SHI_ORDER_LIST = "biz/dinein/order/items";
    public static final String API_TANG_SHI_ORDER_RECEIVE = "biz/dinein/order/jiedan";
    public static final String API_TANG_SHI_ORDER_PAY = "biz/dinein/order/setpay";
    public static final String API_TANG_SHI_ORDER_CANCEL = "biz/dinein/order/cancel";
    public static final String API_TANG_SHI_ORDER_DETAIL = "biz/dinein/order/detail";

    /*
     * 三方订单
     */
    public static final String API_SANFANG_ORDER_ACCEPT = "biz/other/order/jiedan";//接单
    public static final String API_SANFANG_ORDER_CANCLE = "biz/other/order/cancel";//取消订单
    public static final String API_SANFANG_ORDER_ADD_TIP = "biz/other/order/addtip";//调整小费
    public static final String API_SANFANG_ORDER_APPLY_DELIVERY = "biz/other/order/setpei";//申请配送
    public static final String API_SANFANG_ORDER_GET_DELIVERY_AMOUNT = "biz/other/order/get_minpei";//三方物流获取配送费
    public static final String API_SANFANG_ORDER_CANCLE_DELIVERY = "biz/other/order/cancelpei";//三方物流取消配送
    public static final String API_SANFANG_ORDER_CONFIRM_DELIVERY_COMPLETE = "biz/other/order/setconfirm";//已送达
    public static final String API_SANFANG_ORDER_AGREE_REFUND = "biz/other/order/agree";//同意退款
    public static final String API_SANFANG_ORDER_DISAGREE_REFUND = "biz/other/order/refuse";//拒绝退款
    public static final String API_SANFANG_ORDER_DETAIL = "biz/other/order/detail";//详情
    public static final String API_SANFANG_ORDER_MARKS = "biz/other/order/intro";//订单标记
    public static final String API_SANFANG_ORDER_GENERATE = "biz/other/order/fadan";//发单

    /*
     *云端菜单
     */
    public static final String API_GOODS_LIST = "biz/product/product/items";
    /**
     * Cloud menu product paths under biz/product/product.
     */
    public static final String API_CHANGE_GOODS_STATUS = "biz/product/product/batch_status";
    public static final String API_GOODS_MANAGER_LIST = "biz/product/product/get_product_cate";
    public static final String API_SORT_GOODS = "biz/product/product/sort";

    /*
     *云端菜单---商品操作
     */
    public static final String API_CATE_CREATE = "biz/product/cate/create";
    /**
     * Category paths come in two parallel sets: biz/product/cate for the cloud menu, and
     * biz/dinein/cate or biz/dinein/product for dine-in. When editing a dine-in screen, keep to
     * the dine-in set.
     */
    public static final String API_TANG_SHI_CATE_LIST = "biz/dinein/product/get_product_cate";
    public static final String API_CATE_EDIT = "biz/product/cate/edit";
    public static final String API_CATE_ITEMS = "biz/product/cate/items";
    public static final String API_CATE_SORT = "biz/product/cate/sort";
    public static final String API_TANGSHICATE_SORT = "biz/dinein/cate/sort";
    public static final String API_TANGSHI_CATE_ITEMS = "biz/dinein/cate/items";
    public static final String API_TANGSHICATE_CREATE = "biz/dinein/cate/create";
    public static final String API_TANGSHIPRODUCT_CREATE = "biz/dinein/product/create";
    public static final String API_TANG_SHI_PRODUCT_DETAIL = "biz/dinein/product/detail";
    public static final String API_TANG_SHI_PRODUCT_EDIT = "biz/dinein/product/edit";
    public static final String API_TANGSHICATE_DELETE = "biz/dinein/cate/delete";
    public static final String API_TANG_SHI_PRODUCT_GU_QING = "biz/dinein/product/batch_reset";//沽清
    public static final String API_TANG_SHI_PRODUCT_STOCK_CHANGE = "biz/dinein/product/batch_stock";
    public static final String API_TANG_SHI_PRODUCT_STATUS_CHANGE = "biz/dinein/product/batch_status";
    public static final String API_TANGSHI_CATE_EDIT = "biz/dinein/cate/edit";
    public static final String API_CATE_DELETE = "biz/product/cate/delete";
    public static final String API_TANG_SHI_PRODUCT_SEARCH = "biz/dinein/product/items";


    /*
     *默认属性模板
     */
    public static final String API_DEFAULT_CONFIG_SPEC = "biz/product/tmpl/spec";//规格
    public static final String API_DEFAULT_CONFIG_ATTR = "biz/product/tmpl/specification";//属性
    public static final String API_DEFAULT_CONFIG_ADD = "biz/product/tmpl/add";//加料

    /*
     *商品属性配置
     */
    public static final String API_PRODUCT_DETAIL = "biz/product/product/detail";//详情
    /**
     * Product detail, create, edit and delete sit under biz/product/product, while the unit and
     * time lookups sit under biz/common.
     */
    public static final String API_PRODUCT_CREATE = "biz/product/product/create";//创建
    public static final String API_PRODUCT_EDIT = "biz/product/product/edit";//编辑
    public static final String API_PRODUCT_DELETE = "biz/product/product/delete";//删除
    public static final String API_PRODUCT_UNIT = "biz/common/get_unit_and_stetime";//获取单位和时间
    public static final String API_GET_TIME = "biz/common/getTime";//获取当前时间


    /*
     *添加加料
     */
    public static final String API_ADD_CONFIG_LIST = "biz/product/productadd/items";//加料项列表
    public static final String API_ADD_CONFIG_EDIT = "biz/product/productadd/edit";//修改加料项
    /*
    批量修改商品分类
     */
    public static final String API_SET_GOODS_CATE = "biz/product/product/batchupdatecateid";//修改分类
    /**
     * Batch paths come in get and set pairs, for attributes and for add-on items.
     */
    public static final String API_GET_BATCH_ATTR = "biz/product/product/batch_get_specification";//批量获取商品属性
    public static final String API_SET_BATCH_ATTR = "biz/product/product/batch_set_specification";//设置商品属性
    public static final String API_GET_BATCH_ADD_PRODUCT = "biz/product/product/batch_get_addproducts";//获取商品加料项
    public static final String API_SET_BATCH_ADD_PRODUCT = "biz/product/product/batch_set_addproducts";//设置商品加料项
    public static final String API_SET_GOODS_STOCK = "biz/product/product/batch_stock";//设置库存

    public static final String API_CHAT_REPORT_TYPE_DATA = "magic/get_report_reason";//举报原因列表信息
    public static final String API_CHAT_REPORT_SUBMIT = "biz/waimai/order/order_report";//提交举报原因

    /**
     * Message paths are under biz/waimai/msg, and quick replies are under biz/waimai/phrase.
     */
    public static final String GET_ORDER_MSG = "biz/waimai/msg/getmsgitems";//消息列表
    public static final String GET_PERSONS_INFO = "biz/waimai/msg/getmsgdetail";//详细人物信息
    public static final String MSG_WECHAT_LIST = "biz/waimai/msg/getmsgstatic";//状态列表

    public static final String GET_QUICK_TEXTS = "biz/waimai/phrase/items";//获取快捷回复
    public static final String ADD_QUICK_TEXTS = "biz/waimai/phrase/create";//添加快捷回复

    public static final String SEND_IMG_MSG = "biz/waimai/msg/sendimgmsg";//发送聊天图片消息
    public static final String SEND_TEXT_MSG = "biz/waimai/msg/sendtextmsg";//发送文字消息
    public static final String SEND_VOICE_MSG = "biz/waimai/msg/sendvoicemsg";//发送语音消息

    public static final String GET_LIVE_DATA = "biz/live/index/index";//直播基础信息

    public static final String API_REGIST = "biz/account/setmobile";//注册
    public static final String API_LOGIN = "biz/account/login";

    /**
     * Upload path under magic/, separate from API_UPLOAD_PHOTO, which uses a product image path.
     */
    public static final String fileUpload = "magic/upload_by_file";


    public static final String API_IMPRESS = "biz/payment/deliver";

    /**
     * Package paths, all under biz/package/package; set_sku is the path behind
     * API_PACKAGE_SET_STOCK.
     */
    public static final String API_PACKAGE_LIST = "biz/package/package/items";
    public static final String API_PACKAGE_SET_NOPEI = "biz/package/package/set_nopei";
    public static final String API_PACKAGE_DETAIL = "biz/package/package/detail";
    public static final String API_PACKAGE_CHANGE_STATUS = "biz/package/package/set_status";
    public static final String API_PACKAGE_GU_QING = "biz/package/package/set_reset";
    public static final String API_PACKAGE_CREATE = "biz/package/package/create";
    public static final String API_PACKAGE_CATE_LIST = "biz/package/package/get_product_cate";
    public static final String API_PACKAGE_SELECT_PRODUCT = "biz/package/package/choose_product";
    public static final String API_PACKAGE_EDIT = "biz/package/package/edit";
    public static final String API_PACKAGE_SET_CATE = "biz/package/package/set_cate";
    public static final String API_PACKAGE_SET_FULL = "biz/package/package/set_full";
    public static final String API_PACKAGE_SET_STOCK = "biz/package/package/set_sku";
    public static final String API_PACKAGE_SORT = "biz/package/package/set_sort";

    /**
     * Map provider names, each stored as a string equal to its own text; they are not final, so
     * they can be reassigned.
     */
    public static String GAODE = "GAODE";
    public static String GOOGLE = "GOOGLE";

    public static String APP_NAME = "";

    public static String wxAppId;

    public static String icp;

    public static String haveLive;

    /**
     * Copied from Flags.IS_SAAS once, when Api is initialized, so a later change on either side is
     * not seen by the other.
     */
    public static boolean isSAAS = Flags.IS_SAAS;

    /**
     * Each of these string fields holds its own name as its value.
     */
    public static String PRIVACY_POLICY = "PRIVACY_POLICY";
    public static String USER_AGREEMENT = "USER_AGREEMENT";

    /**
     * IDENTIFY and RECONCILIATION stay null until appInfo runs.
     */
    public static String IDENTIFY;//店铺认证
    public static String RECONCILIATION;//对账
    public static String POLICY_AGREED = "POLICY_AGREED";
    public static String SAAS_REMOTE_VERSION = "SAAS_REMOTE_VERSION";

    /**
     * Activation flags that start false; nothing in this class changes them.
     */
    public static boolean useDefaultActivateCode = false;
    public static boolean isActivated = false;

    /**
     * Built at compile time, because CLIENT_API is a constant: CLIENT_API is appended as the value
     * of the last query parameter of the fixed privacy address.
     */
    public static final String apiPrivacyPolicySAAS = "https://www.saas-vendor.example/saas/privacy?WMSITE=waimai&CLIENT_API="+CLIENT_API;


    /**
     * Process-wide flag that starts false; being static, every caller shares the one value.
     */
    public static boolean offlineDialogShowed=false;


    /**
     * Appends a fixed path to api for each of the five web page fields. For example, api X gives
     * IDENTIFY X/webview/index and RECONCILIATION X/webview/bills/bills. The site and secretKey
     * arguments are not read here. If api ends with a slash, the results hold a double slash.
     * Calling it again overwrites all five fields.
     */
    public static void appInfo(String site, String api,String secretKey) {
        IDENTIFY = api + "/webview/index";
        RECONCILIATION = api + "/webview/bills/bills";
        ACTIVITYCENTER = api + "/webview/huodong/index";
        DISTRIBUTIONCOOPERATION = api + "/webview/hezuo";
        PETTY_CASH_URL = api + "/webview/bills/deliver-recharge.html";
    }
}
