/*
 * Lists money log entries page by page in a pull-to-refresh list and shows the balance from each
 * response in tvAmount. initData sets up the adapter and the refresh layout, then calls
 * startRefresh, whose onRefresh loads page 1. Reaching the bottom runs onLoadMore for the next
 * page. loadLogs posts the page number; on success it replaces the adapter's items for page 1 and
 * appends them otherwise. Tapping an entry opens MoneyListDetailsActivity with that entry's
 * log_id.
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
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyDetailActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    public MoneyDetailsAdapter adapter;
    /**
     * Holds the page most recently requested. onRefresh resets it to 1, onLoadMore increments it
     * before the request, and a failed later page decrements it.
     */
    int page = 1;
    /**
     * Holds only the last page received. The full list lives in the adapter, which the item-click
     * handler reads.
     */
    private List<Item> items = new ArrayList<>();

    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.资金明细);
        adapter = new MoneyDetailsAdapter(this);
        lvMessage.setAdapter(adapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = adapter.getItems().get(position);

                Intent intent = new Intent(MoneyDetailActivity.this, MoneyListDetailsActivity.class);
                intent.putExtra("log_id", item.log_id);
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        // An opaque ARGB color for the header text.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                loadLogs("biz/shop/money/log", page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                loadLogs("biz/shop/money/log", page);
            }
        });

        // With auto load-more on, scrolling to the end triggers onLoadMore without a pull.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.startRefresh();
    }

    public void loadLogs(String url, final int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        HttpRequestUtil.postBizRequest(url, jsonStr, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls run on every response because the callback does not know
                // whether a refresh or a load-more started it.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                items = response.data.items;
                tvAmount.setText(response.data.money);

                // The choice uses the activity's current page field, not the page argument. Page
                // 1, as after a pull, replaces the list, while page 3 appends to pages 1 and 2.
                if (MoneyDetailActivity.this.page == 1) {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // A failed later page is requested again on the next load-more.
                if (page > 1 && MoneyDetailActivity.this.page == page) {
                    MoneyDetailActivity.this.page--;
                }
            }
        });
    }


}
