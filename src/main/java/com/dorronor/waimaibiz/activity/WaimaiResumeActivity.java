/*
 * Shows a pickup order passed in through the launching Intent and lets the merchant verify it.
 * onCreate binds the views and loads the color list and inflater, then initData fills the order,
 * customer, goods and price sections from the Data extra. initData builds one row per product, a
 * colored header per basket when there are several baskets, and one row per freight entry. Confirm
 * posts the order's spend_number to the write-off endpoint: on success it shows a toast and closes
 * the screen, and on failure it only hides the progress dialog. Back and cancel simply close the
 * screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.Order;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自提单信息确认与核销界面
 */
public class WaimaiResumeActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_order_verify_code)
    TextView tvOrderVerifyCode;
    @BindView(R.id.tv_order_label)
    TextView tvOrderLabel;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.cv_order_info)
    CardView cvOrderInfo;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_phone_num)
    TextView tvCustomerPhoneNum;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.cv_customer_info)
    CardView cvCustomerInfo;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.ll_goods_info_container)
    LinearLayout llGoodsInfoContainer;
    @BindView(R.id.ll_price_info_container)
    LinearLayout llPriceInfoContainer;
    @BindView(R.id.cv_goods_info)
    CardView cvGoodsInfo;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_settlement_price)
    TextView tvSettlementPrice;
    @BindView(R.id.cv_price_info)
    CardView cvPriceInfo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_btn_container)
    LinearLayout llBtnContainer;
    /**
     * Color strings from resources, cycled over the baskets by index. They must be loaded before
     * initData runs.
     */
    private String[] colorList;
    private Data detailData;
    /**
     * Stays null when the Intent carried no data, and then confirm does nothing.
     */
    private Order order;
    private PriceFormatter priceFormatter;
    /**
     * Shared by all the row builders, and set in onCreate before initData runs.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziti_order_info_confirm);
        // Has to come before initData, which writes into the bound views.
        ButterKnife.bind(this);
        colorList = getResources().getStringArray(R.array.color_list);
        inflater = LayoutInflater.from(this);
        // Runs last because it needs colorList and inflater to be set first.
        initData();
    }

    private void initData() {
        tvTitle.setText(R.string.自提单信息确认);
        priceFormatter = PriceFormatter.getInstance();
        Intent intent = getIntent();
        detailData = (Data) intent.getSerializableExtra("data");
        // Without the extra, the screen keeps the default texts from its layout and order stays
        // null.
        if (detailData == null) {
            return;
        }
        order = detailData.order;
        tvOrderId.setText(order.order_id);
        // The time is shown with month, day and 24-hour time only, without the year.
        String time = CommonUtils.formatTimestampString(order.dateline, "MM-dd HH:mm");
        tvOrderTime.setText(time);
        tvOrderVerifyCode.setText(order.spend_number);
        tvCustomerName.setText(order.contact);
        tvCustomerPhoneNum.setText(order.mobile);
        // A null or empty note is replaced by the localized "none" string.
        tvMark.setText(TextUtils.isEmpty(order.intro) ? getString(R.string.无) : order.intro);
        List<BasketInfo> products = detailData.products;
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                // Baskets cycle through the palette: with three colors, the fourth basket (i = 3)
                // gets 3 % 3 = 0 and reuses the first color.
                int color = i % colorList.length;
                BasketInfo basketInfo = products.get(i);
                // The header is always built but only attached when there is more than one basket,
                // so a single basket shows its products without a title.
                View basketView = createBasketView(Color.parseColor(colorList[color]), basketInfo.getBasket_title(), llGoodsInfoContainer);
                // 只有多个篮子时才显示篮子标题
                if (products.size() > 1) {
                    llGoodsInfoContainer.addView(basketView);
                }
                List<ProductInfo> list = basketInfo.getProduct();
                // A basket with a null product list adds no rows, but it still counts toward the
                // multi-basket check above.
                for (int j = 0; list != null && j < list.size(); j++) {
                    ProductInfo info = list.get(j);
                    View view = createProductView(info, llGoodsInfoContainer);
                    llGoodsInfoContainer.addView(view);

                }
            }
        }
        // Freight and discount lines come from the order itself, not from the baskets.
        addDiscountViews(order.freightInfo);
        // Counts total quantity rather than rows: two products with product_number 2 and 3 give a
        // count of 5.
        int count = 0;
        if (products != null) {
            for (BasketInfo basketInfo : detailData.products) {
                if (basketInfo.getProduct() != null && !basketInfo.getProduct().isEmpty()) {
                    for (ProductInfo info : basketInfo.getProduct()) {
                        count += CommonUtils.parseIntSafe(info.product_number);
                    }
                }
            }
        }
        tvGoodsCount.setText(getString(R.string.goods_count_format, count));
        // total_price fills the total field and amount fills the settlement field, and both go
        // through the shared formatter.
        tvTotalPrice.setText(priceFormatter.formatPrice(order.total_price));
        tvSettlementPrice.setText(priceFormatter.formatPrice(order.amount));
    }

    /**
     * Builds a basket header without attaching it. Passing the parent with false lets layout
     * params resolve against the container while leaving the attach step to the caller.
     */
    private View createBasketView(@ColorInt int bgColor, String basketTitle, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_basket_layout, parent, false);
        View tagView = root.findViewById(R.id.v_tag);
        TextView basketTitleTv = root.findViewById(R.id.tv_name);
        tagView.setBackgroundColor(bgColor);
        basketTitleTv.setText(basketTitle);
        return root;
    }

    private View createProductView(ProductInfo productInfo, ViewGroup parent) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.adapter_product, parent, false);
        TextView tvClassify = ll.findViewById(R.id.tv_selected_classify);
        TextView tvNum = ll.findViewById(R.id.tv_product_num);
        TextView tvPrice = ll.findViewById(R.id.tv_product_price);
        TextView oldPrice = ll.findViewById(R.id.tv_product_old_price);
        boolean hasDiscount = false;
        // A positive huodong_id or a positive huangou_id marks the product as discounted. Ids of
        // zero or less leave it at its normal price.
        if (CommonUtils.parseIntSafe(productInfo.huodong_id) > 0) {
            hasDiscount = true;
        }
        if (CommonUtils.parseIntSafe(productInfo.huangou_id) > 0) {
            hasDiscount = true;
        }
        oldPrice.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        // A discounted row shows product_oldprices struck through next to product_prices.
        // Otherwise product_oldprices alone is the displayed price.
        if (hasDiscount) {
            oldPrice.setText(PriceFormatter.getInstance().formatPrice(productInfo.product_oldprices));
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setText(PriceFormatter.getInstance().formatPrice(productInfo.product_prices));
        } else {
            tvPrice.setText(PriceFormatter.getInstance().formatPrice(productInfo.product_oldprices));
        }
        tvClassify.setText(productInfo.product_name);
        // The quantity is shown as received with an x prefix, for example x2.
        tvNum.setText(String.format("x%s", productInfo.product_number));
        return ll;
    }

    private void addDiscountViews(List<DiscountInfoBean> discountInfoBeanList) {
        // The container is cleared first so that calling this again does not stack duplicate rows.
        llPriceInfoContainer.removeAllViews();
        if (discountInfoBeanList == null || discountInfoBeanList.size() == 0) {
            return;
        }
        for (DiscountInfoBean discountInfoBean : discountInfoBeanList) {
            addDiscountView(discountInfoBean.getTitle(), discountInfoBean.getAmount());
        }
    }

    private void addDiscountView(String title, String price) {
        View view = inflater.inflate(R.layout.item_discount_info_layout, llPriceInfoContainer, false);
        TextView tvTitle = view.findViewById(R.id.tv_discount_name);
        TextView tvPrice = view.findViewById(R.id.tv_discount_price);
        tvTitle.setText(title);
        // The amount is shown as received and does not go through priceFormatter.
        tvPrice.setText(price);
        llPriceInfoContainer.addView(view);
    }

    @OnClick({R.id.ib_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        // Back and cancel both just close the screen, and only confirm makes a network call.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // Skips the request when the screen was opened without data, since there is no
                // code to submit.
                if (order != null) {
                    writeOff("biz/quan/set", order.spend_number);
                }
                break;
        }
    }


    public void writeOff(String url, String code) {
        // The request body holds a single field: code, set to the order's spend_number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // The progress dialog is dismissed in both callback paths below.
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, json, new ResponseCallback() {
            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                // No error is shown, so the merchant stays on this screen and can tap confirm
                // again.
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse bizResponse) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(WaimaiResumeActivity.this, getString(R.string.核销成功));
                // The screen closes only after the server has accepted the write-off.
                finish();
            }
        });
    }
}
