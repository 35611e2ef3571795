/*
 * Screen for sending one order to third-party delivery channels: it loads the order's send info by
 * order id, shows the sender and receiver contacts, lists channel quotes, and places the order
 * with the channels the user picked. onCreate binds the views and calls loadOrderDetail, and that
 * call's result sets sendInfo and orderInfo, which every later step depends on. Tapping either
 * address block opens SendOrderAddressActivity with request code 16, and the edited order info
 * that comes back replaces orderInfo and triggers a price refresh. Selection lives on the
 * ThirdDelivery items themselves, and allSelected mirrors whether every usable item is picked.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.ThirdDelivery;
import com.biz.httputils.mode.ThirdDeliverySendInfo;
import com.biz.httputils.mode.ThirdOrderInfo;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.adapter.ThirdDeliveryPriceAdapter;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.dialog.CommonTipDialog;
import com.dorronor.waimaibiz.dialog.OrderNoticeDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import app.common.util.LoadingTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class SendOrderActivity extends AppCompatActivity implements ThirdDeliveryPriceAdapter.OnDeliverySelectListener {

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.tv_contact1)
    TextView tv_contact1;

    @BindView(R.id.tv_address1)
    TextView tv_address1;

    @BindView(R.id.tv_contact2)
    TextView tv_contact2;

    @BindView(R.id.tv_address2)
    TextView tv_address2;

    @BindView(R.id.rcv_third)
    RecyclerView rcv_third;

    @BindView(R.id.tv_select_all)
    TextView tv_select_all;

    @BindView(R.id.tvMoneyHint)
    TextView tvMoneyHint;

    /**
     * Read from the "order_id" intent extra and sent as the only field of the detail request.
     */
    private String orderId;

    private OrderNoticeDialog orderNoticeDialog;

    private ThirdDeliveryPriceAdapter priceAdapter;

    /**
     * Null until loadOrderDetail succeeds, while requestPrices and placeOrder dereference it
     * without a check.
     */
    private ThirdDeliverySendInfo sendInfo;

    /**
     * Working copy of the order. The address screen may replace it, and applyOrderInfo pushes it
     * back into sendInfo before each upload.
     */
    ThirdOrderInfo orderInfo;

    /**
     * True only when every usable item in the adapter is selected; items that cannot be used are ignored.
     */
    private boolean allSelected = false;

    private WaiMaiApiService api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order);
        // Must run before any view field is used, including titleName just below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");

        // Created before loadOrderDetail, which is the first method to use it.
        api = RetrofitClient.getRetrofit().create(WaiMaiApiService.class);

        titleName.setText(R.string.基本发单信息);

        orderNoticeDialog = new OrderNoticeDialog(this);
        orderNoticeDialog.setTitle("发单说明");
        orderNoticeDialog.setContent("选择多个发单渠道时会以最先接单的为准其他渠道会自动取消");

        // The activity listens to its own adapter, so item taps come back through
        // onDeliverySelected.
        priceAdapter = new ThirdDeliveryPriceAdapter(this);
        priceAdapter.setSelectListener(this);
        rcv_third.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv_third.setAdapter(priceAdapter);

        loadOrderDetail();

    }

    /**
     * Copies orderInfo into sendInfo so the order serialized from sendInfo includes any address
     * edits.
     */
    private void applyOrderInfo(){
        sendInfo.setOrder(orderInfo);
    }

    private void loadOrderDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and is delivered on the main thread behind a
        // loading view, and ApiResultFunction maps the response before it reaches handleResult or
        // handleError.
        api.requestThirdDeliverySendInfo(jsonObject.toString(), "biz/waimai/thirdpaotui/detail")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<>(false))
                .subscribeWith(new ApiErrorSubscriber<ThirdDeliverySendInfo>(true) {
                    @Override
                    public void handleError(Throwable throwable) {
                        ToastUtils.showToastText(SendOrderActivity.this, throwable.getMessage());
                    }

                    @Override
                    public void handleResult(@Nullable ThirdDeliverySendInfo sendInfo) {
                        // At first orderInfo is the same object that sendInfo holds; the two
                        // diverge only when onActivityResult assigns a new one.
                        SendOrderActivity.this.sendInfo = sendInfo;
                        SendOrderActivity.this.orderInfo = sendInfo.getOrder();
                        fillAddressViews();
                        // The first quote list comes with the detail response; requestPrices
                        // replaces it later.
                        priceAdapter.setDeliveries(SendOrderActivity.this.sendInfo.getPrice());
                        priceAdapter.notifyDataSetChanged();
                        tvMoneyHint.setVisibility(View.VISIBLE);
                        // The hint is the string resource followed by the order's deliver_amount
                        // as PriceFormatter formats it.
                        tvMoneyHint.setText(getString(R.string.发单备用金余额提示) + PriceFormatter.getInstance().formatPrice(sendInfo.getOrder().getDeliver_amount()));
                    }
                });
    }

    /**
     * Syncs orderInfo into sendInfo, posts the order as fastjson text to the price endpoint, and
     * swaps the adapter's list on success. It does not recompute allSelected or the select-all
     * view.
     */
    private void requestPrices() {
        applyOrderInfo();
        String data = JSON.toJSONString(sendInfo.getOrder());
        api.requestDeliveryPrice(data, "biz/waimai/thirdpaotui/price")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<>(false))
                .subscribeWith(new ApiErrorSubscriber<List<ThirdDelivery>>(true) {
                    @Override
                    public void handleError(Throwable throwable) {
                        ToastUtils.showToastText(SendOrderActivity.this, throwable.getMessage());
                    }

                    @Override
                    public void handleResult(@Nullable List<ThirdDelivery> deliveries) {
                        priceAdapter.setDeliveries(deliveries);
                        priceAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds one JSON object per selected quote; with two channels selected the array holds two
     * objects, each with the channel code as "type", the quote's order number as "id" and its
     * amount as "price".
     */
    private void placeOrder() {

        JSONArray array = new JSONArray();
        for (ThirdDelivery delivery : priceAdapter.getData()) {
            if (delivery.isSelected()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", delivery.getCode());
                jsonObject.put("id", delivery.getPrice_data().getOrderNumber());
                jsonObject.put("price", delivery.getPrice_data().getAmount());
                array.add(jsonObject);
            }
        }

        // With nothing selected, only a toast is shown and no request is sent.
        if (array.isEmpty()) {
            ToastUtils.showToastText(this, "请至少选择一个第三方");
            return;
        }

        // The selected channels travel to the server as the order's type list.
        sendInfo.getOrder().setType(array);


        applyOrderInfo();

        String data = JSON.toJSONString(sendInfo.getOrder());

        // Unlike the other two calls, this one skips ApiResultFunction, so onNext receives the raw
        // BaseResponse and reads its error code itself.
        api.requestDeliveryPlace(data, "biz/waimai/thirdpaotui/place")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .subscribe(new DisposableSubscriber<BaseResponse<BaseItems<String>>>() {

                    @Override
                    public void onNext(BaseResponse<BaseItems<String>> response) {
                        // "0" closes the screen and "500" offers a top-up. Any other code shows
                        // the server message and keeps the screen open.
                        if (response.getError().equals("0")) {
                            ToastUtils.showToastText(SendOrderActivity.this, response.getMessage());
                            finish();
                        } else if ("500".equals(response.getError())) {
                            showInsufficientBalanceDialog();
                        } else {
                            ToastUtils.showToastText(SendOrderActivity.this, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtils.showToastText(SendOrderActivity.this, t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each contact line is the name and mobile number joined by one space. orderInfo must already
     * be set.
     */
    private void fillAddressViews(){
        tv_contact1.setText(orderInfo.getFa_username() + " " + orderInfo.getFa_mobile());
        tv_address1.setText(orderInfo.getFa_addr());
        tv_contact2.setText(orderInfo.getShou_username() + " " + orderInfo.getShou_mobile());
        tv_address2.setText(orderInfo.getShou_addr());
    }

    /**
     * With d set, flips that one item if its can_use is "1". With selectAll, sets every usable
     * item to the opposite of allSelected. Unusable items are never changed here and do not count
     * toward allSelected.
     */
    private void toggleDeliverySelection(ThirdDelivery d, boolean selectAll){
        if (d != null && d.getPrice_data().getCan_use().equals("1")) {
            d.setSelected(!d.isSelected());
        }
        // Example: usable items A (selected) and B (not), plus unusable C. tmpSelected starts
        // true, A keeps it true, B makes it false, and C is skipped, so allSelected ends false.
        // Once tmpSelected is false, no later item is read. An empty list leaves it true.
        boolean tmpSelected = true;

        for (ThirdDelivery dd : priceAdapter.getData()) {
            if (selectAll && dd.getPrice_data().getCan_use().equals("1")) {
                // Uses the value of allSelected from before this call, so pressing select-all
                // twice selects every usable item and then clears them all.
                dd.setSelected(!allSelected);
            }
            if (tmpSelected && dd.getPrice_data().getCan_use().equals("1")) {
                tmpSelected = dd.isSelected();
            }
        }
        allSelected = tmpSelected;
        tv_select_all.setSelected(allSelected);
        priceAdapter.notifyDataSetChanged();
    }

    /**
     * 显示余额不足对话框
     */
    private void showInsufficientBalanceDialog() {
        // Shows a single-button dialog whose positive action opens the top-up web page at
        // Api.PETTY_CASH_URL. The screen stays open, so the user can send the order again
        // afterwards.
        CommonTipDialog tipDialog = new CommonTipDialog(this);
        tipDialog.setDialogTitle("备用金余额不足");
        tipDialog.setPositiveText("充值备用金");
        tipDialog.setHideNegative(true);
        tipDialog.setClickListener(new CommonTipDialog.TipClickListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(SendOrderActivity.this, IdentifyWebViewActivity.class);
                intent.putExtra("url", Api.PETTY_CASH_URL);
                startActivity(intent);
            }

            @Override
            public void onNegativeClick() {

            }
        });
        tipDialog.setMessage("备用金余额不足以支付配送费用导致发单失败，请充值足额备用金后重新发单");
        tipDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result carries no data and leaves the current order unchanged.
        if (data == null){
            return;
        }
        // 16 is the request code that onViewClicked uses when it opens the address editor.
        if (resultCode == RESULT_OK && requestCode == 16){
            // Only orderInfo is replaced here. sendInfo picks up the new info when requestPrices
            // calls applyOrderInfo.
            orderInfo  = (ThirdOrderInfo)data.getSerializableExtra("RESPOND_ORDER_INFO");
            fillAddressViews();
            requestPrices();
        }
    }

    /**
     * Every id bound in the view binder lands here and is told apart by view id.
     */
    @OnClick({R.id.title_back, R.id.tv_select_all, R.id.tv_create_order, R.id.iv_hint, R.id.cl_1, R.id.cl_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_select_all:
                toggleDeliverySelection(null, true);
                break;
            case R.id.tv_create_order:
                placeOrder();
                break;
            case R.id.iv_hint:
                orderNoticeDialog.show();
                break;
            // Both the sender and the receiver block open the same editor with the whole order
            // info.
            case R.id.cl_1:
            case R.id.cl_2:
                Intent intent = new Intent(this, SendOrderAddressActivity.class);
                intent.putExtra("REQUEST_ORDER_INFO", orderInfo);
                startActivityForResult(intent, 16);
                break;
        }
    }

    @Override
    public void onDeliverySelected(ThirdDelivery d) {
        toggleDeliverySelection(d, false);
    }
}
