package com.dorronor.waimaibiz.activity;

import android.view.View;

import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.dialog.ProductRefundDialog;

/**
 * Opens the refund dialog for one product. It is attached only where createProductView allows a
 * refund.
 */
class OrderDetailActivity$ProductRefundClickListener implements View.OnClickListener {
    final ProductInfo productInfo;
    final OrderDetailActivity activity;

    OrderDetailActivity$ProductRefundClickListener(OrderDetailActivity activity, ProductInfo productInfo) {
        this.activity = activity;
        this.productInfo = productInfo;
    }

    @Override
    public void onClick(View v) {
        ProductRefundDialog refundDialog = new ProductRefundDialog(activity);
        // The dialog receives the product so it can show it, and the callback later takes its pid.
        refundDialog.setProductInfo(productInfo);
        refundDialog.setConfirmListener(new OrderDetailActivity$ProductRefundClickListener$ProductRefundCallback(this));
        refundDialog.show();
    }
}
