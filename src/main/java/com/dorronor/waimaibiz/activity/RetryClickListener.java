/*
 * Retries the detail request by calling loadDetail on the listener's activity with the same
 * endpoint and log_id used for the first load.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MultiStateInflateListener listener;


    RetryClickListener(MultiStateInflateListener multiStateInflateListener) {
        this.listener = multiStateInflateListener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.loadDetail("biz/shop/money/log_detail", listener.logId);
    }
}
