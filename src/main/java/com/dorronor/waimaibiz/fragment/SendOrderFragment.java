/*
 * Shows a paged list of in-delivery orders and lets the shop act on each one. Once the views are
 * bound, setupViews builds the adapter and the pull-to-refresh layout, and every refresh or
 * load-more posts a status and page through loadOrders, which fills or appends to the adapter. Row
 * actions go through submitOrderAction, and its success starts another refresh; so do the retry
 * button, a RefreshEvent with message "1", and resuming while visible. pageIndex is the state
 * these requests share: it names the page the newest request asked for, and responses for any
 * other page are dropped.
 */
package com.dorronor.waimaibiz.fragment;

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
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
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
 * 餐厅配送中Fragment
 */

public class SendOrderFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private OrderAdapter adapter;

    /**
     * Page the latest list request asked for. It is reset to 1 on refresh and incremented on load
     * more, so it runs ahead of the data shown until the response arrives.
     */
    private int pageIndex = 1;

    /**
     * Set in onResume; loadData checks it so no refresh starts before the fragment has resumed.
     */
    private boolean resumed = false;


    /**
     * Must run after the views are bound (onActivityCreated comes after onCreateView), because it
     * dereferences refreshLayout and listView.
     */
    private void setupViews() {
        if (MainActivity.instance != null) {
            MainActivity.instance.getBluetoothHelper();
        }

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        // 设置下拉加载更多风格
        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);

        // The adapter is built with type 2, the same value the detail screen receives as "type";
        // the list request sends status "2".
        adapter = new OrderAdapter(getActivity(), 2);
        adapter.setRefreshListener(() -> startAutoRefresh());
        adapter.setActionListener(new OrderAdapter.OrderActionListener() {
            @Override
            public void onAction(String action, int position) {
                // position indexes the adapter's current items, so the action applies to whatever
                // order sits there now. An action string matching none of the branches sends no
                // request.
                Item item = (Item) adapter.getItems().get(position);
                if ("shop_send".equals(action)) {
                    submitOrderAction("biz/waimai/order/pei", item.order_id, "shop_send");
                } else if ("shop_qiang".equals(action)) {
                    submitOrderAction("biz/v3/waimai/order/qiang", item.order_id, "shop_qiang");
                } else if ("complete".equals(action)) {
                    submitOrderAction("biz/waimai/order/delivered", item.order_id, "complete");
                }
            }

        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped order, passing its order_id.
                Item item = (Item) adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1 and hides the empty-state view until the
                // response decides whether to show it again.
                llNoData.setVisibility(View.GONE);
                pageIndex = 1;
                loadOrders("biz/waimai/order/items", "2", pageIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is bumped before the request so that pageIndex and the request agree;
                // the failure path in loadOrders rolls it back.
                pageIndex++;
                loadOrders("biz/waimai/order/items", "2", pageIndex);
            }
        });

        refreshLayout.setAutoLoadMore(true);
    }

    private void startAutoRefresh() {
        refreshLayout.startRefresh();
    }

    @Override
    protected void loadData() {
        // visible comes from the base class. Both flags must be true, so a hidden or
        // not-yet-resumed fragment does not start a network refresh.
        if (visible && resumed) {
            pageIndex = 1;
            refreshLayout.startRefresh();
        }
    }

    /**
     * The pageIndex parameter shadows the field; the callbacks compare the two to tell whether a
     * response still belongs to the newest request.
     */
    public void loadOrders(String uri, String status, int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        HttpRequestUtil.postBizRequest(uri, body, new ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only a load-more request that is still the newest one rolls pageIndex back, so
                // the next scroll retries the same page. A failed page 3 leaves pageIndex at 2,
                // while a failed page 1 stays at 1.
                if (pageIndex > 1 && SendOrderFragment.this.pageIndex == pageIndex) {
                    SendOrderFragment.this.pageIndex--;
                }
            }

            @Override
            public void onSuccess(BizResponse pageResp) {
                // Stale responses are dropped without stopping the spinners. If the user loads
                // page 3 and then pulls down (pageIndex 1), the late page-3 reply sees 3 != 1 and
                // is ignored, and the page-1 request finishes the refresh.
                if (pageIndex != SendOrderFragment.this.pageIndex) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data data = pageResp.data;
                    List<Item> items = data.items;

                    // Page 1 replaces the list; later pages append to it.
                    if (SendOrderFragment.this.pageIndex == 1) {
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.appendItems(items);
                        adapter.notifyDataSetChanged();
                    }

                    // The empty-state view depends on total_count being exactly the string "0",
                    // not on the size of items.
                    if ("0".equals(data.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any error while reading the response, such as a null data or items, ends in
                    // a generic toast instead of a crash. The spinners have already been stopped
                    // by then.
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void goLogin() {
                // The server's session-expiry callback logs the user out.
                CommonUtils.logout(getActivity());
            }
        });
    }

    /**
     * Posts the order_id to the given endpoint while a progress dialog is shown. On success the
     * list reloads so the order's new state appears; on failure the server's message is toasted.
     */
    public void submitOrderAction(String uri, String orderId, String action) {
        String body;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body = jsonObject.toString();
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(uri, body, new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialogUtils.dismissProgress();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BizResponse pageResp) {
                LoadingDialogUtils.dismissProgress();
                // The dialog is dismissed in both outcomes first. Once the fragment is detached,
                // getContext is null, and returning here avoids touching views and getString,
                // which need an attached fragment.
                if (getContext() == null) {
                    return;
                }
                refreshLayout.startRefresh();
                if ("shop_send".equals(action)) {
                    ToastUtils.showCustomToast(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("shop_qiang".equals(action)) {
                    ToastUtils.showCustomToast(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("complete".equals(action)) {
                    ToastUtils.showCustomToast(getString(R.string.配送完成), R.mipmap.ic_success);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription spans the fragment's whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then fills the @BindView fields from this root
        // before setupViews uses them.
        View root = inflater.inflate(R.layout.fragment_send_order, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.bt_refresh) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only messages equal to "1" trigger a reload; other RefreshEvent messages are ignored.
        if ("1".equals(event.getmMsg())) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before loadData so that resuming can start the first refresh when the
        // fragment is visible.
        resumed = true;
        loadData();
    }


}
