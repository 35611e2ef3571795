/*
 * Shows one order fetched from the server and lets the user act on it. onCreate binds the views,
 * then initData reads order_id from the launching Intent, sets up the pull-to-refresh header and
 * the state view's retry button, and starts a config request that collects refuse reasons.
 * onResume then starts a refresh, and the refresh listener posts to the order detail endpoint. A
 * successful response fills the basket and product list, fee rows, discounts, customer, payment
 * and delivery fields, and wires the call, map and print buttons to that response's data. The two
 * action buttons post order_id to an action endpoint, and on success they open OrderDetailActivity
 * and finish this screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.PriceItemModel;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.adapter.OrderLogsAdapter;
import com.dorronor.waimaibiz.dialog.PriceDescDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ListHolder;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.NoScrollListView;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import app.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields annotated with BindView stay non-private because the view binder assigns them
 * directly; the remaining fields are filled by initData, onCreate or the latest detail response.
 */
public class AdvanceOrderDetailActivity extends BaseActivity {
    /**
     * Price groups from the latest detail response, handed to the price dialog; null until a load
     * succeeds.
     */
    List<List<PriceItemModel>> priceInfos;
    /**
     * Read from the launch Intent in initData and sent as order_id in every request this screen
     * makes.
     */
    private String orderId;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_oder_num)
    TextView tvOderNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.ll_package_price)
    LinearLayout llPackagePrice;
    @BindView(R.id.tv_send_amount)
    TextView tvSendAmount;
    @BindView(R.id.ll_send_amount)
    LinearLayout llSendAmount;
    @BindView(R.id.ll_product_info)
    LinearLayout llProductInfo;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_expected_income)
    TextView tvExpectedIncome;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.lv_log)
    NoScrollListView lvLog;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_customer_call)
    ImageView ivCustomerCall;
    @BindView(R.id.iv_receive_address)
    ImageView ivReceiveAddress;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_userStatus)
    TextView tvUserStatus;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;
    @BindView(R.id.layout)
    LinearLayout Toplayout;
    @BindView(R.id.iv_price_desc)
    ImageView ivPriceDesc;
    @BindView(R.id.iv_huodao)
    ImageView ivDaiShou;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_phone)
    TextView tvSendPhone;
    @BindView(R.id.ll_youhui)
    LinearLayout llYouhui;
    OrderLogsAdapter logsAdapter;
    /**
     * Order log link from the latest response, opened by the schedule row; null before the first
     * successful load.
     */
    String logUrl;
    /**
     * Printer obtained from MainActivity.instance when that activity exists; otherwise it stays
     * null and is still passed on to ListHolder.
     */
    BluetoothPrinter printHelper;
    /**
     * Color strings from R.array.color_list, parsed with Color.parseColor and cycled by basket
     * index.
     */
    String[] colors;
    PriceFormatter priceFormatter;
    /**
     * Assigned in onCreate after initData and used by all the view-building helpers.
     */
    private LayoutInflater inflater;
    /**
     * Filled from the config response's refuse list; entries are appended rather than replaced, so
     * each successful loadConfig call adds to it.
     */
    private ArrayList<String> refuseReasons = new ArrayList<>();

    /**
     * 生成篮子View
     */
    final View createBasketView(@ColorInt int color, String title, ViewGroup parent) {
        // Inflated with attachToRoot false so the caller decides whether to add it;
        // loadOrderDetail adds basket headers only when there are two or more baskets.
        View view = inflater.inflate(R.layout.item_basket_layout, parent, false);
        View vTag = view.findViewById(R.id.v_tag);
        TextView tvName = view.findViewById(R.id.tv_name);
        vTag.setBackgroundColor(color);
        tvName.setText(title);
        return view;
    }

    /**
     * 生成篮子ITEM View view
     */
    final View createProductView(ProductInfo info, ViewGroup parent) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.adapter_product, parent, false);
        TextView tvSelectClassify = linearLayout.findViewById(R.id.tv_selected_classify);
        TextView tvProductNum = linearLayout.findViewById(R.id.tv_product_num);
        TextView tvProductPrice = linearLayout.findViewById(R.id.tv_product_price);
        tvSelectClassify.setText(info.product_name);
        // The quantity is shown with an x prefix, e.g. product_number "3" displays as x3.
        tvProductNum.setText(String.format("x%s", info.product_number));
        // Line total is unit price times quantity, e.g. product_price "12.5" and product_number
        // "2" give 25.0 before formatting.
        double price = CommonUtils.parseDoubleSafe(info.product_price) * CommonUtils.parseIntSafe(info.product_number);
        tvProductPrice.setText(priceFormatter.format(price));
        return linearLayout;
    }

    /**
     * 显示优惠View
     */
    final void showDiscounts(List<DiscountInfoBean> discounts) {
        // Cleared first so a reload does not stack old rows; a null or empty list leaves the
        // section empty.
        llYouhui.removeAllViews();
        if (discounts != null && discounts.size() != 0) {
            for (DiscountInfoBean discount : discounts) {
                View view = inflater.inflate(R.layout.item_discount_info_layout, llYouhui, false);
                TextView tvName = view.findViewById(R.id.tv_discount_name);
                TextView tvPrice = view.findViewById(R.id.tv_discount_price);
                tvName.setText(discount.getTitle());
                // The amount is shown as a deduction by prefixing a minus sign to the formatted
                // value, e.g. amount "5" shows as "-" followed by the formatter's output for 5.0.
                tvPrice.setText(String.format("-%s", PriceFormatter.getInstance().format(CommonUtils.parseDoubleSafe(discount.getAmount()))));

                llYouhui.addView(view);
            }
        }
    }

    private void loadConfig() {
        // Posts with no body; only a response whose error is "0" has its refuse list appended to
        // refuseReasons.
        HttpRequestUtil.postBizRequest("biz/waimai/app/config", null, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse resp) {
                String error = resp.error;
                if (error.equals("0")) {
                    refuseReasons.addAll(resp.data.refuse);
                }
            }

            // On failure the config is ignored and refuseReasons keeps whatever it held.
            @Override
            public void onFailure(int code, String msg) {

            }

            // When the request layer asks for a new login, this screen logs the user out through
            // CommonUtils.
            @Override
            public void goLogin() {
                CommonUtils.logout(AdvanceOrderDetailActivity.this);
            }
        });
    }

    private void showPriceDesc() {
        // The dialog shows whatever priceInfos holds from the last successful load.
        PriceDescDialog dialog = new PriceDescDialog(this);
        dialog.addGroups(priceInfos);
        dialog.show();
    }

    private void initData() {
        priceFormatter = PriceFormatter.getInstance();
        loadConfig();
        // The printer comes from the running MainActivity's static instance; if there is none,
        // printHelper stays null.
        MainActivity activity = MainActivity.instance;
        if (activity != null) {
            printHelper = activity.getBluetoothHelper();
        }
        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        Intent data = getIntent();
        // order_id is captured once here and reused by every detail and action request.
        orderId = data.getStringExtra("order_id");
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(this);
        refreshLayout.setBottomView(footerView);
        // Each refresh, whether from a pull-down or from startRefresh, reloads the detail for the
        // same orderId.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadOrderDetail("biz/waimai/order/detail", orderId, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        // Only pull-down refresh is used; with load-more disabled, the empty onLoadMore is not
        // triggered.
        refreshLayout.setEnableLoadmore(false);
        // The retry listener is attached when the state view inflates a state's layout, because
        // the button exists only from then on.
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int state, View inflatedView) {
                // 10004: network error state with a retry button
                if (state == 10004) {
                    View button = inflatedView.findViewById(R.id.button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadOrderDetail("biz/waimai/order/detail", orderId, true);
                        }
                    });
                }
            }
        });
        // This sets the state view's starting state before any data arrives; the detail callbacks
        // later switch it to 10001 on success or 10004 on failure.
        multiStateView.setViewState(10002);
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail(String url, String orderId, boolean showStateView) {
        // The request body is a JSON object holding only order_id; if orderId is null, org.json's
        // put removes the key and the body becomes {}.
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, data.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse resp) {

                // A response without data is handled like a failure: the refresh stops and the
                // retry state is shown.
                if (resp.data == null) {
                    refreshLayout.finishRefreshing();
                    multiStateView.setViewState(10004);
                    return;
                }
                Data data = resp.data;
                logUrl = data.log_link;
                // The spinner is stopped and content shown before the fields are filled.
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(10001);
                tvOderNum.setText(data.order_id);
                tvStatus.setText(data.order_status_label);
                //设置商品信息
                llProduct.removeAllViews();
                // Each basket is rendered as an optional header followed by its products, all
                // inside llProduct.
                List<BasketInfo> basketInfos = data.products;
                for (int i = 0; i < basketInfos.size(); i++) {
                    // Colors cycle through the array, e.g. with 3 colors the fourth basket (i = 3)
                    // reuses colors[0].
                    int colorIdx = i % colors.length;
                    BasketInfo basketInfo = basketInfos.get(i);
                    View basketView = createBasketView(Color.parseColor(colors[colorIdx]), basketInfo.getBasket_title(), llProduct);
                    // A single basket gets no header, so its products appear alone; with two or
                    // more, each header precedes its own products.
                    if (basketInfos.size() > 1) {
                        llProduct.addView(basketView);
                    }
                    List<ProductInfo> product = basketInfo.getProduct();
                    // A basket with a null product list contributes only its header.
                    for (int j = 0; product != null && j < product.size(); j++) {
                        ProductInfo productInfo = product.get(j);
                        View productView = createProductView(productInfo, llProduct);
                        llProduct.addView(productView);
                    }
                }
                //设置餐盒费
                if (!TextUtils.isEmpty(data.package_price) && Double.parseDouble(data.package_price) > 0) {
                    // The row is shown only when package_price is non-empty and above zero, e.g.
                    // "0.00" hides it.
                    llPackagePrice.setVisibility(View.VISIBLE);
                    tvPackagePrice.setText(priceFormatter.formatText(data.package_price));
                } else {
                    llPackagePrice.setVisibility(View.GONE);
                }
                //配送费
                if (!TextUtils.isEmpty(data.freight) && Double.parseDouble(data.freight) > 0) {
                    // Same rule for the delivery fee: an empty or zero freight hides the row.
                    llSendAmount.setVisibility(View.VISIBLE);
                    tvSendAmount.setText(priceFormatter.formatText(data.freight));
                } else {
                    llSendAmount.setVisibility(View.GONE);
                }
                if ("1".equals(data.pei_type) && "0".equals(data.online_pay)) {//第三方配送且货到付款时显示代收货款标志
                    ivDaiShou.setVisibility(View.VISIBLE);
                } else {
                    ivDaiShou.setVisibility(View.GONE);
                }
                tvIncome.setText(priceFormatter.formatText(data.amount));
                tvExpectedIncome.setText(priceFormatter.formatText(data.yuji_price));
                // Stored for the price dialog, which always shows the groups from the latest load.
                priceInfos = data.infos;
                showDiscounts(data.youhui);
                Data.StaffModel staff = data.staff;
                // Without staff, the courier fields keep whatever text they held before.
                if (staff != null) {
                    tvSendName.setText(staff.getName());
                    tvSendPhone.setText(staff.getMobile());
                }
                // Any online_pay other than "1", null included, counts as cash on delivery, and
                // only that branch sets tvUserStatus.
                if ("1".equals(data.online_pay)) {
                    tvPayType.setText(R.string.在线支付);
                } else {
                    tvPayType.setText(R.string.货到付款);
                    tvUserStatus.setText("用户需支付");
                }
                tvName.setText(data.contact);
                tvMobile.setText(data.mobile);
                // e.g. day_num 7 is shown as #7.
                tvDayNum.setText("#" + data.day_num);
                // house, when present, is appended to addr with no separator.
                if (TextUtils.isEmpty(data.house)) {
                    tvAddr.setText(data.addr);
                } else {
                    tvAddr.setText(data.addr + data.house);
                }
                tvDistance.setText(data.juli);
                // dateline is turned into a yyyy-MM-dd HH:mm string by CommonUtils.
                String orderTime = CommonUtils.formatTimestampString(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(orderTime);
                tvSendTime.setText(data.pei_time_label);
                // These listeners capture this response's data, so each reload registers new ones
                // that use the latest values.
                ivCustomerCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.callPhoneWithPrefix(AdvanceOrderDetailActivity.this,getString(R.string.你确定要拨打客户电话吗), data.mobile);
                    }
                });
                ivReceiveAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Picks the map screen for the configured map provider, passing the
                        // customer's lat and lng.
                        if (MyApplication.MAP.equals(Api.GAODE)) {
                            intent.setClass(AdvanceOrderDetailActivity.this, ShopMapActivity.class);
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                            intent.setClass(AdvanceOrderDetailActivity.this, ShopMapActivityGMS.class);
                            intent.putExtra("lat", data.lat);
                            intent.putExtra("lng", data.lng);
                        }
                        startActivity(intent);
                    }
                });
                if (TextUtils.isEmpty(data.intro)) {
                    tvNote.setText(R.string.无);
                } else {
                    tvNote.setText(data.intro);
                }
                // A new adapter is created on every load and replaces the previous one.
                logsAdapter = new OrderLogsAdapter(AdvanceOrderDetailActivity.this);
                lvLog.setAdapter(logsAdapter);
                logsAdapter.setLogs(data.logs);
                logsAdapter.notifyDataSetChanged();
                tvTodayAmount.setText(priceFormatter.formatText(data.amount));
                // pei_type selects the delivery label; "3" also relabels the address row for
                // pickup, hides the distance row and overwrites the address set above, which is
                // why this step comes after it.
                if ("0".equals(data.pei_type)) {

                    tvSendType.setText(getString(R.string.自己送));
                } else if ("1".equals(data.pei_type)) {

                    tvSendType.setText(getString(R.string.第三方送));
                } else if ("2".equals(data.pei_type)) {

                    tvSendType.setText(getString(R.string.第三方代购及配送));
                } else if ("3".equals(data.pei_type)) {
                    tvSendType.setText("自提");
                    tvAddress.setText("自提地址");
                    llDistance.setVisibility(View.GONE);
                    tvAddr.setText("店内自提");
                }
                // The print button appears only after a successful load, because printing needs
                // the response data.
                rightTv.setVisibility(View.VISIBLE);

                // ListHolder wraps printHelper, which may be null when MainActivity was not
                // running.
                ListHolder listHolder = new ListHolder(printHelper);
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrintUtils.printData(AdvanceOrderDetailActivity.this, listHolder, orderId, data);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // A transport failure is shown the same way as an empty response: spinner stopped
                // and the retry state displayed.
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(10004);
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(AdvanceOrderDetailActivity.this);
            }
        });
    }

    /**
     * 提交订单状态
     */
    public void submitOrderAction(String url, String orderId, final String action) {
        // Same body as the detail request: a JSON object holding only order_id.
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = data.toString();
        // The progress dialog stays up until the success or failure callback dismisses it.
        LoadingDialogUtils.showProgress(AdvanceOrderDetailActivity.this);
        HttpRequestUtil.postBizRequest(url, content, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse resp) {
                LoadingDialogUtils.dismissProgress();
                // A refresh is started before the screen closes; action only selects the toast, so
                // an action other than cancel or eatout shows none.
                refreshLayout.startRefresh();
                if ("cancel".equals(action)) {
                    ToastUtils.showCustomToast(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("eatout".equals(action)) {
                    ToastUtils.showCustomToast(getString(R.string.出餐成功), R.mipmap.ic_success);
                }
                // On success the screen hands over to OrderDetailActivity with type 2 and
                // finishes, so it leaves the back stack.
                Intent intent = new Intent();
                intent.setClass(AdvanceOrderDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure hides the dialog; a transport failure's msg is displayed (HttpRequestUtil
                // shows the server's).
                LoadingDialogUtils.dismissProgress();
                if (code != -220) Toast.makeText(AdvanceOrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(AdvanceOrderDetailActivity.this);
            }
        });

    }

    /**
     * Receives clicks from the five views the binder wires up and dispatches on id; tv_two
     * requests delivery with action eatout and tv_one cancels the order.
     */
    @OnClick({R.id.tv_two, R.id.tv_one, R.id.title_back, R.id.ll_order_schedule, R.id.iv_price_desc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_two: {
                submitOrderAction("biz/waimai/order/apply_delivery", orderId, "eatout");
                break;
            }
            case R.id.tv_one: {
                submitOrderAction("biz/waimai/order/cancel", orderId, "cancel");
                break;
            }
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_order_schedule: {
                Intent intent = new Intent(this, IdentifyWebViewActivity.class);
                // logUrl is null until a detail load has succeeded.
                intent.putExtra("url", logUrl);
                startActivity(intent);
                break;
            }
            case R.id.iv_price_desc:
                showPriceDesc();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order_detail);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);

        initData();
        // colors and inflater are set after initData; this works because the detail is first
        // requested from onResume, which runs after onCreate.
        colors = getResources().getStringArray(R.array.color_list);
        inflater = LayoutInflater.from(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including the first display, reloads the order detail.
        refreshLayout.startRefresh();
    }
}
