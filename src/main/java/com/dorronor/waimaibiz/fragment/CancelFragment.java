/*
 * Shows a paged order list in a pull-to-refresh list view, loading each page by posting a status
 * and a page number to the order items path. ButterKnife binds the views in onCreateView, then
 * onActivityCreated sets up the header, footer, adapter and listeners. A refresh starts when the
 * fragment is both resumed and visible, when the retry button is pressed, or when a RefreshEvent
 * carries "l2". Pull-down loads page 1 and pull-up loads the next page, while the page field
 * records the latest page asked for so callbacks can recognise stale responses.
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

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class CancelFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private OrderAdapter adapter;
    /**
     * Last page requested. It is raised before each load-more and reset to 1 on refresh, so it can
     * run ahead of the pages actually received.
     */
    private int page = 1;
    private boolean loaded = false;


    public CancelFragment() {
        // Required empty public constructor
    }

    private void initView() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);
        adapter = new OrderAdapter(getActivity(), 8);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The field is raised before the request so the callbacks can compare it with the
                // page each response was for.
                page++;
                loadOrders("biz/waimai/order/items", "8", page);

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                page = 1;
                loadOrders("biz/waimai/order/items", "8", page);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void loadData() {
        // visible comes from setUserVisibleHint and loaded from onResume. Both must hold, so
        // becoming visible before the first resume does nothing here, and onResume repeats the
        // attempt.
        if (visible && loaded) {
            page = 1;
            refreshLayout.startRefresh();
        }
    }

    /**
     * The page parameter shadows the field. Callbacks use the parameter for the page this request
     * asked for and CancelFragment.this.page for the latest one.
     */
    public void loadOrders(String path, String status, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with whatever keys were
            // added.
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(path, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back a failed load-more only if no newer request moved the field. For
                // example, page 3 fails while the field is still 3, so the field returns to 2 and
                // the next pull-up asks for 3 again. A failure on page 1 changes nothing.
                if (page > 1 && CancelFragment.this.page == page) {
                    CancelFragment.this.page--;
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
                    // append, e.g. page 3 adds its items after those of pages 1 and 2.
                    if (page == 1) {
                        adapter.setItems(orderList);
                        adapter.notifyDataSetChanged();
                    } else if (page == CancelFragment.this.page) {
                        adapter.appendItems(orderList);
                        adapter.notifyDataSetChanged();
                    }
                    // total_count is compared as a string, so only exactly "0" shows the empty
                    // view; null or any other value hides it.
                    if ("0".equals(result.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a missing data object,
                    // ends in a short toast; the finish calls above have already run.
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the ButterKnife fields used by initView are already bound.
        initView();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_cancel, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the "l2" message triggers a refresh; other RefreshEvent messages are ignored.
        if ("l2".equals(event.getmMsg())) {
            refreshLayout.startRefresh();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach the fragment for its whole
        // lifetime.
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

}
