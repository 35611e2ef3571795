/*
 * Lets the user edit the sender and receiver details of an order and returns the edited order to
 * the caller. onCreate reads the incoming order, fills the name, phone, address and remark views,
 * and keeps the coordinates as strings. Tapping an address opens a map picker seeded with the
 * stored position, and its result replaces that address text and its coordinates. Tapping create
 * validates the required fields, copies every input back into the same order object and finishes
 * with it as the result, while the back button leaves without setting one.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.biz.httputils.mode.ThirdOrderInfo;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.renbevan.mapwrapper.MapWrapper;
import com.renbevan.mapwrapper.model.AddressModel;

public class SendOrderAddressActivity extends AppCompatActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_send_name)
    EditText et_send_name;
    @BindView(R.id.et_send_phone_num)
    EditText et_send_phone_num;
    @BindView(R.id.tv_send_address)
    TextView tv_send_address;
    @BindView(R.id.et_receive_name)
    EditText et_receive_name;
    @BindView(R.id.et_receive_phone_num)
    EditText et_receive_phone_num;
    @BindView(R.id.tv_receive_address)
    TextView tv_receive_address;

    @BindView(R.id.et_mark)
    EditText et_mark;
    /**
     * Coordinates are held as strings, copied from the incoming order or set from the picker
     * result, and written back to the order on submit.
     */
    private String sendLat;
    private String sendLng;
    private String receiveLat;
    private String receiveLng;

    /**
     * Received in onCreate; the same object is filled and returned on submit.
     */
    ThirdOrderInfo orderInfo;

    @OnClick({R.id.title_back, R.id.tv_create_order, R.id.tv_send_address, R.id.tv_receive_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_create_order:
                submitOrder();
                break;
            case R.id.tv_send_address:
                // Request code 19 marks the sender address and 20 the receiver address;
                // onActivityResult uses them to choose which fields to update.
                openAddressPicker(sendLat, sendLng, 19);
                break;
            case R.id.tv_receive_address:
                openAddressPicker(receiveLat, receiveLng, 20);

                break;
        }
    }

    /**
     * Copies every input into orderInfo with text trimmed; the remark is copied here but never
     * required by validation.
     */
    private void fillOrderInfo() {
        orderInfo.setFa_username(et_send_name.getText().toString().trim());
        orderInfo.setFa_mobile(et_send_phone_num.getText().toString().trim());
        orderInfo.setFa_addr(tv_send_address.getText().toString().trim());
        orderInfo.setFa_lat(sendLat);
        orderInfo.setFa_lng(sendLng);
        orderInfo.setShou_username(et_receive_name.getText().toString().trim());
        orderInfo.setShou_mobile(et_receive_phone_num.getText().toString().trim());
        orderInfo.setShou_addr(tv_receive_address.getText().toString().trim());
        orderInfo.setShou_lat(receiveLat);
        orderInfo.setShou_lng(receiveLng);
        orderInfo.setRemark(et_mark.getText().toString().trim());
    }

    /**
     * Validation runs first, so an incomplete form shows one toast and keeps the screen open; on
     * success the filled order is returned under RESPOND_ORDER_INFO with RESULT_OK and the
     * activity closes.
     */
    private void submitOrder() {
        if (!validateInput()) {
            return;
        }
        fillOrderInfo();
        Intent intent = new Intent();
        intent.putExtra("RESPOND_ORDER_INFO", orderInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Checks six fields in the order sender name, sender phone, sender address, receiver name,
     * receiver phone, receiver address, and stops at the first one that is empty after trimming,
     * so only one toast shows. For example, with only the receiver phone blank, the first four
     * checks pass and the fifth returns false.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(et_send_name.getText().toString().trim()))
        {
            ToastUtils.showToastText(this,"请输入发货人姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_send_phone_num.getText().toString().trim()))
        {
            ToastUtils.showToastText(this,"请输入发货人联系电话");
            return false;
        }
        if (TextUtils.isEmpty(tv_send_address.getText().toString().trim()))
        {
            ToastUtils.showToastText(this,"请输入发货地址");
            return false;
        }
        if (TextUtils.isEmpty(et_receive_name.getText().toString().trim()))
        {
            ToastUtils.showToastText(this,"请输入收货人姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_receive_phone_num.getText().toString().trim()))
        {
            ToastUtils.showToastText(this,"请输入收货人联系电话");
            return false;
        }
        if (TextUtils.isEmpty(tv_receive_address.getText().toString().trim()))
        {
            ToastUtils.showToastText(this,"请输入收货地址");
            return false;
        }

        return true;
    }

    public void openAddressPicker(String latitude, String longitude, int requestCode) {

        Intent intent;
        // The picker opens with no preset position unless both stored coordinates are non-empty;
        // then they are parsed to doubles and passed as the position extra.
        intent = MapWrapper.createIntent(this, "");
        if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)){
            intent.putExtra("position",new LatLng(CommonUtils.parseDoubleSafe(latitude),CommonUtils.parseDoubleSafe(longitude)));
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, like any result code other than RESULT_OK, leaves the form unchanged;
        // request codes other than 19 and 20 are ignored as well.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 填充发货地址
                case 19: {
                    // The picker returns an AddressModel under the address extra; its text goes to
                    // the address view and its latitude and longitude are turned into strings, so
                    // 31.23 becomes "31.23".
                    AddressModel model = (AddressModel) data.getSerializableExtra("address");
                    tv_send_address.setText(model.getAddress());
                    sendLat = "" + model.getLatitude();
                    sendLng = "" + model.getLongitude();
                    break;
                }
                // 填充收货地址
                case 20: {
                    AddressModel model = (AddressModel) data.getSerializableExtra("address");
                    tv_receive_address.setText(model.getAddress());
                    receiveLat = "" + model.getLatitude();
                    receiveLng = "" + model.getLongitude();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order_address);
        // Views must be bound before the fields below are filled.
        ButterKnife.bind(this);
        //填充数据
        orderInfo = (ThirdOrderInfo) getIntent().getSerializableExtra("REQUEST_ORDER_INFO");
        titleName.setText(R.string.收发地址);
        et_send_name.setText(orderInfo.getFa_username());
        et_send_phone_num.setText(orderInfo.getFa_mobile());
        tv_send_address.setText(orderInfo.getFa_addr());
        sendLat = orderInfo.getFa_lat();
        sendLng = orderInfo.getFa_lng();
        et_receive_name.setText(orderInfo.getShou_username());
        et_receive_phone_num.setText(orderInfo.getShou_mobile());
        tv_receive_address.setText(orderInfo.getShou_addr());
        receiveLat = orderInfo.getShou_lat();
        receiveLng = orderInfo.getShou_lng();
        et_mark.setText(orderInfo.getRemark());
    }

}
