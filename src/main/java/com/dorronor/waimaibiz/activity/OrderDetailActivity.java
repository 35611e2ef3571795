/*
 * Shows one delivery order to the merchant and runs the actions the server offers for it. onCreate
 * binds views, reads orderId, requests refusal reasons and the cloud printer list, and sets up
 * pull-to-refresh; onResume starts a refresh whose listener calls loadOrderDetail. That call
 * replaces orderData and rebuilds products, prices, address, staff, refund details and bottom
 * buttons, and many handlers read orderData afterwards. Each bottom button's tag reaches
 * handleOrderAction, which calls WaiMaiOrderViewModel, opens a screen or shows a dialog; a true
 * actionSuccess triggers another refresh. Receipts go to a connected Bluetooth printer, otherwise
 * to active cloud printers.
 */
package com.dorronor.waimaibiz.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PriceItemModel;
import com.biz.httputils.mode.ProductAddInfo;
import com.biz.httputils.mode.ProductInfo;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.receipt.OrderReceiptPrinter;
import com.common.service.BleService;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.adapter.PhotoAdapter;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.dialog.ConfirmDialog2;
import com.dorronor.waimaibiz.dialog.EditDialog;
import com.dorronor.waimaibiz.dialog.PriceDescDialog;
import com.dorronor.waimaibiz.dialog.ProductRefundDialog;
import com.dorronor.waimaibiz.dialog.VerifyCodeDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.dorronor.waimaibiz.utils.BigDecimalUtils;
import com.dorronor.waimaibiz.utils.ButtonConfig;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.OrderButtonBar;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.viewmodel.WaiMaiOrderViewModel;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;

import app.common.util.NumberUtils;
import app.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound fields are package-private rather than private because OrderDetailActivity$$ViewBinder, in
 * the same package, assigns and clears them directly.
 */
public class OrderDetailActivity extends BaseActivity {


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
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_status_label)
    TextView tvOrderStatusLabel;
    @BindView(R.id.cl_order_status)
    ConstraintLayout clOrderStatus;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.ll_goods_info_container)
    LinearLayout llGoodsInfoContainer;
    @BindView(R.id.ll_price_info_container)
    LinearLayout llPriceInfoContainer;
    @BindView(R.id.tv_customer_pay)
    TextView tvCustomerPay;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.tv_expect_income)
    TextView tvExpectIncome;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.iv_huodao)
    ImageView ivHuodao;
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
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.iv_customer_call)
    ImageView ivCustomerCall;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tag8)
    TextView tag8;
    @BindView(R.id.tag5)
    TextView tag5;
    @BindView(R.id.tv_delivery_block)
    TextView tvDeliveryBlock;
    @BindView(R.id.cl_refund_detail)
    ConstraintLayout cl_refund_detail;
    @BindView(R.id.tv_refund_type)
    TextView tv_refund_type;
    @BindView(R.id.tv_refund_content)
    TextView tv_refund_content;
    @BindView(R.id.gv_refund_image)
    GridView gv_refund_image;

    /**
     * Read from the 'orderId' extra in initData and sent with every order request and view-model
     * call; getStringExtra gives null when the screen is started without that extra, so newIntent
     * is the way to open it.
     */
    private String orderId;
    private BluetoothPrinter bluetoothPrinter;
    /**
     * Refreshed from log_link on each successful load and opened in IdentifyWebViewActivity when
     * cl_order_status is tapped.
     */
    private String logLink;//物流地址，物流跟踪页面地址
    /**
     * Replaced by orderData.infos on every successful load and handed unchanged to
     * PriceDescDialog; it stays null until the first load succeeds.
     */
    private List<List<PriceItemModel>> priceDescList;
    /**
     * Set in onCreate after initData; the row builders that use it run only from load callbacks.
     */
    private LayoutInflater inflater;
    /**
     * Latest detail response, null until the first successful load; printReceipt,
     * handleOrderAction and the bind helpers read it directly, so they expect a load to have
     * completed.
     */
    private Data orderData;
    private PriceFormatter priceFormatter;
    /**
     * 拒绝下单理由
     */
    private ArrayList<String> refuseReasons = new ArrayList<>();
    /**
     * Color strings from R.array.color_list; basket i uses entry i modulo the array length, and
     * each entry must be something Color.parseColor accepts.
     */
    private String[] colorList;
    /**
     * Turns show_btn into ButtonConfig entries, then builds and arranges the matching views in
     * renderActionButtons.
     */
    private OrderButtonBar priceItemBuilder = new OrderButtonBar();
    private WaiMaiOrderViewModel viewModel;
    /**
     * Request code for SelectReasonActivity when cancelling the order; onActivityResult sends its
     * result to cancelOrder.
     */
    private static final int REQUEST_REFUSAL_REASON = 18;
    /**
     * Request code for choosing a reason to cancel third-party delivery; its result goes to
     * cancelDelivery.
     */
    private static final int REQUEST_CANCEL_THIRD_PART_REASON = 19;

    /**
     * Touches bound views, so it must run after ButterKnife.bind. bluetoothPrinter stays null when
     * MainActivity.instance is null.
     */
    private void initData() {
        priceFormatter = PriceFormatter.getInstance();
        // Started first so the asynchronous config reply can fill refuseReasons while the rest of
        // the screen is set up.
        loadRefuseReasons();

        if (MainActivity.instance != null) {
            // The printer helper is taken from the running MainActivity.
            bluetoothPrinter = MainActivity.instance.getBluetoothHelper();

        }
        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);

        // Read before any request is made; every later order call uses this value.
        orderId = getIntent().getStringExtra("orderId");

        SinaRefreshView totalView = new SinaRefreshView(this);

        totalView.setArrowResource(R.mipmap.arrow);
        totalView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(totalView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // A manual pull, or startRefresh from onResume or refreshIfTrue, lands here; both load
        // callbacks call finishRefreshing to close the header.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadOrderDetail(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        // Load-more is turned off, so the empty onLoadMore above is not expected to run.
        refreshLayout.setEnableLoadmore(false);

        // State views are inflated lazily, so the button inside state 10004's view can only be
        // wired when that view is inflated; tapping it reloads with loadOrderDetail(true).
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int i, View view) {
                if (i == 10004) {
                    view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadOrderDetail(true);
                        }
                    });
                }
            }
        });

        // Starting state; loadOrderDetail later switches to 10001 on success or 10003 on failure.
        multiStateView.setViewState(10002);
    }

    /**
     * Use this to open the screen so the extra key matches the one initData reads.
     */
    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // setContentView must come before ButterKnife.bind, and bind before initData, because
        // initData writes to bound views.
        ButterKnife.bind(this);
        initData();
        // colorList and inflater are set after initData but before any detail arrives, because the
        // first load is started from onResume, after onCreate returns.
        colorList = getResources().getStringArray(R.array.color_list);
        inflater = LayoutInflater.from(this);
        // The view model must exist before observeViewModel subscribes to it.
        viewModel = AppUtilsKt.obtainViewModel(this, WaiMaiOrderViewModel.class);
        observeViewModel();

        // With onStart true this only records in Hawk 'cloud' whether any cloud printer has status
        // '1'; it prints nothing. printReceipt reads that flag later.
        loadPrinters("biz/printer/items", true);
        initPhotoGrid();
    }

    /**
     * Both observers are bound to this activity's lifecycle: a successful action triggers a
     * refresh, and detail data opens WaimaiResumeActivity.
     */
    private void observeViewModel() {
        viewModel.getActionSuccess().observe(this, this::refreshIfTrue);
        viewModel.getDetailData().observe(this, this::openResumeActivity);
    }

    /**
     * The whole Data object travels as a Serializable extra under 'data', the same key
     * requestCodeGet uses.
     */
    private void openResumeActivity(Data data) {
        Intent intent = new Intent(this, WaimaiResumeActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Only true reloads; startRefresh runs through the same listener as a manual pull.
     */
    private void refreshIfTrue(Boolean shouldRefresh) {
        if (shouldRefresh) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the front, including the first start and returns
        // from other screens, so changes made there show up here.
        refreshLayout.startRefresh();
    }

    private PhotoAdapter photoAdapter;

    /**
     * Tapping a refund photo opens LookImageActivity with the whole photo list and the tapped
     * position as 'page'.
     */
    private void initPhotoGrid() {
        photoAdapter = new PhotoAdapter(this);
        gv_refund_image.setAdapter(photoAdapter);

        gv_refund_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires PhotoAdapter.getPhotos to return an ArrayList, which
                // putStringArrayList needs.
                ArrayList<String> pics_list = (ArrayList<String>) photoAdapter.getPhotos();
                Intent intent1 = new Intent(OrderDetailActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pics", pics_list);
                intent1.putExtras(bundle);
                intent1.putExtra("page", position);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @OnClick({R.id.cl_order_status, R.id.iv_question, R.id.title_back})
    public void onClick(View view) {
        // The labeled block lets the first two cases leave both the switch and the block with one
        // break; title_back finishes the activity and returns.
        startActivityFor:
        {
            switch (view.getId()) {
                case R.id.cl_order_status:
                    Intent intent = new Intent(OrderDetailActivity.this, IdentifyWebViewActivity.class);
                    // logLink holds the value from the latest successful load.
                    intent.putExtra("url", logLink);
                    startActivity(intent);
                    break startActivityFor;
                case R.id.iv_question:
                    showPriceDescDialog();
                    break startActivityFor;
                case R.id.title_back:
                    finish();
                    return;
            }

        }
    }

    /**
     * ******************** 配送员信息 *******************
     */
    private void bindDeliveryStaff() {
        // No staff, or a staff id of '0', hides the whole delivery block.
        Data.StaffModel staffInfo = orderData.staff;
        if (staffInfo == null || "0".equals(staffInfo.getStaff_id()))
            clDeliveryWay.setVisibility(View.GONE);
        else {
            tvDeliveryWay.setText(getDeliveryTypeLabel(orderData.pei_type));
            clDeliveryWay.setVisibility(View.VISIBLE);
            tvDeliveryPersonName.setText(staffInfo.getName());
            tvDeliveryPresonPhoneNum.setText(staffInfo.getMobile());
            // This runs on every load, so the listener is cleared when the button is hidden, and a
            // listener set by an earlier load cannot fire.
            if (TextUtils.isEmpty(staffInfo.getBlack_status())) {
                tvDeliveryBlock.setVisibility(View.GONE);
                tvDeliveryBlock.setOnClickListener(null);
            } else {
                tvDeliveryBlock.setVisibility(View.VISIBLE);
                // Status '1' shows the already-blacklisted label and style; any other non-empty
                // value shows the blacklist action.
                tvDeliveryBlock.setText(staffInfo.getBlack_status().equals("1") ? "已拉黑" : "拉黑骑手");
                tvDeliveryBlock.setBackgroundResource(staffInfo.getBlack_status().equals("1") ? R.drawable.bg_btn_qidan : R.drawable.bg_btn_negative_shape);
                // Status is read again at tap time: '0' sends a blacklist request and any other
                // value an un-blacklist request. Example: status '1' gives isBlack false, so
                // biz/waimai/black/un_black_staff is posted.
                tvDeliveryBlock.setOnClickListener(v -> {
                    setStaffBlackStatus(staffInfo.getBlack_status().equals("0"), staffInfo.getStaff_id());
                });
            }
        }
    }

    //拉黑或取消拉黑配送员
    public void setStaffBlackStatus(boolean isBlack, String staff_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("staff_id", staff_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success toasts the server message and reloads with loadOrderDetail(true) so the button
        // shows the new status; failure only toasts.
        HttpRequestUtil.postBizRequest(isBlack ? "biz/waimai/black/black_staff" : "biz/waimai/black/un_black_staff", jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(int i, String message) {
                ToastUtils.showToastText(OrderDetailActivity.this, message);
            }

            @Override
            public void onSuccess(BizResponse response) {
                ToastUtils.showToastText(OrderDetailActivity.this, response.message);
                loadOrderDetail(true);
            }
        });
    }


    /**
     * 小票
     */
    private void printReceipt() {
        // The stored printer address picks the device, and the stored printCount sets how many
        // copies BleService prints.
        String connectedBluetooth = (String) ValueStoreUtil.getInstance().get("connectedBluetooth");
        BluetoothDevice blueDevice = CommonUtils.getBluetoothDeviceByAddress(connectedBluetooth);
        String printCount = (String) ValueStoreUtil.getInstance().get("printCount");
        // Without a Bluetooth device, printing goes to cloud printers if the last listing found
        // one; otherwise the user is told why nothing printed.
        if (blueDevice == null) {
            //没有连接蓝牙，连接其他打印机，加载数据，需要连接打印机
            try {
                // Hawk 'cloud' was set by loadPrinters; fetching again with onStart false sends a
                // print request to each printer whose status is '1'.
                if (Hawk.get("cloud", false)) {
                    loadPrinters("biz/printer/items", false);
                    return;
                }
                if (BluetoothStateReceiver.getState() != BluetoothStateReceiver.STATE_ENABLED) {
                    Toast.makeText(this, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show();
                    return;
                }
                //打开了蓝牙，没有连接，需要连接打印机
                showPrinterNotConnected();

            } catch (Exception e) {
                // Any exception in these checks ends in the same not-connected dialog.
                e.printStackTrace();
                showPrinterNotConnected();
            }
            return;
        }

        // Receipt bytes are built from orderData, so this needs a completed load; the print button
        // only appears after one.
        OrderReceiptPrinter printer = new OrderReceiptPrinter(orderData);
        List<Byte> printData = printer.getPrintData(this);

        // The byte list is copied into an ArrayList for BleService, and NumberUtils.toInt turns
        // the stored count string into the copy count.
        BleService.startPrint(this, new ArrayList<>(printData), NumberUtils.toInt(printCount));
    }

    private void showPrinterNotConnected() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.温馨提示);
        builder.setMessage(R.string.打印机未连接请先进行连接);
        builder.setNegativeButton(R.string.知道了, (dialog, which) -> {
            dialog.dismiss();
        });
        // The positive button opens PrintSettingActivity and closes the dialog; the negative
        // button only closes it.
        builder.setPositiveButton(R.string.设置, (dialog, which) ->
        {
            openPrintSettings(dialog, which);
        });
        final AlertDialog dialog = builder.create();
        // Colors are applied in the show listener because AlertDialog creates its buttons when it
        // is shown, so getButton finds none earlier.
        dialog.setOnShowListener(shownDialog -> tintDialogButtons(dialog, shownDialog));

        dialog.show();
    }

    private void openPrintSettings(DialogInterface dialog, int w) {
        startActivity(new Intent(this, PrintSettingActivity.class));
        dialog.dismiss();
    }

    private void tintDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));
    }

    /**
     * ******************** 自定义样式相关 *******************
     */

    @StringRes
    private int getDeliveryTypeLabel(String type) {
        // pei_type '0' gives 商户配送, '1' 第三方配送, '3' 自提, and any other value, for example '2', falls
        // to 平台配送.
        int distributionWay;
        switch (type) {
            case "0":
                distributionWay =  R.string.商户配送;
                break;
            case "1":
                distributionWay = R.string.第三方配送;
                break;
            case "3":
                distributionWay = R.string.自提;
                break;
            default:
                distributionWay =  R.string.平台配送;
        }
        return distributionWay;
    }

    /**
     * 添加购物篮选项
     */
    private View createBasketTag(@ColorInt int color, String basketName, ViewGroup parent) {
        // Inflated without attaching so the caller decides whether to add it; loadOrderDetail adds
        // it only when the order has more than one basket.
        View basketTag = inflater.inflate(R.layout.item_basket_layout, parent, false);
        View tag = basketTag.findViewById(R.id.v_tag);
        TextView tvBasketName = basketTag.findViewById(R.id.tv_name);
        tag.setBackgroundColor(color);
        tvBasketName.setText(basketName);
        return basketTag;
    }

    /**
     * 添加商品
     */
    private View createProductView(ProductInfo product, ViewGroup parent) {
        LinearLayout productView = (LinearLayout) inflater.inflate(R.layout.adapter_product, parent, false);
        LinearLayout llAdds = productView.findViewById(R.id.ll_adds);
        TextView tvSelectedClassify = productView.findViewById(R.id.tv_selected_classify);
        TextView tvProductNum = productView.findViewById(R.id.tv_product_num);
        TextView tvProductPrice = productView.findViewById(R.id.tv_product_price);
        TextView tvProductOldPrice = productView.findViewById(R.id.tv_product_old_price);
        TextView tv_refund = productView.findViewById(R.id.tv_refund);
        // An item counts as discounted when huodong_id or huangou_id parses to a number above 0.
        boolean canDiscount = CommonUtils.parseIntSafe(product.huodong_id) > 0 || CommonUtils.parseIntSafe(product.huangou_id) > 0;
        if (canDiscount) {
            tvProductOldPrice.setVisibility(View.VISIBLE);
            tvProductOldPrice.setText(PriceFormatter.getInstance().formatDouble(BigDecimalUtils.multiplyPrecise(CommonUtils.parseDoubleSafe(product.product_oldprice), CommonUtils.parseDoubleSafe(product.product_number)).doubleValue()));
            tvProductOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvProductOldPrice.setVisibility(View.GONE);
        }
        tvProductOldPrice.setVisibility(View.GONE);
        // The line total is unit price times quantity, computed through BigDecimalUtils, so '19.9'
        // times '3' shows 59.7 without a binary rounding tail.
        tvProductPrice.setText(PriceFormatter.getInstance().formatDouble(BigDecimalUtils.multiplyPrecise(CommonUtils.parseDoubleSafe(product.product_price), CommonUtils.parseDoubleSafe(product.product_number)).doubleValue()));
        tvSelectedClassify.setText(AppUtilsKt.getSpliceName(product));
        // Quantity is shown from the raw string, so '2' becomes x2.
        tvProductNum.setText(String.format("x%s", product.product_number));

        // refund_status '0' with part_refund '1' offers a per-item refund; refund_status '1' shows
        // a grey, non-clickable refunded label; anything else hides the label.
        if (product.refund_status.equals("0") && product.part_refund.equals("1")) {
            tv_refund.setVisibility(View.VISIBLE);
            tv_refund.setText("退款");
            tv_refund.setTextColor(ContextCompat.getColor(this, R.color.blu_theme));
            // The listener keeps this activity and product; confirming the refund dialog sets
            // productId and refundAmount and runs single_refund.
            tv_refund.setOnClickListener(new ProductRefundClickListener(this, product));
        } else if (product.refund_status.equals("1")) {
            tv_refund.setVisibility(View.VISIBLE);
            tv_refund.setText("已退款");
            tv_refund.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            tv_refund.setClickable(false);
        } else {
            tv_refund.setVisibility(View.GONE);
        }

        // Add-ons are scaled by the parent quantity; one that fails to build returns null and is
        // skipped.
        if (product.add_product != null)
            for (int i = 0; i < product.add_product.size(); i++) {
                View addView = createAddProductView(CommonUtils.parseIntSafe(product.product_number), product.add_product.get(i), llAdds);
                if (addView != null)
                    llAdds.addView(addView);
            }
        return productView;
    }

    /**
     * The add-on count is its per-item num times the parent quantity, and its price is unit price
     * times that count; num '2' on a product ordered 3 times shows x6 and 6 times the price. Any
     * exception while building returns null for the caller to skip.
     */
    private View createAddProductView(int productNum, ProductAddInfo addProductInfo, ViewGroup parent) {
        try {
            LinearLayout addProductView = (LinearLayout) inflater.inflate(R.layout.adapter_add_product, parent, false);
            TextView tvSelectedClassify = addProductView.findViewById(R.id.tv_selected_classify);
            TextView tvProductNum = addProductView.findViewById(R.id.tv_product_num);
            TextView tvProductPrice = addProductView.findViewById(R.id.tv_product_price);
            TextView tvProductOldPrice = addProductView.findViewById(R.id.tv_product_old_price);
            tvProductOldPrice.setVisibility(View.GONE);
            tvSelectedClassify.setText("-" + addProductInfo.title);

            int num = CommonUtils.parseIntSafe(addProductInfo.num) * productNum;

            tvProductNum.setText(String.format("x%d", num));
            tvProductPrice.setText(PriceFormatter.getInstance().formatPrice(addProductInfo.amount));
            tvProductPrice.setText(PriceFormatter.getInstance().formatDouble(BigDecimalUtils.multiplyPrecise(CommonUtils.parseDoubleSafe(addProductInfo.price), (double) num).doubleValue()));
            return addProductView;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * The view model takes orderId first, then the reason; the reason is empty when no delivery
     * order exists.
     */
    private void cancelDelivery(String resaon, String orderId) {
        viewModel.cancelThirdPartyDelivery(orderId, resaon, this);
    }

    /**
     * productId and refundAmount are set by ProductRefundCallback just before it calls
     * handleOrderAction with single_refund, which reads them.
     */
    String productId;
    double refundAmount;

    /**
     * 订单状态动作
     */
    final void handleOrderAction(String action) {
        // Action strings come from button tags; null or empty does nothing, and an unrecognised
        // action falls through the switch.
        if (TextUtils.isEmpty(action))
            return;
        switch (action) {
            case "makeProduct": {
                viewModel.applyDelivery(orderId, this);
                break;
            }
            case "cancel": {
                // The chosen reason comes back through onActivityResult under
                // REQUEST_REFUSAL_REASON and is sent by cancelOrder.
                startActivityForResult(SelectReasonActivity.newIntent(this, orderId), REQUEST_REFUSAL_REASON);
                break;
            }
            case "agree": {
                // The dialog title includes the order total, and the entered text is passed as the
                // refund amount; the cast means EditDialog must deliver it as a String.
                showEditDialog(getString(R.string.refund_amount_format, orderData.amount), (view, refundAmount) -> {
                    viewModel.refundOrder(orderId, (String) refundAmount, OrderDetailActivity.this);
                }, getString(R.string.refund_tip));
                break;
            }
            case "refuse": {
                showEditDialog(getString(R.string.拒绝退款), (view, reason) -> {
                    viewModel.refuseRefund(orderId, (String) reason, OrderDetailActivity.this);
                }, null);
                break;
            }
            case "jiedan": {
                if ("0".equals(orderData.pei_time))//非预约单，立即接单
                    viewModel.acceptOrder(orderId, this);
                else {
                    // A scheduled order needs confirmation first; showScheduleDialog shows the
                    // expected time and then accepts.
                    showScheduleDialog();
                }
                break;
            }
            case "setpei": {
                viewModel.startDelivery(orderId, this);
                break;
            }
            case "delivered": {
                viewModel.completeDelivery(orderId, this);
                break;
            }
            case "thirdlog": {
                Intent intent = new Intent(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", orderData.thirdlog_url);
                startActivity(intent);
                break;
            }
            case "single_refund": {
                viewModel.partialRefund(orderId, productId, refundAmount, this);
                break;
            }
            case "thirdpei": {
                Intent intent = new Intent(this, SendOrderActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            }
            case "thirdcancel": {
                // With no delivery_order the delivery is cancelled at once with an empty reason;
                // otherwise a reason is picked under code 19, equal to
                // REQUEST_CANCEL_THIRD_PART_REASON.
                if (TextUtils.isEmpty(orderData.delivery_order))
                    cancelDelivery("", orderId);
                else
                    startActivityForResult(SelectReasonActivity.newIntentWithRequestCode(this, orderId, 19), REQUEST_CANCEL_THIRD_PART_REASON);
                break;
            }
            case "serving": {
                viewModel.confirmServing(orderId, this);
                break;
            }
            case "setSpend": {
                showVerifyCodeDialog();
                break;
            }
            case "replyCui": {
                Intent intent = new Intent(this, ReplyReminderActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            }
            case "seeComment": {
                Intent intent = new Intent(this, EvaluationReplyActivity2.class);//查看评论
                // Both comment actions read orderData.comment_info, so it must be present whenever
                // these buttons are offered.
                intent.putExtra("comment_id", orderData.comment_info.comment_id);
                intent.putExtra("viewComment", true);
                startActivity(intent);
                break;
            }
            case "replyComment": {
                Intent intent = new Intent(this, EvaluationReplyActivity2.class);//回复评论
                intent.putExtra("comment_id", orderData.comment_info.comment_id);
                startActivity(intent);
                break;
            }
        }
    }

    //收货码核销流程
    public void showVerifyCodeDialog() {
        final VerifyCodeDialog dialog = new VerifyCodeDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = dialog.getInputCode();
                // A blank code only toasts; the dialog closes in both cases, so the merchant
                // reopens it to try again.
                if (CommonUtils.isBlankString(code))
                    ToastUtils.showToastText(OrderDetailActivity.this, getString(R.string.核销码不能为空));
                else requestCodeGet("biz/quan/get", code);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning hands verification to ScanOrderActivity instead of checking a typed
                // code here.
                Intent intent = new Intent(OrderDetailActivity.this, ScanOrderActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a progress dialog that both callbacks dismiss; success opens WaimaiResumeActivity with
     * the returned Data, the same way openResumeActivity does, and failure shows no message.
     */
    public void requestCodeGet(String url, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postParams = jsonObject.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, postParams, new ResponseCallback() {
            @Override
            public void onFailure(int i, String message) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                Data data = response.data;
                Intent intent = new Intent(OrderDetailActivity.this, WaimaiResumeActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", data);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }


    /**
     * 联系骑手
     */
    private void callDeliveryStaff() {
        // Nothing happens until an order with a customer mobile has loaded.
        if (orderData == null || TextUtils.isEmpty(orderData.mobile))
            return;
        CallPhoneDialog dialog = new CallPhoneDialog(this);
        Data.StaffModel staffModel = orderData.staff;
        String staffPhoneNum = null;
        // The staff number is passed only when present, otherwise null, so the dialog may get just
        // the customer number.
        if (staffModel != null && !TextUtils.isEmpty(staffModel.getMobile()))
            staffPhoneNum = staffModel.getMobile();
        dialog.setPhoneNumbers(staffPhoneNum, orderData.mobile);
        dialog.show();
    }

    private void showEditDialog(String title, EditDialog.ResultListener resultListener, String msg) {
        EditDialog dialog = new EditDialog(this);
        dialog.setDialogTitle(title);
        dialog.setConfirmListener(resultListener);
        // msg may be null; the refuse action passes null.
        dialog.setMessage(msg);
        dialog.show();
    }

    private void showPriceDescDialog() {
        PriceDescDialog dialog = new PriceDescDialog(this);
        // Passes priceDescList unchanged, and it is null before the first load.
        dialog.addGroups(priceDescList);
        dialog.show();
    }

    private void showScheduleDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitleText(getString(R.string.预订单));
        // pei_time is formatted as MM-dd HH:mm after the expected-time label.
        dialog.setMessageText(getString(R.string.预计送达时间) + CommonUtils.formatTimestampString(orderData.pei_time, "MM-dd HH:mm"));
        dialog.setConfirmListener(v -> {
            viewModel.acceptOrder(orderId, OrderDetailActivity.this);
            dialog.dismiss();
        });
        dialog.setCancelListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void bindOrderBaseInfo() {
        tvDistance.setText(orderData.juli);
        tvReceivePersonName.setText(orderData.contact);
        tvReceivePresonPhoneNum.setText(orderData.mobile);
        // house is appended with no separator, so addr 'Park Road' and house '3F' show as 'Park
        // Road3F'.
        String address = TextUtils.isEmpty(orderData.house) ? orderData.addr : orderData.addr + orderData.house;
        tvAddress.setText(address);
        tvOrderTime.setText(CommonUtils.formatTimestampString(orderData.dateline, "MM-dd HH:mm:ss"));
        tvDeliveriedTime.setText(orderData.pei_time_label);
        // An empty remark shows R.string.无 instead of a blank line.
        tvMark.setText(TextUtils.isEmpty(orderData.intro) ? getString(R.string.无) : orderData.intro);

        // pei_type '3' marks self pickup: the time and person labels switch, and the receiver and
        // delivery sections are hidden.
        boolean isSelfDelivered = "3".equals(orderData.pei_type);
        tag8.setText(!isSelfDelivered ? R.string.送达时间2 : R.string.自提时间);
        // tag5 is changed only for self pickup; otherwise it keeps the layout text.
        if (isSelfDelivered)
            tag5.setText(R.string.自提人);
        groupReceiveInfo.setVisibility(!isSelfDelivered ? View.VISIBLE : View.GONE);
        // In loadOrderDetail, bindDeliveryStaff runs after this and sets clDeliveryWay again, so
        // its staff check decides the final visibility.
        clDeliveryWay.setVisibility(isSelfDelivered ? View.GONE : View.VISIBLE);
    }

    private void renderActionButtons(ViewGroup targetView, HashMap<String, String> actions) {
        // Old buttons are removed first because this runs on every load.
        targetView.removeAllViews();
        ArrayList<ButtonConfig> buttonList = priceItemBuilder.filterButtons(actions);

        // When no buttons remain after filtering, the whole bar is hidden.
        if (buttonList.isEmpty()) {
            targetView.setVisibility(View.GONE);
            return;
        }
        targetView.setVisibility(View.VISIBLE);

        ArrayList<View> buttonViews = new ArrayList<>();
        for (ButtonConfig b : buttonList) {
            View button = priceItemBuilder.createButton(this, b);
            // onActionButtonClick uses the view tag as the action name, so each created button
            // must carry its action string as its tag.
            button.setOnClickListener(s -> onActionButtonClick(s));
            buttonViews.add(button);
        }
        priceItemBuilder.layoutButtons(targetView, buttonViews);
    }

    private void onActionButtonClick(View button) {
        handleOrderAction((String) button.getTag());
    }


    /**
     * ********************** 折扣 *************************
     */
    private void bindDiscounts(List<DiscountInfoBean> youhui) {
        llPriceInfoContainer.removeAllViews();
        // A packing-fee row appears only for a non-empty package_price above 0, so '0' adds no
        // row; the delivery fee is always shown, and manadd text is shown raw when present.
        if (!TextUtils.isEmpty(orderData.package_price) && Double.parseDouble(orderData.package_price) > 0)
            addPriceRow(getString(R.string.餐盒费), priceFormatter.formatPrice(orderData.package_price));
        addPriceRow(getString(R.string.配送费), priceFormatter.formatPrice(orderData.freight));
        if (!TextUtils.isEmpty(orderData.manadd))
            addPriceRow(getString(R.string.赠送), orderData.manadd);
    }

    private void addPriceRow(String discountName, String discountPrice) {
        // Inflated against llPriceInfoContainer for its layout params, then added explicitly.
        View view = inflater.inflate(R.layout.item_discount_info_layout, llPriceInfoContainer, false);
        TextView tvDiscountName = view.findViewById(R.id.tv_discount_name);
        TextView tvDiscountPrice = view.findViewById(R.id.tv_discount_price);
        tvDiscountName.setText(discountName);
        tvDiscountPrice.setText(discountPrice);
        llPriceInfoContainer.addView(view);
    }

    /**
     * *******************获取详情**********************
     */
    public void loadOrderDetail(final boolean isShowGifProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure closes the refresh header and switches to state 10003; success binds every
        // section from the new orderData.
        HttpRequestUtil.postBizRequest("biz/waimai/order/detail", jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(int i, String message) {
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(10003);
            }

            @Override
            public void onSuccess(BizResponse response) {
                // orderData is replaced before any binding because the helpers below read the
                // field, not the response.
                orderData = response.data;
                logLink = orderData.log_link;
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(10001);
                SpannableString ss = new SpannableString("#" + orderData.day_num);
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);//设置字体大小 true表示单位是sp
                // Only the leading '#' is set to 10sp; day_num 12 shows '#12' with a small '#' and
                // full-size digits.
                ss.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrderNum.setText(ss);
                // order_sn is preferred; an empty one falls back to order_id.
                tvOrderId.setText(getString(R.string.单号format, !TextUtils.isEmpty(orderData.order_sn) ? orderData.order_sn : orderData.order_id));
                // Self-pickup orders wrap the status label in R.string.自提format.
                tvOrderStatusLabel.setText("3".equals(orderData.pei_type) ? getString(R.string.自提format, orderData.order_status_label) : orderData.order_status_label);

                // Goods rows are rebuilt from scratch on every load.
                llGoodsInfoContainer.removeAllViews();
                List<BasketInfo> basketInfos = orderData.products;
                for (int i = 0; i < basketInfos.size(); i++) {
                    // Colors cycle: with 3 colors, basket i = 3 uses entry 0.
                    int index = i % colorList.length;

                    BasketInfo basketInfo = basketInfos.get(i);
                    View basketView = createBasketTag(Color.parseColor(colorList[index]), basketInfo.getBasket_title(), llGoodsInfoContainer);
                    // A single basket gets no tag row, and its products are listed directly.
                    if (basketInfos.size() > 1)
                        llGoodsInfoContainer.addView(basketView);
                    //添加商品
                    List<ProductInfo> infoList = basketInfo.getProduct();

                    // A basket with a null product list adds nothing.
                    for (int j = 0; infoList != null && j < infoList.size(); j++) {
                        ProductInfo productInfo = infoList.get(j);
                        View productView = createProductView(productInfo, llGoodsInfoContainer);
                        llGoodsInfoContainer.addView(productView);
                    }
                }
                bindDiscounts(orderData.youhui);

                //========用户信息 ==========================
                bindOrderBaseInfo();

                bindDeliveryStaff();
                //========价格信息 ==========================
                tvCustomerPay.setText(priceFormatter.formatPrice(orderData.amount));
                tvExpectIncome.setText(priceFormatter.formatPrice(orderData.yuji_price));
                priceDescList = orderData.infos;


                //是否是在线支付
                if ("1".equals(orderData.online_pay)) {
                    tvPayWay.setText(R.string.在线支付);
                } else {
                    tvPayWay.setText(R.string.货到付款);
                }

                if ("0".equals(orderData.online_pay)) {
                    ivHuodao.setVisibility(View.VISIBLE);
                } else {
                    ivHuodao.setVisibility(View.GONE);
                }

                //=========时间信息===========
                String time = CommonUtils.formatTimestampString(orderData.dateline, "yyyy-MM-dd HH:mm");
                // Replaces the MM-dd HH:mm:ss text that bindOrderBaseInfo set with a format that
                // includes the year.
                tvOrderTime.setText(time);

                // Set here rather than in initData so call and map taps happen only after
                // orderData has been filled.
                ivCustomerCall.setOnClickListener(v -> onCallClick(v));


                ivToMap.setOnClickListener(v -> openMap(v));

                //===== 商品数量  ===============
                int orderCount = 0;
                // Sums product_number over every basket, so baskets [2, 1] and [3] give 6; add-ons
                // are not counted.
                if (orderData.products != null) {
                    for (BasketInfo b : orderData.products) {
                        if (b.getProduct() != null && !b.getProduct().isEmpty()) {
                            for (ProductInfo p : b.getProduct()) {
                                orderCount += CommonUtils.parseIntSafe(p.product_number);
                            }
                        }
                    }
                }
                tvGoodsCount.setText(getString(R.string.goods_count_format, orderCount));


                // The print action appears only after a load, so printReceipt has orderData to
                // print.
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setOnClickListener(v -> onPrintClick(v));
                // show_btn from the server decides which actions are offered.
                renderActionButtons(llBottom, orderData.show_btn);

                // Refund details show only when refund_info has a non-empty reflect, and the photo
                // grid is then refreshed with its photos.
                if (orderData.refund_info == null || TextUtils.isEmpty(orderData.refund_info.reflect))
                    cl_refund_detail.setVisibility(View.GONE);
                else {
                    cl_refund_detail.setVisibility(View.VISIBLE);
                    tv_refund_type.setText(orderData.refund_info.reflect);
                    tv_refund_content.setText(orderData.refund_info.content);
                    photoAdapter.setPhotos(orderData.refund_info.photos);
                    photoAdapter.notifyDataSetChanged();
                }
            }

            // Chooses the map screen from MyApplication.MAP: Api.GAODE opens ShopMapActivity and
            // Api.GOOGLE opens ShopMapActivityGMS, both with the order's lat and lng.
            private void openMap(View v) {
                Intent intent = new Intent();
                if (MyApplication.MAP.equals(Api.GAODE)) {
                    intent.setClass(OrderDetailActivity.this, ShopMapActivity.class);
                    intent.putExtra("lat", orderData.lat);
                    intent.putExtra("lng", orderData.lng);
                } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                    intent.setClass(OrderDetailActivity.this, ShopMapActivityGMS.class);
                    intent.putExtra("lat", orderData.lat);
                    intent.putExtra("lng", orderData.lng);
                }
                startActivity(intent);
            }

            private void onPrintClick(View v) {
                printReceipt();
            }

            private void onCallClick(View v) {
                callDeliveryStaff();
            }
        });
    }

    /**
     * Posts with no body; only error '0' appends data.refuse to refuseReasons, and failures are
     * ignored.
     */
    private void loadRefuseReasons() {
        HttpRequestUtil.postBizRequest("biz/waimai/app/config", null, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if ("0".equals(response.error)) {
                    refuseReasons.addAll(response.data.refuse);
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    /**
     * ***************打印机*********************
     */
    public void loadPrinters(final String url, boolean onStart) {
        JSONObject jsonObject = new JSONObject();
        // Status '1' marks a printer as active. With onStart false each active printer gets a
        // print request, using the copy count stored in Hawk under its plat_id, or 1 if none. Hawk
        // 'cloud' then records whether any printer was active: statuses ['0', '1'] store true and
        // send one request.
        HttpRequestUtil.postBizRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    List<Item> title = response.data.items;
                    boolean connectedWifi = false;
                    for (int i = 0; i < title.size(); i++) {
                        if ("1".equals(title.get(i).status)) {
                            connectedWifi = true;
                            if (!onStart) {
                                int print_num = Hawk.get(title.get(i).plat_id, 1);
                                printOrder(title.get(i).plat_id, print_num);
                            }
                        }
                    }
                    Hawk.put("cloud", connectedWifi);
                } else {
                    ToastUtils.showToastText(OrderDetailActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int i, String message) {
                ToastUtils.showToastText(OrderDetailActivity.this, message);
            }
        });
    }

    /**
     * Asks the server to print this order num times on the printer with plat_id; both outcomes
     * toast the reply.
     */
    private void printOrder(String plat_id, int num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("num", num);
            jsonObject.put("plat_id", plat_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest("biz/printer/printorder", jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtils.showToastText(OrderDetailActivity.this, response.message);
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showToastText(OrderDetailActivity.this, s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the order untouched.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_REFUSAL_REASON:
                // The order id comes from the result extras, not from the orderId field.
                cancelOrder(data.getStringExtra("reason"), data.getStringExtra("orderId"));
                break;
            case REQUEST_CANCEL_THIRD_PART_REASON:
                // For third-party cancellation, the 'reason_code' extra is sent as the reason.
                cancelDelivery(data.getStringExtra("reason_code"), data.getStringExtra("orderId"));
                break;
        }
    }

    /**
     * On error '0' it toasts and reloads with loadOrderDetail(false); any other error code toasts
     * the server message.
     */
    private void cancelOrder(String reason, String orderId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            jsonObject.put("reason", reason);
            HttpRequestUtil.postBizRequest("biz/waimai/order/cancel", jsonObject.toString(), new ResponseCallback() {
                @Override
                public void onFailure(int i, String str) {
                    LoadingDialogUtils.dismissProgress();
                }

                @Override
                public void onSuccess(BizResponse response) {
                    LoadingDialogUtils.dismissProgress();
                    if (response.error.equals("0")) {
                        ToastUtils.showToastText(OrderDetailActivity.this, "弃单成功！");
                        loadOrderDetail(false);
                    } else {
                        ToastUtils.showToastText(OrderDetailActivity.this, response.message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested class that holds the activity and product explicitly; it writes the activity's
     * fields through that reference.
     */
    static class ProductRefundClickListener implements View.OnClickListener {
        final ProductInfo productInfo;
        final OrderDetailActivity activity;

        ProductRefundClickListener(OrderDetailActivity activity, ProductInfo productInfo) {
            this.activity = activity;
            this.productInfo = productInfo;
        }

        @Override
        public void onClick(View v) {
            ProductRefundDialog refundDialog = new ProductRefundDialog(activity);
            refundDialog.setProductInfo(productInfo);
            refundDialog.setConfirmListener(new ProductRefundCallback(this));
            refundDialog.show();
        }

        /**
         * Receives the amount confirmed in ProductRefundDialog.
         */
        static class ProductRefundCallback implements ProductRefundDialog.RefundListener {
            final ProductRefundClickListener listener;

            ProductRefundCallback(ProductRefundClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onConfirmClicked(View v, double amount) {
                // Both fields must be set before handleOrderAction because single_refund reads
                // them rather than taking arguments.
                listener.activity.productId = listener.productInfo.pid;
                listener.activity.refundAmount = amount;
                listener.activity.handleOrderAction("single_refund");
            }
        }
    }
}
