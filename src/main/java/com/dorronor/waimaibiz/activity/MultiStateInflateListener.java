/*
 * Wires up the error view of MoneyListDetailsActivity's multi-state view. When state 10004 is
 * inflated, its view with id button gets a RetryClickListener, which reads activity and logId from
 * this listener. Other states get nothing.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import com.jusssh.waimai.R;

import me.xdj.view.MultiStateView;

class MultiStateInflateListener implements MultiStateView.OnInflateListener {
    final MoneyListDetailsActivity activity;
    final String logId;

    MultiStateInflateListener(MoneyListDetailsActivity moneyListDetailsActivity, String logId) {
        this.activity = moneyListDetailsActivity;
        this.logId = logId;
    }

    @Override
    public void onInflate(int stateId, View view) {
        switch (stateId) {
            // error state: retry button reloads the detail
            case 10004:
                view.findViewById(R.id.button).setOnClickListener(new RetryClickListener(this));
                break;
        }

    }
}
