/*
 * Shows the detail of one order. It fetches the order by the id carried in the launching Intent,
 * fills the screen, and rebuilds the action buttons and product rows on every load. onCreate binds
 * the views, sets up the multi-state view and the pull-to-refresh header, then calls initData. The
 * fetch callback stores the result in orderData and calls populateOrder, which builds a fresh
 * OrderActionBar whose action listener starts a refresh and so leads back to initData. The click
 * handlers for map, call and print read orderData and return early or do nothing while it is null.
 * Printing needs Bluetooth switched on and a stored printer address; without a printer it offers a
 * dialog that opens print settings.
 */
package com.dorronor.waimaibiz.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Comment;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.ProductInfo;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.receipt.ThirdPartyReceipt;
import com.common.service.BleService;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.OrderActionBar;
import com.dorronor.waimaibiz.utils.OrderApi;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import app.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.SimpleMultiStateView;

public class ThreeOrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_second_tv)
    TextView rightSecondTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_status_label)
    TextView tvOrderStatusLabel;
    @BindView(R.id.cl_order_status)
    ConstraintLayout clOrderStatus;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_delivery_price)
    TextView tvDeliveryPrice;
    @BindView(R.id.cl_goods_price_info)
    ConstraintLayout clGoodsPriceInfo;
    @BindView(R.id.group_receive_info)
    Group groupReceiveInfo;
    @BindView(R.id.tv_receive_person_name)
    TextView tvReceivePersonName;
    @BindView(R.id.tv_receive_preson_phone_num)
    TextView tvReceivePresonPhoneNum;
    @BindView(R.id.iv_to_map)
    ImageView ivToMap;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_deliveried_time)
    TextView tvDeliveriedTime;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.cl_address_info)
    ConstraintLayout clAddressInfo;
    @BindView(R.id.tv_delivery_way)
    TextView tvDeliveryWay;
    @BindView(R.id.tv_delivery_person_name)
    TextView tvDeliveryPersonName;
    @BindView(R.id.tv_delivery_preson_phone_num)
    TextView tvDeliveryPresonPhoneNum;
    @BindView(R.id.cl_delivery_way)
    ConstraintLayout clDeliveryWay;
    @BindView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.ll_btn_container)
    LinearLayout llBtnContainer;
    @BindView(R.id.ll_goods_info_container)
    LinearLayout llGoodsInfoContainer;
    /**
     * Null until the first successful fetch, then replaced on each reload. The map, call and print
     * handlers read it.
     */
    private Data orderData;
    /**
     * Created anew in every populateOrder call, so each one sees only the latest order.
     */
    private OrderActionBar actionHelper; // handles action buttons & logic

    /**
     * The "orderId" extra key must match the key that initData reads back.
     */
    public static Intent newIntent(@NonNull String orderId, @NonNull Context context) {
        Intent intent = new Intent(context, ThreeOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);

        return intent;
    }

    // Copies the fields the action bar needs from the order detail into an Item
    private Item buildItem(Data orderData) {
        // The action bar works on an Item rather than a Data, so only the fields its button logic
        // uses are copied across.
        Item order = new Item();

        order.order_id = orderData.order_id;
        order.online_pay = orderData.online_pay;
        order.p_order_id = orderData.p_order_id;
        order.refund_status = orderData.refund_status;
        order.order_status = orderData.order_status;
        order.show_btn = orderData.show_btn;
        order.pei_amount = orderData.pei_amount;

        order.tip = orderData.tip;
        // Staff is wrapped in a Comment that carries only staff_id. When the order has no staff,
        // order.staff keeps its default value.
        if (orderData.staff != null) {
            Comment comment = new Comment();
            comment.staff_id = orderData.staff.getStaff_id();

            order.staff = comment;
        }

        return order;
    }

    /**
     * Shrinks only the first character of the formatted price to 12sp, leaving the rest at the
     * TextView's own size.
     */
    private SpannableString formatPrice(String price) {
        String priceFormatStr = PriceFormatter.getInstance().formatMoney(price);
        SpannableString spanPrice = new SpannableString(priceFormatStr);
        // AbsoluteSizeSpan(int) takes pixels, so 12sp is converted here with the display metrics.
        // populateOrder gets the same effect by passing dip=true instead.
        int smallTextBoldSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, // rawFontUnit
                12.0F, // rawValue
                getResources().getDisplayMetrics()); // metrics

        spanPrice.setSpan(
                new AbsoluteSizeSpan(smallTextBoldSize),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanPrice;
    }

    @Nullable
    private Intent buildMapIntent() {
        // With no order loaded there are no coordinates, and onViewClicked checks for this null
        // before starting anything.
        if (orderData == null) {
            return null;
        }

        Intent intent = new Intent();
        // Both map screens get the same lat/lng extras; only the target activity depends on the
        // MAP setting.
        if (MyApplication.MAP.equals(Api.GAODE)) {
            intent.setClass(ThreeOrderDetailActivity.this, ShopMapActivity.class);
            intent.putExtra("lat", orderData.lat);
            intent.putExtra("lng", orderData.lng);
        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
            intent.setClass(ThreeOrderDetailActivity.this, ShopMapActivityGMS.class);
            intent.putExtra("lat", orderData.lat);
            intent.putExtra("lng", orderData.lng);
        }

        return intent;
    }

    /**
     * Starting the refresh layout fires its onRefresh listener, which calls initData. Button
     * actions therefore reload the order the same way a pull-down does.
     */
    private void startRefresh() {
        trlRefresh.startRefresh();
    }

    private void callCustomer(Data orderData, View view) {
        // callPhoneWithPrefix receives the confirmation prompt together with the customer's
        // number.
        CommonUtils.callPhoneWithPrefix(this, getString(R.string.你确定要拨打客户电话吗), orderData.mobile);
    }

    private void retryLoad(View view) {
        // Shows the loading state before refetching, so the error layout is replaced while the
        // request runs.
        multiStateView.setViewState(10002); // loading
        initData();
    }

    /**
     * The multi-state view calls this when it inflates a state layout. Only the error layout
     * (10004) gets a handler, and it must contain R.id.button or findViewById returns null.
     */
    private void setupInflatedView(int viewState, View layout) {
        switch (viewState) {
            case 10004: // error state: wire up the retry button
                layout.findViewById(R.id.button).setOnClickListener(v -> retryLoad(v));

                break;
            default:
        }
    }

    private void onPrintClick(View view) {
        printOrder();
    }

    /**
     * Opens printer settings from the dialog's positive button, then dismisses the dialog.
     */
    private void openPrintSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(ThreeOrderDetailActivity.this, PrintSettingActivity.class);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * getButton only returns the buttons once the dialog is showing, which is why this runs from
     * the OnShowListener rather than before show.
     */
    private void tintDialogButtons(AlertDialog dialog, DialogInterface ifc) {
        AlertDialog alertDialog = dialog;
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(ThreeOrderDetailActivity.this, R.color.color_00A6F0));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(ThreeOrderDetailActivity.this, R.color.color_00A6F0));
    }

    /**
     * The checks run in order: Bluetooth switched on, then a known printer device, then a loaded
     * order. Each earlier failure stops the later steps.
     */
    private void printOrder() {
        // STATE_ENABLED means Bluetooth is switched on
        if (BluetoothStateReceiver.getState() != BluetoothStateReceiver.STATE_ENABLED) {
            Toast.makeText(ThreeOrderDetailActivity.this, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show();
            return;
        }

        // The printer is found by the address stored under "connectedBluetooth". If no device is
        // resolved, the user gets the connect dialog instead of a print job.
        BluetoothDevice bluetoothDevice = CommonUtils.getBluetoothDeviceByAddress((String) ValueStoreUtil.getInstance().get("connectedBluetooth"));
        // The copy count is stored as a string and turned into a number with NumberUtils.toInt
        // only when the print job starts.
        String printCountString = ((String) ValueStoreUtil.getInstance().get("printCount"));
        if (bluetoothDevice == null) {
            showPrinterDialog();
        } else {
            if (orderData != null) {
                // The receipt is built from the currently loaded order, and its byte list is
                // copied into an ArrayList for BleService.startPrint.
                ThirdPartyReceipt receipt = new ThirdPartyReceipt(orderData);

                List<Byte> printDataList = receipt.getPrintData(ThreeOrderDetailActivity.this);
                BleService.startPrint(ThreeOrderDetailActivity.this, new ArrayList<>(printDataList), NumberUtils.toInt(printCountString));
            }
        }
    }
    /**
     * For an empty list the container is hidden and the method returns before removeAllViews, so
     * old buttons stay attached but invisible.
     */
    private void renderActionButtons(ArrayList<OrderActionBar.ButtonItem> buttons) {
        if (buttons.size() == 0) {
            llBtnContainer.setVisibility(View.GONE);
            return;
        } else {
            llBtnContainer.setVisibility(View.VISIBLE);
        }

        // Clearing first stops buttons from piling up when the order is reloaded.
        llBtnContainer.removeAllViews();

        // 1) Add flexible spacer so buttons align right
        View spacer = new View(this);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A zero width with weight 1 takes up all leftover width, which pushes the buttons to the
        // right edge.
        spacerParams.weight = 1;
        spacer.setLayoutParams(spacerParams);
        llBtnContainer.addView(spacer);

        // 2) Add each button
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < buttons.size(); i++) {
            OrderActionBar.ButtonItem buttonItem = buttons.get(i);
            // Passing the container with attachToRoot false gives the button
            // LinearLayout.LayoutParams without adding it yet. The cast on the next statement
            // depends on that.
            TextView btn = (TextView) inflater.inflate(
                    R.layout.order_btn_layout, llBtnContainer, false
            );

            btn.setText(buttonItem.textRes);
            btn.setTextColor(buttonItem.textColor);
            btn.setBackgroundResource(buttonItem.iconRes);
            btn.setOnClickListener(buttonItem.listener);

            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) btn.getLayoutParams();

            // margin between buttons (16dp), except before the first button
            if (i > 0) {
                int margin16dp = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16,
                        getResources().getDisplayMetrics()
                );
                params.leftMargin = margin16dp;
            }

            llBtnContainer.addView(btn);
            // The same params object has already been changed; setting it again after addView
            // makes the new left margin take effect.
            btn.setLayoutParams(params);
        }
    }

    /**
     * Rebuilds the product rows from order.product. The container is cleared before the empty
     * check, so an order with no products shows no leftover rows.
     */
    private void renderProducts(Data order) {
        List<ProductInfo> products = order.product;
        LayoutInflater inflater = LayoutInflater.from(this);

        llGoodsInfoContainer.removeAllViews();

        if (products == null || products.isEmpty()) {
            return;
        }

        for (int i = 0; i < products.size(); i++) {
            ProductInfo product = products.get(i);

            // Inflate the item layout
            LinearLayout itemView = (LinearLayout) inflater.inflate(
                    R.layout.adapter_product,
                    llGoodsInfoContainer,
                    false
            );

            // Get views from the inflated layout
            TextView tvProductName = itemView.findViewById(R.id.tv_selected_classify);
            TextView tvQuantity = itemView.findViewById(R.id.tv_product_num);
            TextView tvPrice = itemView.findViewById(R.id.tv_product_price);
            TextView tvOriginalPrice = itemView.findViewById(R.id.tv_product_old_price);

            // Check if product has discount/special offer
            boolean hasDiscount = CommonUtils.parseIntSafe(product.huodong_id) > 0 ||
                    CommonUtils.parseIntSafe(product.huangou_id) > 0;

            tvOriginalPrice.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);

            // A discounted row shows product_oldprices struck through and product_prices as the
            // price. Otherwise product_oldprices is shown as the only price.
            if (hasDiscount) {
                String originalPrice = PriceFormatter.getInstance().formatMoney(product.product_oldprices);

                tvOriginalPrice.setText(originalPrice);
                // setFlags replaces all paint flags with strike-through alone. That is harmless
                // here because each row is freshly inflated.
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                String finalPrice = PriceFormatter.getInstance().formatMoney(product.product_prices);
                tvPrice.setText(finalPrice);
            } else {
                String originalPrice = PriceFormatter.getInstance().formatMoney(product.product_oldprices);

                tvPrice.setText(originalPrice);
            }

            String productName = AppUtilsKt.getSpliceName(product);

            tvProductName.setText(productName);
            // Quantity is shown with an x prefix, so a product_number of "2" appears as "x2".
            tvQuantity.setText(String.format("x%s", product.product_number));

            llGoodsInfoContainer.addView(itemView);
        }
    }

    /**
     * Does nothing without a customer mobile. The delivery number is passed as null when there is
     * no staff or the staff mobile is empty, and CallPhoneDialog receives both numbers.
     */
    private void showCallDialog() {
        if (orderData != null) {
            if (!TextUtils.isEmpty(orderData.mobile)) {
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(ThreeOrderDetailActivity.this);

                Data.StaffModel staff = orderData.staff;
                String deliveryMan = (staff != null && !TextUtils.isEmpty(staff.getMobile())) ? staff.getMobile() : null;
                callPhoneDialog.setPhoneNumbers(deliveryMan, orderData.mobile);
                callPhoneDialog.show();
            }
        }
    }

    private void showPrinterDialog() {
        // 使用 AlertDialog.Builder 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(ThreeOrderDetailActivity.this);
        builder.setTitle(R.string.温馨提示);
        builder.setMessage(R.string.打印机未连接请先进行连接);

        // 1. 添加 "知道了" 按钮（左边）
        builder.setNegativeButton(R.string.知道了,
                (dialog, which) -> {
                    dialog.dismiss(); // 关闭弹窗
                });

        // 2. 添加 "设置" 按钮（右边）
        builder.setPositiveButton(R.string.设置,
                (dialog, which) -> openPrintSettings(dialog, which));

        AlertDialog alertDialog = builder.create();
        // The lambda uses the captured alertDialog and ignores the DialogInterface it is given,
        // since the buttons are read from alertDialog.
        alertDialog.setOnShowListener(dialog -> tintDialogButtons(alertDialog, dialog));
        alertDialog.show();
    }

    /**
     * Called once per successful fetch. It fills every section from the order passed in and
     * rebuilds the action bar and the product rows.
     */
    private void populateOrder(Data orderData) {
        actionHelper = new OrderActionBar(ThreeOrderDetailActivity.this);

        Item order = buildItem(orderData);
        actionHelper.setItem(order);
        // When an action finishes, a refresh starts, which refetches the order and calls this
        // method again.
        actionHelper.setActionListener(() -> startRefresh());

        renderActionButtons(actionHelper.getButtons());

        // For example, day_num 7 becomes "#7", and only the "#" at index 0 is drawn at 10dp.
        SpannableString spDayNum = new SpannableString("#" + orderData.day_num);
        int smallTextBoldSize = 10;
        spDayNum.setSpan(new AbsoluteSizeSpan(smallTextBoldSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvOrderNum.setText(spDayNum); // smaller leading '#'
        tvOrderId.setText(getString(R.string.单号format, orderData.order_id));
        tvOrderStatusLabel.setText(orderData.order_status_label);
        // The tag holds log_link, which onViewClicked reads to decide whether to open the web
        // view.
        tvOrderStatusLabel.setTag(orderData.log_link);

        renderProducts(orderData);

        tvOrderPrice.setText(formatPrice(orderData.total_price));
        tvMark.setText(TextUtils.isEmpty(orderData.intro) ? getString(R.string.无) : orderData.intro);

        // The shown delivery total is pei_amount plus tip. For example, "5" and "2" give
        // formatAmount(7.0), and the tip text is then added in gray at 12dp.
        String totalDeliFormat = PriceFormatter.getInstance().formatAmount(CommonUtils.parseDoubleSafe(orderData.pei_amount) + CommonUtils.parseDoubleSafe(orderData.tip));
        String tipFormat = PriceFormatter.getInstance().formatMoney(orderData.tip);
        String deliveryFormat = totalDeliFormat;
        SpannableStringBuilder builder = new SpannableStringBuilder(deliveryFormat);

        // Without a positive tip the text is the total alone, with no tip note.
        if (CommonUtils.parseDoubleSafe(orderData.tip) > 0) {
            String tipText = getString(R.string.tip_format, tipFormat);
            SpannableString tipSpan = new SpannableString(tipText);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_666666));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            tipSpan.setSpan(colorSpan, 0, tipSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipSpan.setSpan(sizeSpan, 0, tipSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(tipSpan);
        }

        tvDeliveryPrice.setText(builder);

        tvReceivePersonName.setText(orderData.contact);
        tvReceivePresonPhoneNum.setText(orderData.mobile);
        // The listener is removed when there is no mobile, so tapping the empty field does
        // nothing.
        tvReceivePresonPhoneNum.setOnClickListener(TextUtils.isEmpty(orderData.mobile) ? null : v -> callCustomer(orderData, v));
        tvAddress.setText(orderData.addr);
        tvDistance.setText(orderData.juli);
        tvOrderTime.setText(CommonUtils.formatTimestampString(orderData.dateline, "MM-dd HH:mm:ss"));
        tvDeliveriedTime.setText(orderData.pei_time_label);
        // pei_type "1" shows third-party delivery; any other value, including null, shows self
        // delivery.
        tvDeliveryWay.setText("1".equals(orderData.pei_type) ? "第三方配送" : "自己配送");

        Data.StaffModel staff = orderData.staff;
        // Name and phone are set only when staff exists. The next check hides the whole section
        // whenever staff is missing or its staff_id is not positive.
        if (staff != null) {
            tvDeliveryPresonPhoneNum.setText(staff.getMobile());
            tvDeliveryPersonName.setText(orderData.staff.getName());
        }

        if (staff == null || CommonUtils.parseIntSafe(staff.getStaff_id()) <= 0) {
            clDeliveryWay.setVisibility(View.GONE);
        } else {
            clDeliveryWay.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The order id is read from the Intent on every call, so refreshes and retries fetch the
        // same order.
        String orderId = getIntent().getStringExtra("orderId");
        OrderApi.getInstance().fetchDetail(orderId, new OrderApi.DeliveryFeeCallback() {
            @Override
            public void onResponse(BizResponse bizResponse) {
                // orderData is assigned before populateOrder runs, so click handlers see the new
                // order as soon as the screen shows it.
                orderData = bizResponse.data;
                populateOrder(bizResponse.data);

                multiStateView.setViewState(10001); // content
                // Both callbacks call finishRefreshing, so the pull spinner stops whether the
                // fetch succeeds or fails.
                trlRefresh.finishRefreshing();
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(ThreeOrderDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

                // The error state inflates the layout whose button setupInflatedView connects to
                // retryLoad.
                multiStateView.setViewState(10004); // error
                trlRefresh.finishRefreshing();
            }
        });
    }

    private void initView() {
        multiStateView.setViewState(10002); // loading
        // The inflate listener must be registered for the error layout's retry button to get its
        // handler.
        multiStateView.setOnInflateListener((viewState, layout) -> setupInflatedView(viewState, layout));

        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(0xff745D5C);

        trlRefresh.setHeaderView(sinaRefreshView);
        // 设置是否开启上拉加载
        trlRefresh.setEnableLoadmore(false);
        // 滑到底部是否自动加载更多
        trlRefresh.setAutoLoadMore(false);
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Every pull-down refetches the whole order through initData.
                initData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_order_detail);
        // bind must come before initView and initData, since both use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();

        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        rightTv.setVisibility(View.VISIBLE);
        // The print action is attached in code rather than through the binder, because right_tv is
        // not in the @OnClick list.
        rightTv.setOnClickListener(v -> onPrintClick(v));

        multiStateView.setViewState(10002); // loading
    }


    /**
     * Reached through the generated binder's debouncing listeners. Each case is chosen by the id
     * of the view that was tapped.
     */
    @OnClick({R.id.iv_call, R.id.iv_to_map, R.id.title_back, R.id.tv_order_status_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_order_status_label:
                // The tag is null until populateOrder sets it, so tapping the label before a load
                // does nothing.
                String url = (String) view.getTag();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.iv_to_map:
                Intent intent = buildMapIntent();
                if (intent == null) {
                    // No order has loaded yet, so there are no coordinates to show.
                    return;
                }

                startActivity(intent);
                break;
            case R.id.iv_call:
                showCallDialog();
                break;
        }
    }
}
