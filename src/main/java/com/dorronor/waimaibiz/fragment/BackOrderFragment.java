/*
 * Shows a paged list of refund-request orders (status "5") and lets the merchant refund or refuse
 * each one with a typed reply. initViews sets up the pull-to-refresh list, and pull-down and
 * load-more both call loadOrders. Refreshes can also come from the adapter's callback, the refresh
 * button, and any RefreshEvent whose message is "4". A row action stores the row in selectedItem
 * and opens an EditDialog; confirming posts the reply through submitRefundReply, which reloads the
 * list on success. The fragment stays registered with EventBus from onCreate until onDestroy.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorronor.waimaibiz.adapter.OrderBackAdapter;
import com.dorronor.waimaibiz.dialog.EditDialog;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BackOrderFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private OrderBackAdapter adapter;

    /**
     * Page last requested: only a response for this exact page is appended, and a failed load-more
     * rolls it back.
     */
    private int page = 1;
    private boolean resumed = false;
    /**
     * Holds the items of the most recent successful response; each load replaces it rather than
     * merging into it.
     */
    private List<Item> orders = new ArrayList<>();

    /**
     * Row chosen by the last action click. The dialog callbacks read it again on confirm, so it
     * must be set before showRefundDialog or showRefuseDialog is called.
     */
    Item selectedItem;

    private void initViews() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);
        adapter = new OrderBackAdapter(getActivity(), 5);
        // The adapter's refresh callback reloads the list through the same pull-down path.
        adapter.setRefreshCallback(this::refreshOrders);
        adapter.setOnActionClickListener((action, position) -> {
            // position indexes the adapter's items; only "refuse" and "back" open a dialog.
            selectedItem = (Item) adapter.getItems().get(position);
            if ("refuse".equals(action)) {
                showRefuseDialog("refuse");
            } else if ("back".equals(action)) {
                showRefundDialog("back");
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Item item = (Item) adapter.getItems().get(position);
            Intent it = new Intent();
            it.setClass(getActivity(), OrderDetailActivity.class);
            it.putExtra("type", 5);
            it.putExtra("order_id", item.order_id);
            startActivity(it);
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                page = 1;
                loadOrders("biz/waimai/order/items", "5", page);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                page++;
                loadOrders("biz/waimai/order/items", "5", page);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    private void refreshOrders() {
        refreshLayout.startRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only messages equal to "4" trigger a reload; other RefreshEvents are ignored.
        if ("4".equals(event.getmMsg())) {
            refreshOrders();
        }
    }

    @Override
    protected void loadData() {
        // Both flags must be true for loading to start; page is reset here, as onRefresh also
        // does.
        if (visible && resumed) {
            page = 1;
            refreshOrders();
        }
    }

    /**
     * Posts status and page as JSON. The callbacks capture this page parameter so they can tell
     * which request a response belongs to.
     */
    public void loadOrders(String method, String status, int page) {
        String paramsJson;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsJson = jsonObject.toString();
        HttpRequestUtil.postBizRequest(method, paramsJson, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data data = response.data;
                    orders = data.items;
                    // Reads the requested page, not the field: page 1 replaces the items and the
                    // current later page appends.
                    if (page == 1) {
                        adapter.setItems(orders);
                        adapter.notifyDataSetChanged();
                    } else if (page == BackOrderFragment.this.page) {
                        adapter.addItems(orders);
                        adapter.notifyDataSetChanged();
                    }

                    // Compared as a string, so only an exact "0" shows the empty view.
                    if ("0".equals(data.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back only a failed load-more that is still current: if page 2 fails while
                // the field is 2, the field becomes 1 and the next load-more retries page 2.
                if (page > 1 && BackOrderFragment.this.page == page) {
                    BackOrderFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_order, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views that initViews configures.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment resumed before loadData so that loadData's flag check can pass.
        resumed = true;
        loadData();
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }

    /**
     * Posts order_id and the reply text behind a progress dialog; action picks the success toast,
     * and both known actions reload the list.
     */
    public void submitRefundReply(String method, String orderId, String reply, final String action) {
        String paramsJson;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsJson = jsonObject.toString();

        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(method, paramsJson, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                if ("refuse".equals(action)) {
                    refreshLayout.startRefresh();
                    ToastUtils.showToastText(getActivity(), "拒绝成功");
                } else if ("back".equals(action)) {
                    refreshLayout.startRefresh();
                    ToastUtils.showToastText(getActivity(), "退款成功");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the dialog is dismissed and the list is left as it is.
                LoadingDialogUtils.dismissProgress();
            }
        });
    }

    public void showRefundDialog(final String action) {
        EditDialog dialog = new EditDialog(getContext());
        // The title embeds the selected item's amount through a format string resource.
        dialog.setDialogTitle(getString(R.string.refund_amount_format, selectedItem.amount));
        dialog.setConfirmListener((view, reply) -> refundOrder(action, view, reply));
        dialog.show();
    }

    public void showRefuseDialog(final String action) {
        EditDialog dialog = new EditDialog(getContext());
        dialog.setTitleRes(R.string.拒绝退款);
        dialog.setConfirmListener((view, reply) -> refuseRefund(action, view, reply));
        dialog.show();
    }

    private void refundOrder(String action, View view, Object reply) {
        // reply must be a String or null, since any other type makes the cast throw; the order id
        // is read from selectedItem at confirm time.
        submitRefundReply("biz/waimai/order/refund", selectedItem.order_id,(String) reply, action);
    }


    private void refuseRefund(String action, View view, Object reply) {
        // Same as refundOrder, but posts to the refund-refused endpoint.
        submitRefundReply("biz/waimai/order/refund_refused", selectedItem.order_id, (String) reply, action);
    }
}
