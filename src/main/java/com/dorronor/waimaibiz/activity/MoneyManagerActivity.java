/*
 * Shows the shop's balance and a paged list of money log entries fetched from biz/shop/money/log.
 * It supports pull-to-refresh, automatic load-more and a retry button on the error view. loadData
 * posts the page number as JSON; its callback writes the balance, then replaces the list when the
 * activity's page field is 1 and appends otherwise. Refresh, load-more, retry and the withdraw_ok
 * event all share page, so each sets it before loading. The header links open the bill and
 * withdraw screens, and the withdraw screen receives the last balance string.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.adapter.MoneyDetailsAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金管理
 */

public class MoneyManagerActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    MoneyDetailsAdapter adapter;
    /**
     * Last page requested, where 1 means the next successful response replaces the list. Load-more
     * increments it before the request is sent, whatever the outcome.
     */
    int page = 1;
    private List<Item> items = new ArrayList<>();
    /**
     * Balance text from the latest successful response. It stays null until one arrives and is
     * passed on to the withdraw screen.
     */
    private String money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manager);
        // Binding must come before initData, because initData uses the bound views straight away.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy; a withdraw_ok event received in between
        // triggers a reload.
        EventBus.getDefault().register(this);
        titleName.setText(R.string.资金管理);
        adapter = new MoneyDetailsAdapter(this);
        lvMessage.setAdapter(adapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current items, which may hold several pages after
                // load-more.
                Item item = adapter.getItems().get(position);
                Intent intent = new Intent(MoneyManagerActivity.this, MoneyListDetailsActivity.class);
                intent.putExtra("log_id", item.log_id);
                startActivity(intent);
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Pre-increment: with page at 1, the first load-more requests page 2 and leaves
                // the field at 2, so the response is appended.
                loadData("biz/shop/money/log", ++page, false);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting page before loading makes onSuccess replace the list instead of
                // appending to it.
                page = 1;
                loadData("biz/shop/money/log", 1, false);
            }
        });
        refreshLayout.setAutoLoadMore(true);
        // The first load uses the full-screen loading state rather than the progress dialog.
        loadData("biz/shop/money/log", page, true);
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int code, View inflatedView) {
                switch (code) {
                    /** 获取出错时需要显示的错误界面 */
                    case 10004:
                        // Retry reloads whatever page is current, for example page 3 after a
                        // failed load-more, with the full-screen loading state.
                        inflatedView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData("biz/shop/money/log", page, true);
                            }
                        });
                        break;

                }
            }
        });
    }

    /**
     * ifnormal picks the loading indicator: true shows the multi-state loading view, and false
     * shows the progress dialog used for refresh, load-more and events.
     */
    public void loadData(String url, final int page, boolean ifnormal) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is only the page number. With a non-null key this put does not
            // throw, so the catch only logs.
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        if (ifnormal) {
            // 加载中
            multiStateView.setViewState(10002);
        } else {
            LoadingDialogUtils.showProgress(this);
        }
        HttpRequestUtil.postBizRequest(url, json, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                // Finishes both the refresh and the load-more indicators, because the callback
                // does not know which one started the request.
                LoadingDialogUtils.dismissProgress();
                // 加载出错
                multiStateView.setViewState(10004);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();


            }

            @Override
            public void onSuccess(BizResponse bizResponse) {
                // 显示内容
                multiStateView.setViewState(10001);
                LoadingDialogUtils.dismissProgress();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // The balance label is updated from every page's response, not just the first.
                items = bizResponse.data.items;
                money = bizResponse.data.money;
                tvBalance.setText(money);


                // Tests the activity's page field rather than the page parameter. Each caller here
                // makes the two equal; for example, onRefresh sets the field to 1 and passes 1.
                if (MoneyManagerActivity.this.page == 1) {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }


    /**
     * One handler serves the three ids registered in the generated binder.
     */
    @OnClick({ R.id.ll_withdraw_list, R.id.ll_bill_list, R.id.title_back})
    public void onClick(View view) {
        // The intent is built up front and only given a target class in the two navigation
        // branches.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_bill_list:
                intent.setClass(this, MoneyDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_withdraw_list:
                intent.setClass(this, WithdrawActivity.class);
                // money may still be null if no load has succeeded yet.
                intent.putExtra("money", money);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getmMsg();
        // Only withdraw_ok reloads from page 1, which replaces the list and refreshes the balance.
        if ("withdraw_ok".equals(msg)) {//提现更新

            page = 1;
            loadData("biz/shop/money/log", 1, false);
        }
    }
}
