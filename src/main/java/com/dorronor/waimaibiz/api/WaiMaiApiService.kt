/*
 * Declares a Retrofit client for a single server script, "api.php", where the server action is
 * picked by the "API" value sent with each request rather than by the URL path. Most methods send
 * a form-encoded POST with a JSON-like request body in the "data" field and the action name in the
 * "API" field. Each call returns an RxJava Flowable, which performs the HTTP call only when
 * subscribed. Most replies are parsed into BaseResponse wrapping a typed payload.
 * AddressListResponse, GoodsUnitAndTimeResponse and ItemsData replies are read without that
 * wrapper.
 */
package com.dorronor.waimaibiz.api

import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.mode.Item
import com.biz.httputils.mode.SendOrderHistory
import com.biz.httputils.mode.ThirdDelivery
import com.biz.httputils.mode.ThirdDeliverySendInfo
import com.biz.httputils.mode.ThirdPlatformCoupon
import com.biz.httputils.mode.ThirdPlatformCouponLog
import com.biz.httputils.mode.WaiMaiOrderListBean
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.model.AddressListResponse
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.ItemsData
import com.dorronor.waimaibiz.model.ProductAddConfigBean
import com.dorronor.waimaibiz.model.ProductDefaultConfigBean
import com.dorronor.waimaibiz.model.ProductIdBean
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean
import com.dorronor.waimaibiz.model.ThirdOrderCancelReason

import io.reactivex.Flowable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Methods that give "API" a default route always call that one action, and Kotlin callers fill in
 * the default before the Retrofit proxy sees the call. Methods without a default need the caller
 * to supply the route. Several such methods share the same shape, (data, api) returning
 * BaseResponse<String>. Whatever route is passed, the reply is parsed as the method's declared
 * type. Methods with no "data" parameter post only the "API" field. getReportTypeData instead
 * sends a GET with "API" in the query string. chatReportSubmit posts "data" as a form field but
 * sends "API" in the query string, not the form body.
 */
interface WaiMaiApiService {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestWaiMaiVerifyCode(
            @Field("data") data: String,
            @Field("API") api: String = "biz/quan/get"): Flowable<BaseResponse<Data>>

    /**
     * 获取外卖订单列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestWaiMaiOrderList(
            @Field("data") data: String,
            @Field("API") api: String = "biz/waimai/order/items"): Flowable<BaseResponse<WaiMaiOrderListBean>>

    /**
     * 历史订单列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestHistoryOrderList(
            @Field("data") data: String,
            @Field("API") api: String = "biz/order/items"): Flowable<BaseResponse<BaseItems<Item>>>

    /**
     * 获取商品status配置
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestProductDefaultConfig(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<ProductDefaultConfigBean>>

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsInfo(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<GoodsInfoBean>>

    /**
     * 商品信息
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsDetail(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<GoodsInfoBean>>

    /**
     * 商品信息
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsInfoUpdate(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<GoodsInfoBean>>

    /**
     * 订单操作
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestOrderOperation(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * 获取地址详情
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestAddressInfo(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<AddressInfoBean>>

    /**
     * 商品分类
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestCateItems(
            @Field("API") api: String = "biz/product/cate/items"): Flowable<BaseResponse<BaseItems<CateInfoBean>>>

    /**
     * 商品列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsList(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<GoodsInfoBean>>>

    /**
     * 商品上架，售罄
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsStatusUpdate(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * 编辑商品价格和库存
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestValueUpdate(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * 删除商品
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestDeleteGoods(
            @Field("data") data: String,
            @Field("API") api: String = "biz/product/product/delete"): Flowable<BaseResponse<String>>

    /**
     * 商品排序
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestSortGoods(
            @Field("data") data: String,
            @Field("API") api: String = "biz/product/product/sort"): Flowable<BaseResponse<String>>

    /**
     * 商品批量分类
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestSetGoodsCate(
            @Field("data") data: String,
            @Field("API") api: String = "biz/product/product/batchupdatecateid"):
            Flowable<BaseResponse<String>>

    /**
     * 商品分类编辑
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestCateEdit(
            @Field("data") data: String,
            @Field("API") api: String = "biz/product/cate/edit"): Flowable<BaseResponse<Data>>

    /**
     * 添加分类
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestCateCreate(
            @Field("data") data: String,
            @Field("API") api: String = "biz/product/cate/create"): Flowable<BaseResponse<Data>>

    /**
     * 删除分类
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestCateDelete(
            @Field("data") data: String,
            @Field("API") api: String = "biz/product/cate/delete"): Flowable<BaseResponse<String>>

    /**
     * 分类排序
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestCateSort(
            @Field("data") data: String,
            @Field("API") api: String = "biz/product/cate/sort"): Flowable<BaseResponse<String>>

    /**
     * 修改第三方平台配置
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestSettingUpdate(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * 获取自提地址
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestZiTiAddressList(
            @Field("API") api: String = "biz/waimai/addr/items"):
            Flowable<AddressListResponse>

    /**
     * 删除自提多点
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestDeleteZiTiAddress(
            @Field("data") data: String,
            @Field("API") api: String = "biz/waimai/addr/del"
    ): Flowable<BaseResponse<String>>


    /**
     * 获得单位及预估配送时间
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsUnitAndTime(
            @Field("API") api: String = "biz/common/get_unit_and_stetime"): Flowable<GoodsUnitAndTimeResponse>

    /**
     * 订单状态修改
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestOrderStatusUpdate(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * pc 套餐设置分类
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestPackageSetCate(
            @Field("data") data: String,
            @Field("API") api: String = "biz/package/package/set_cate"): Flowable<BaseResponse<String>>

    /**
     * pc 套餐排序
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestPackageSort(
            @Field("data") data: String,
            @Field("API") api: String = "biz/package/package/set_sort"): Flowable<BaseResponse<String>>

    /**
     * pc 套餐设置库存
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestPackageSetStock(
            @Field("data") data: String,
            @Field("API") api: String = "biz/package/package/set_sku"): Flowable<BaseResponse<String>>

    /**
     * 第三方平台优惠券记录列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestThirdPlatformCouponLogList(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<ThirdPlatformCouponLog>>>

    /**
     * 堂食分类列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestTangshiCateItems(
            @Field("API") api: String = "biz/dinein/cate/items"): Flowable<BaseResponse<BaseItems<CateInfoBean>>>


    /**
     * 堂食分类创建
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestTangshiCateCreate(
            @Field("data") data: String,
            @Field("API") api: String = "biz/dinein/cate/create"): Flowable<BaseResponse<Data>>


    /**
     * 堂食分类编辑
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestTangshiCateEdit(
            @Field("data") data: String,
            @Field("API") api: String = "biz/dinein/cate/edit"): Flowable<BaseResponse<Data>>


    /**
     * 堂食分类排序
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestTangshiCateSort(
            @Field("data") data: String,
            @Field("API") api: String = "biz/dinein/cate/sort"): Flowable<BaseResponse<String>>

    /**
     * 堂食分类删除
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestTangshiCateDelete(
            @Field("data") data: String,
            @Field("API") api: String = "biz/dinein/cate/delete"): Flowable<BaseResponse<String>>


    /**
     * pc 商品管理item
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsManagerItems(
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<GoodsManagerItemsBean>>>

    /**
     * pc 限时特价管理
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsPage(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<GoodsInfoBean>>>

    /**
     * pc 限时特价 商品列表
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestGoodsManagerItemList(
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<GoodsManagerItemsBean>>>

    /**
     * 堂食订单详情
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestTangShiOrderDetail(
            @Field("data") data: String,
            @Field("API") api: String = "biz/dinein/order/detail"): Flowable<BaseResponse<TangShiOrderDetailBean>>


    /**
     * 商品添加配置
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestTangshiCateItemsDefault(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<ProductAddConfigBean>>


    /**
     * 获取商品id
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestProductId(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<ProductIdBean>>


    /**
     * 第三方平台优惠券
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestThirdPlatformCoupon(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<ThirdPlatformCoupon>>

    /**
     * 堂食 订单列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestTangShiOrderList(
            @Field("data") data: String,
            @Field("API") api: String = "biz/dinein/order/items"): Flowable<BaseResponse<BaseItems<Item>>>

    /**
     * 堂食修改订单状态
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestStatusUpdate(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * 配送历史记录
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestSendOrderHistoryList(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<SendOrderHistory>>>

    /**
     * 第三方配送详情
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestThirdDeliverySendInfo(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<ThirdDeliverySendInfo>>

    /**
     * 第三方配送询价
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestDeliveryPrice(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<List<ThirdDelivery>>>

    /**
     * 第三方配送下单
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestDeliveryPlace(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<String>>>

    /**
     * 配送单备注修改
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestOrderRemark(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * 第三方其他平台历史订单
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestSanFangOrderList(
            @Field("data") data: String,
            @Field("API") api: String = "biz/other/order/items"): Flowable<BaseResponse<BaseItems<Item>>>

    /**
     * 聊天举报原因
     */

    @GET("api.php")
    fun getReportTypeData(@Query("API") api: String = "magic/get_report_reason"):
            Flowable<BaseResponse<MutableList<String>>>

    /**
     * 聊天举报提交
     */
    @FormUrlEncoded
    @POST("api.php")
    fun chatReportSubmit(
            @Field("data") data: String,
            @Query("API") api: String = "biz/waimai/order/order_report"
    ): Flowable<BaseResponse<String>>


    /**
     * 第三方其他平台订单说明
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestMarks(
            @Field("API") api: String = "biz/other/order/intro"): Flowable<ItemsData<String>>


    /**
     * 字符串列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestStringItems(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<String>>>


    /**
     * 第三方配送订单操作
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestOrderAction(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<String>>

    /**
     * 获取地址列表
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestAddressList(
            @Field("data") data: String,
            @Field("API") api: String = "biz/shop/addr/items"): Flowable<ItemsData<AddressInfoBean>>


    /**
     * 第三方配送列表
     */

    @FormUrlEncoded
    @POST("api.php")
    fun requestThirdDeliveryItems(
            @Field("API") api: String): Flowable<BaseResponse<BaseItems<ThirdDelivery>>>

    /**
     * 第三方配送列表
     */
    @FormUrlEncoded
    @POST("api.php")
    fun requestThirdDeliveryList(
            @Field("data") data: String,
            @Field("API") api: String): Flowable<BaseResponse<MutableList<ThirdDelivery>>>


    /**
     * 第三方配送取消原因
     */
    @FormUrlEncoded
    @POST("api.php")
    fun cancelThirdOrderReason(
            @Field("data") data: String,
            @Field("API") api: String = "biz/waimai/thirdpaotui/reason"
    ): Flowable<BaseResponse<ThirdOrderCancelReason>>


}
