/*
 * Lists orders page by page in a pull-to-refresh view, posting a status and a page number for each
 * load. Views are bound in onCreateView and configured in onActivityCreated. Refreshes start on
 * first visible resume, on the retry button, on a RefreshEvent with "l1", or when the adapter asks
 * through its refresh listener. Tapping a row opens the order detail screen, and the adapter's
 * "eva_reply" action opens the reply screen for that order's comment. The page field is shared
 * with the response callbacks, which use it to roll back failed load-mores and ignore outdated
 * ones.
 */
package com.dorronor.waimaibiz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity2;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter adapter;

    /**
     * Turns true at the first onResume and stays true; loadData needs it so a refresh never starts
     * before initView has run.
     */
    private boolean loaded = false;

    /**
     * Highest page asked for so far; the callbacks compare it with their own request's page.
     */
    private int page = 1;

    public CompletedFragment() {
    }

    private void initView() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);
        adapter = new OrderAdapter(getActivity(), 7);
        listView.setAdapter(adapter);
        // The adapter can ask for a full reload through this callback, which starts the same
        // pull-down refresh as the retry button.
        adapter.setRefreshListener(() -> refreshList());
        adapter.setActionListener(new OrderAdapter.OrderActionListener() {
            @Override
            public void onAction(String action, int position) {
                Item item = adapter.getItems().get(position);
                // Only the "eva_reply" action is handled. It opens the reply screen with the
                // tapped item's comment ID, and any other action does nothing.
                if ("eva_reply".equals(action)) {
                    Intent intent = new Intent(getActivity(), EvaluationReplyActivity2.class);
                    intent.putExtra("comment_id", item.comment_info.comment_id);
                    startActivity(intent);
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter's item list; 7 matches the status used
                // in this fragment's requests.
                Item item = adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("order_id", item.order_id);

                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented first, so a failed or stale response can be recognised by comparing
                // against this value.
                page++;
                loadOrders("biz/waimai/order/items", "7", page);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                page = 1;

                loadOrders("biz/waimai/order/items", "7", page);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    private void refreshList() {
        refreshLayout.startRefresh();
    }

    @Override
    protected void loadData() {
        // Both flags must be set, visible by setUserVisibleHint and loaded by onResume, so
        // whichever arrives second triggers the refresh.
        if (visible && loaded) {
            page = 1;
            refreshLayout.startRefresh();

        }
    }

    /**
     * The response callbacks capture the page argument, which hides the field of the same name,
     * and reach the field through CompletedFragment.this.
     */
    public void loadOrders(String path, String status, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // A put failure is logged only, and the request is still sent.
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(path, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Example: pull-up raises the field to 2 and the request fails. The field is still
                // 2, so it drops back to 1 and the same page is asked for next time. If a refresh
                // had already reset the field, nothing changes.
                if (page > 1 && CompletedFragment.this.page == page) {
                    CompletedFragment.this.page--;
                }
            }

            @Override
            public void onSuccess(BizResponse bizResponse) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data result;

                try {
                    result = bizResponse.data;
                    List<Item> orderList = result.items;
                    // Reads the requested page, not the field. Page 1 replaces the list and later pages
                    // append, e.g. page 2 adds its items after page 1.
                    if (page == 1) {
                        adapter.setItems(orderList);
                        adapter.notifyDataSetChanged();
                    } else if (page == CompletedFragment.this.page) {
                        adapter.appendItems(orderList);
                        adapter.notifyDataSetChanged();
                    }
                    // Shown only when total_count equals the string "0"; a null count hides the
                    // empty view.
                    if ("0".equals(result.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Exceptions while reading the response, such as a null data field, end in a
                    // short toast rather than a crash.
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the fields bound in onCreateView, which runs before this callback.
        initView();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_completed, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Reacts to the "l1" message only.
        if ("l1".equals(event.getmMsg())) {
            refreshLayout.startRefresh();
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loaded = true;

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }
}
