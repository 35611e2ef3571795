package com.dorronor.waimaibiz.activity;

import android.view.View;

import com.dorronor.waimaibiz.dialog.ProductRefundDialog;

/**
 * Passes the confirmed amount from the product refund dialog back into the activity.
 */
class OrderDetailActivity$ProductRefundClickListener$ProductRefundCallback implements ProductRefundDialog.RefundListener {
    final OrderDetailActivity$ProductRefundClickListener listener;

    OrderDetailActivity$ProductRefundClickListener$ProductRefundCallback(OrderDetailActivity$ProductRefundClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirmClicked(View v, double amount) {
        // Both fields must be set before handleOrderAction, because the single_refund case reads
        // them.
        listener.activity.productId = listener.productInfo.pid;
        listener.activity.refundAmount = amount;
        listener.activity.handleOrderAction("single_refund");
    }
}
