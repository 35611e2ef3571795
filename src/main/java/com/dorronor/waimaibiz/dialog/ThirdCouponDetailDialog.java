/*
 * Shows a third-party coupon and lets the user pick how many to use, then reports that count
 * through CouponConfirmListener. The caller passes the coupon with setCoupon and the listener with
 * setConfirmListener before the dialog is shown, because onCreate reads the coupon once. onCreate
 * parses the coupon's min and max counts, starts the counter at the max, and fills the text views.
 * onViewClicked then moves the count between those bounds, dismisses on cancel, and on confirm
 * passes the count on.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.ThirdPlatformCoupon;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;

public class ThirdCouponDetailDialog extends Dialog {
//第三方优惠券详情

    private CouponConfirmListener confirmListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_number)
    TextView tv_number;


    /**
     * minNum and maxNum bound count in onViewClicked; they keep their default of 1 when parsing
     * fails.
     */
    int minNum = 1;
    int maxNum = 1;
    int count = 1;

    private ThirdPlatformCoupon coupon;

    public void setCoupon(ThirdPlatformCoupon coupon) {
        this.coupon = coupon;
    }

    public void setConfirmListener(CouponConfirmListener listener) {
        this.confirmListener = listener;
    }

    public ThirdCouponDetailDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * The dialog always uses the custom_dialog2 style.
     */
    public ThirdCouponDetailDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_third_coupon_detail_layout);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);

        // A null coupon or a non-numeric min value lands in the catch, leaving minNum at 1.
        try {
            minNum = Integer.parseInt(coupon.getCoupon().getMin_num());
        } catch (Exception e) {
        }
        try {
            maxNum = Integer.parseInt(coupon.getCoupon().getMax_num());
        } catch (Exception e) {
        }
        // The counter starts at the maximum. For example, min "1" and max "3" show 3, and the
        // decrease button can lower it to 2 and then 1.
        count = maxNum;
        try {
            tvTitle.setText(coupon.getTitle());
            tvCouponName.setText(coupon.getCoupon().getCoupon_title());
            // The quantity shown here is the raw max string, not the parsed maxNum.
            tv_coupon_price.setText(String.format("(%s)份 %s" ,coupon.getCoupon().getMax_num(), PriceFormatter.getInstance().formatPrice(coupon.getCoupon().getCoupon_price())));
            // Any failure while filling the texts is swallowed, so a missing coupon shows an empty
            // dialog rather than a crash.
            tv_number.setText("" + count);
        } catch (Exception ignore) {}
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel,R.id.iv_add,R.id.iv_dec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // The dialog closes only when a listener is set; with no listener a confirm tap leaves
            // it open.
            case R.id.tv_confirm:
                if (confirmListener != null){
                    confirmListener.onConfirm(count);
                    dismiss();
                }
                break;
            case R.id.iv_add:
                // Bounds are checked before changing count: with max 3 and count 3 the add tap
                // does nothing.
                if(count<maxNum){
                    count++;
                    tv_number.setText("" + count);
                }
                break;
            case R.id.iv_dec:
                if (count>minNum){
                    count--;
                    tv_number.setText("" + count);
                }
                break;
        }
    }

    //确认回调
    public interface CouponConfirmListener {
        void onConfirm(int count);
    }

}
