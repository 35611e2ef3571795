/*
 * Shows a paged list of advance orders for one date taken from the fragment arguments, and lets
 * the merchant cancel them or mark them ready. initViews builds the pull-to-refresh list once the
 * activity exists. Pull-down resets page to 1 and load-more increments it, and both go through
 * loadOrders, which replaces or appends adapter items. Row buttons call operateOrder, whose
 * success starts a new pull-down; after "eatout" it may fetch the order details and print them.
 * Loading begins only when both the inherited visible flag and resumed are true, through loadData.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.AdvanceOrderDetailActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.adapter.AdvanceOrderAdapter;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;

import app.bluetooth.BluetoothPrinter;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceOrderFragment extends CustomerBaseFragment {
    @BindView(R.id.bt_refresh)
    Button btRefresh;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private AdvanceOrderAdapter adapter;
    /**
     * Page last requested: loadOrders replaces the list when this field is 1 and appends
     * otherwise, and a failed load-more rolls it back.
     */
    private int page;
    private String date;
    private BluetoothPrinter printer;
    /**
     * Set in onResume so loadData does not start a refresh before the fragment has resumed.
     */
    private boolean resumed = false;

    private void initViews() {
        // The fragment must be created with an arguments bundle; if getArguments() returned null,
        // this line would throw.
        date = getArguments().getString("date");
        Log.e("SimpleDateFormat", "initData: " + date);
        if (MainActivity.instance != null) {
            printer = MainActivity.instance.getBluetoothHelper();
        }
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);
        adapter = new AdvanceOrderAdapter(getActivity());
        // Today is built as year-month-day in GMT+08:00 without zero padding, so month 3 day 7
        // ends in "-3-7", and a date argument written with "-03-07" counts as not today.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // 日期为今天时使用类型0，否则使用类型1
        if (TextUtils.isEmpty(date) || !date.equals(year + "-" + month + "-" + day)) {
            Log.e("SimpleDateFormat", "TextUtils1: " + date);
            adapter.setDayType(1);
        } else {
            Log.e("SimpleDateFormat", "TextUtils0: " + date);
            adapter.setDayType(0);
        }
        adapter.setOnActionClickListener((action, position) -> {
            // position indexes the adapter's current items; only "cancel" and "eatout" are
            // handled, and any other action is ignored.
            Item item = (Item) adapter.getItems().get(position);
            if ("cancel".equals(action)) {
                operateOrder("biz/waimai/order/cancel", item.order_id, "cancel");
            } else if ("eatout".equals(action)) {
                operateOrder("biz/waimai/order/apply_delivery", item.order_id, "eatout");
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Item item = (Item) adapter.getItems().get(position);
            Intent it = new Intent();
            it.setClass(getActivity(), AdvanceOrderDetailActivity.class);
            it.putExtra("type", 6);
            it.putExtra("order_id", item.order_id);
            startActivity(it);
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                page = 1;
                loadOrders("biz/waimai/order/yuding", date, page);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request; onFailure rolls it back if the request fails.
                page++;
                loadOrders("biz/waimai/order/yuding", date, page);
            }
        });
        refreshLayout.setAutoLoadMore(true);

    }

    @Override
    protected void loadData() {
        // Both the inherited visible flag and resumed must be true, so a hidden or not yet resumed
        // fragment skips loading; the request itself is left to the refresh listener.
        if (visible && resumed) {
            page = 1;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Posts date and page as JSON to the given endpoint. On success, the choice between replacing
     * and appending reads the page field as it stands when the response arrives, not this
     * parameter.
     */
    public void loadOrders(String method, String time, final int page) {
        String paramsJson;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", time);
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
                Data data = response.data;
                List<Item> orders = data.items;
                if (AdvanceOrderFragment.this.page == 1) {
                    adapter.setItems(orders);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addItems(orders);
                    adapter.notifyDataSetChanged();
                }
                // total_count is compared as a string, so only an exact "0" shows the empty view.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back only a failed load-more whose page is still current: if page 3 fails
                // while the field is still 3, the field becomes 2 and the next load-more asks for
                // page 3 again.
                if (page > 1 && AdvanceOrderFragment.this.page == page) {
                    AdvanceOrderFragment.this.page--;
                }
            }
        });
    }

    /**
     * Posts order_id to the given endpoint behind a progress dialog; action only selects what
     * happens after success.
     */
    public void operateOrder(String method, String orderId, final String action) {
        String paramsJson;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsJson = jsonObject.toString();
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(method, paramsJson, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // Stops if the fragment is detached, since getString and the refresh layout below
                // need an attached fragment.
                if (getContext() == null) {
                    return;
                }
                // Runs for every successful action, including the "print" detail fetch, so the
                // list reloads from page 1 each time.
                refreshLayout.startRefresh();
                if ("cancel".equals(action)) {
                    ToastUtils.showCustomToast(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("eatout".equals(action)) {
                    ToastUtils.showCustomToast(getString(R.string.出餐成功), R.mipmap.ic_success);
                    // When Hawk's "auto" setting is on (default false), a detail request is
                    // chained whose "print" action prints the order.
                    boolean isAutoPrint = Hawk.get("auto", false);
                    if (isAutoPrint) {
                        operateOrder("biz/waimai/order/detail", orderId, "print");
                    }
                } else if ("print".equals(action)) {
                    Data data = response.data;
                    // The number of copies comes from the stored "print_num", default 1; a value
                    // of 0 or less prints nothing.
                    int nums = Hawk.get("print_num", 1);
                    for (int i = 0; i < nums; i++) {
                        PrintUtils.printData(getActivity(), null, orderId, data);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LoadingDialogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already bound the views by this point, so initViews can configure them.
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_order, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.bt_refresh, R.id.ll_no_data})
    public void onClick(View view) {
        // Both ids are bound to this method, but only bt_refresh has a case, so a tap on the
        // no-data view does nothing.
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before loadData so that the first resume while visible starts a refresh.
        resumed = true;
        loadData();
    }
}
