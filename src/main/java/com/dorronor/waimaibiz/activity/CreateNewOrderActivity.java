/*
 * Screen where the user fills in recipient, address, house number, note and tip, then submits a
 * delivery order. On create it binds views, installs a debounced search on the name field,
 * requests the minimum delivery fee, and subscribes to address-page results that fill a dropdown
 * popup under the name field. Picking a result there, or one returned from the address list
 * screen, fills the form. Fee and tip are summed into tvBeiyongjin whenever the fee arrives or the
 * tip changes. Coordinates and note come back from child screens through onActivityResult, and
 * submitOrder sends buildOrderJson's output and finishes with RESULT_OK on success.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.maps.model.LatLng;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.model.AddressInfoBean;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.OrderApi;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.dorronor.waimaibiz.viewmodel.AddressViewModel;
import com.jusssh.waimai.R;
import com.renbevan.mapwrapper.MapWrapper;
import com.renbevan.mapwrapper.model.AddressModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.xdj.view.SimpleMultiStateView;

import org.json.JSONObject;

/**
 * Fields annotated with BindView are filled by the generated binder in onCreate and nulled by its
 * unbinder, so they stay package-visible.
 */
public class CreateNewOrderActivity extends AppCompatActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_receive_phone_num)
    EditText etReceivePhoneNum;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_delivery_amount)
    TextView tvDeliveryAmount;
    @BindView(R.id.et_tip_amount)
    EditText etTipAmount;
    @BindView(R.id.tv_beiyongjin)
    TextView tvBeiyongjin;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.et_house_num)
    EditText etHouseNum;
    @BindView(R.id.tvAddressList)
    TextView tvAddressList;
    @BindView(R.id.tv_create_order)
    TextView tvCreateOrder;
    /**
     * Kept as strings; null until a saved address is picked or the map picker returns, and read by
     * buildOrderJson and when reopening the map.
     */
    private String latitude, longitude;//经纬度
    private AddressViewModel addressViewModel;
    @BindView(R.id.et_receive_name)
    EditText etReceiveName;


    /**
     * setupPopup builds the popup, results list and adapter together in one call, so these three
     * belong to the same popup instance.
     */
    private PopupWindow popupWindow;
    private RecyclerView resultsRecyclerView;
    private ResultAdapter resultAdapter;
    /**
     * Used only to debounce the name search; pendingSearch is the most recently posted search so
     * it can be cancelled.
     */
    private Handler handler = new Handler();
    private Runnable pendingSearch;


    /**
     * A null result means buildOrderJson already showed its own toast, so nothing is sent.
     */
    private void submitOrder() {
        String str = buildOrderJson();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The progress dialog shows in onStart and is dismissed in onError, onFinish and
        // onSuccess, so it closes whichever end callback runs.
        OrderApi.getInstance().dispatchOrder(str, new OrderApi.ActionCallback() {
            @Override
            public void onError(String cause) {
                LoadingDialogUtils.dismissProgress();
                Toast.makeText(CreateNewOrderActivity.this, cause, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.showProgress(CreateNewOrderActivity.this);
            }

            @Override
            public void onFinish() {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(String msg) {
                Toast.makeText(CreateNewOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                LoadingDialogUtils.dismissProgress();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }


    /**
     * Only the first character of the formatted price gets the 12sp size, so formatPrice must
     * return at least one character for the span range 0 to 1 to be valid.
     */
    private SpannableString formatPriceSpan(String str) {
        String formattedPrice = PriceFormatter.getInstance().formatPrice(str);
        SpannableString spannablePrice = new SpannableString(formattedPrice);
        spannablePrice.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannablePrice;
    }


    /**
     * 显示页面错误状态.
     */
    private void showErrorState() {
        // The same value bindStateView checks before attaching the retry handler.
        multiStateView.setViewState(10004);
    }

    /**
     * Runs from a global layout listener and returns until the name field has been measured. The
     * popup width is the name field plus the address-list button. Once widths are known, every
     * layout pass while the popup is not showing builds a new popup and adapter. searchAddress and onAddressPageLoaded rely on
     * popupWindow having been built here.
     */
    private void setupPopup() {
        if (etReceiveName.getWidth() <= 0 || (popupWindow != null && popupWindow.isShowing())) {
            return;
        }
        // Inflated with no parent because the PopupWindow supplies its own container.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_results, null);
        resultsRecyclerView = view.findViewById(R.id.results_recyclerview);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ResultAdapter();
        resultsRecyclerView.setAdapter(resultAdapter);
        popupWindow = new PopupWindow(view, etReceiveName.getWidth() + tvAddressList.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(100);
    }

    /**
     * 显示页面内容状态.
     */
    private void showContentState() {
        multiStateView.setViewState(10001);
    }

    /**
     * Retry handler for the error view: returns to the state initView starts in and repeats the
     * whole initData request.
     */
    private void retryLoad(View v) {
        multiStateView.setViewState(10002);
        initData();
    }

    /**
     * Runs whenever the multi-state view inflates a state layout; only the error-state layout gets
     * a click handler, on its child with id button.
     */
    private void bindStateView(int viewState, View view) {
        if (viewState == 10004) {
            view.findViewById(R.id.button).setOnClickListener(this::retryLoad);
        }
    }

    /**
     * Pressing Done searches at once instead of waiting for the 500 ms debounce; returning true
     * consumes the action, other actions fall through to default handling.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            searchAddress(v.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * searchAddress always requests page 1, so only that page is handled. A null list hides the
     * popup without touching the adapter; an empty list clears the adapter and hides it. Any other
     * list replaces the rows and drops the popup 20 px below the name field.
     */
    private void onAddressPageLoaded(AddressViewModel.AddressPageData addressPage) {
        if (addressPage.getPage() == 1) {
            List<AddressInfoBean> addresses = addressPage.getData();
            if (addresses == null) {
                popupWindow.dismiss();
                return;
            }
            resultAdapter.setAddresses(addresses);
            if (!addresses.isEmpty()) {
                popupWindow.showAsDropDown(etReceiveName, 0, 20);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Empty text hides the popup instead of querying; otherwise the result arrives through the
     * observer registered in onCreate.
     */
    private void searchAddress(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            popupWindow.dismiss();
            return;
        }
        addressViewModel.loadAddressPage(1, keyword);
    }

    /**
     * Setting the name text fires the name watcher, which posts a new delayed search; removing
     * pendingSearch right after keeps a chosen address from starting a fresh search.
     */
    private void fillAddress(AddressInfoBean item) {
        tvReceiveAddress.setText(item.getAddr());
        latitude = item.getLat();
        longitude = item.getLng();
        etReceiveName.setText(item.getContact());
        handler.removeCallbacks(pendingSearch);
        etReceivePhoneNum.setText(item.getMobile());
        etHouseNum.setText(item.getHouse());
    }

    /**
     * The tip is reset after the fee request is issued; setting its text also fires onTextChanged,
     * which recomputes the total from whatever fee tag is present.
     */
    private void initData() {
        titleName.setText(R.string.新建订单);
        OrderApi.getInstance().fetchMinDelivery(new OrderApi.DeliveryFeeCallback() {
            @Override
            public void onError(String message) {
                showErrorState();
                Toast.makeText(CreateNewOrderActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BizResponse br) {
                // The raw fee is kept as the view's tag so onTextChanged can add it to a new tip
                // without parsing the spanned display text.
                String freight = br.data.min_pei;
                if (TextUtils.isEmpty(freight)) {
                    showErrorState();
                    Toast.makeText(CreateNewOrderActivity.this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
                    return;
                }
                showContentState();
                tvDeliveryAmount.setTag(freight);
                tvDeliveryAmount.setText(formatPriceSpan(freight));
                double feeValue = CommonUtils.parseDoubleSafe(freight);
                double tipValue = CommonUtils.parseDoubleSafe((String) etTipAmount.getTag());
                // BigDecimal.valueOf goes through Double.toString, so fee 0.1 plus tip 0.2 prints
                // 0.3 rather than the double sum 0.30000000000000004; fee 5 with tip 0 prints 5.0.
                tvBeiyongjin.setText(BigDecimal.valueOf(feeValue).add(BigDecimal.valueOf(tipValue)).toPlainString() + getString(R.string.元));
            }
        });
        etTipAmount.setText("0");
        etTipAmount.setTag("0");
    }

    private void initView() {
        multiStateView.setViewState(10002);
        multiStateView.setOnInflateListener(this::bindStateView);
        // Each edit cancels the pending search in onTextChanged and afterTextChanged posts a new
        // one, so typing a, b, c within 500 ms runs one search, for abc, half a second after the
        // last key.
        etReceiveName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeCallbacks(pendingSearch);
            }

            @Override
            public void afterTextChanged(final Editable s) {
                pendingSearch = () -> {
                    searchAddress(s.toString());
                };
                handler.postDelayed(pendingSearch, 500);
            }
        });
        etReceiveName.setOnEditorActionListener(this::onSearchAction);
    }

    /**
     * Returns null after a toast when name, phone, address or house number is empty; the note is
     * optional and an empty tip is sent as 0.
     */
    @Nullable
    public String buildOrderJson() {
        String recipientName = etReceiveName.getText().toString();
        String recipientPhone = etReceivePhoneNum.getText().toString();
        String base = tvReceiveAddress.getText().toString();
        String houseNum = etHouseNum.getText().toString();
        String note = tvMark.getText().toString();
        String tipAmount = etTipAmount.getText().toString();
        if (TextUtils.isEmpty(recipientName) ||
                TextUtils.isEmpty(recipientPhone) ||
                TextUtils.isEmpty(base) ||
                TextUtils.isEmpty(houseNum)) {
            Toast.makeText(this, "请将信息填写完整！", Toast.LENGTH_SHORT).show();
            return null;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("contact", recipientName);
            params.put("mobile", recipientPhone);
            // The house number is appended with no separator, so address X Road and house 3-201
            // give X Road3-201.
            params.put("addr", base + etHouseNum.getText().toString());
            // These stay null until an address is picked; org.json's put with a null value removes
            // the key, so lat and lng are then left out.
            params.put("lat", latitude);
            params.put("lng", longitude);
            params.put("tip", TextUtils.isEmpty(tipAmount) ? "0" : tipAmount);
            params.put("intro", note);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "程序出错！", Toast.LENGTH_SHORT).show();
            return null;
        }
        return params.toString();
    }

    /**
     * Request codes match those onViewClicked launches: 19 the map picker, 18 the note screen, 20
     * the address list. Results without data are ignored even with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 19:
                    AddressModel addr = (AddressModel) data.getSerializableExtra("address");
                    tvReceiveAddress.setText(addr.getAddress());
                    // The picker's doubles are stored in string form, so 31.23 becomes the text
                    // 31.23, matching the strings a saved address supplies.
                    latitude = "" + addr.getLatitude();
                    longitude = "" + addr.getLongitude();
                    break;
                case 18:
                    String mark = data.getStringExtra("mark");
                    tvMark.setText(mark);
                    break;
                case 20:
                    fillAddress((AddressInfoBean) data.getSerializableExtra("addressInfo"));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * bind must precede initView and initData, which use bound views. addressViewModel is assigned
     * after the name watcher is installed; searchAddress is reached only through a 500 ms post or
     * an editor action, both after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_order);
        ButterKnife.bind(this);
        initView();
        initData();
        addressViewModel = AppUtilsKt.obtainViewModel(this, AddressViewModel.class);
        addressViewModel.getAddressPage().observe(this, this::onAddressPageLoaded);
        etReceiveName.getViewTreeObserver().addOnGlobalLayoutListener(() -> setupPopup());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup does not stay attached after the activity's window goes
        // away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Fires on every tip edit, including setText calls made in code. An empty tip counts as 0, so
     * clearing the field with a fee of 5 shows 5.0.
     */
    @OnTextChanged(value = R.id.et_tip_amount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String freight = (String) tvDeliveryAmount.getTag();
        String tipStr = s.toString();
        if (TextUtils.isEmpty(tipStr)) {
            tipStr = "0";
        }
        double feeValue, tipValue;
        try {
            feeValue = CommonUtils.parseDoubleSafe(freight);
            tipValue = Double.parseDouble(tipStr);
        } catch (Exception e) {
            Toast.makeText(this, "格式错误！", Toast.LENGTH_SHORT).show();
            etTipAmount.setText("0");
            etTipAmount.setSelection(etTipAmount.getText().toString().length());
            etTipAmount.setTag("0");
            CommonUtils.parseDoubleSafe(freight);
            Double.parseDouble("0");
            return;
        }
        tvBeiyongjin.setText(BigDecimal.valueOf(feeValue).add(BigDecimal.valueOf(tipValue)).toPlainString() + getString(R.string.元));
    }


    @OnClick({R.id.title_back, R.id.tv_receive_address, R.id.tv_create_order, R.id.tv_mark, R.id.tvAddressList})
    public void onViewClicked(View view) {
        // Results from the three launched screens come back through onActivityResult under the
        // request code passed here.
        switch (view.getId()) {
            case R.id.tvAddressList:
                Intent addressListItent = new Intent(this, AddressListActivity.class);
                startActivityForResult(addressListItent, 20);
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_receive_address:
                Intent intent = MapWrapper.createIntent(CreateNewOrderActivity.this, "");
                // The previous coordinates are passed as a position extra only when both are set.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    intent.putExtra("position", new LatLng(CommonUtils.parseDoubleSafe(latitude), CommonUtils.parseDoubleSafe(longitude)));
                }
                startActivityForResult(intent, 19);
                break;
            case R.id.tv_create_order:
                submitOrder();
                break;
            case R.id.tv_mark:
                String mark = tvMark.getText().toString();
                startActivityForResult(MarkActivity.newIntent(this, mark), 18);
                break;
        }
    }

    class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
        private List<AddressInfoBean> addresses = new ArrayList<>();

        class ResultViewHolder extends RecyclerView.ViewHolder {
            TextView itemText;

            ResultViewHolder(View itemView) {
                super(itemView);
                itemText = itemView.findViewById(R.id.result_item);
            }
        }

        @NonNull
        @Override
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
            return new ResultViewHolder(view);
        }

        /**
         * Fills the form from the chosen result, cancels any search the name change scheduled, and
         * closes the popup.
         */
        private void onItemClicked(AddressInfoBean item, View v) {
            etReceiveName.setText(item.getContact());
            fillAddress(item);
            handler.removeCallbacks(pendingSearch);
            popupWindow.dismiss();
        }

        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            AddressInfoBean item = addresses.get(position);
            holder.itemText.setText(item.getContact() + " " + item.getAddr());
            // The listener is replaced on each bind, so a recycled holder acts on the item bound
            // at its current position.
            holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        /**
         * Keeps the given list itself rather than a copy, and redraws every row.
         */
        void setAddresses(List<AddressInfoBean> addresses) {
            this.addresses = addresses;
            notifyDataSetChanged();
        }
    }
}
