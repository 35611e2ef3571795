/*
 * Shows one list of orders fetched with status "1", and lets the user run the "receive" or
 * "cancel" action on each order. Views are bound in onCreateView, and initViews, run from
 * onActivityCreated, wires the adapter, row clicks and pull-to-refresh. Nearly every reload goes
 * through refreshLayout.startRefresh, whose onRefresh and onLoadMore callbacks call requestOrders
 * with the shared page counter. "receive" posts the order id and, when the stored autoPrint flag
 * is true, fetches the order detail and prints it with the Bluetooth printer taken from
 * MainActivity. "cancel" opens SelectReasonActivity for a result, then posts the cancel with the
 * returned reason.
 */
package com.dorronor.waimaibiz.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.common.bleutils.ValueStoreUtil;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.activity.SelectReasonActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.dialog.ConfirmDialog2;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ListHolder;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import app.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveOrderFragment extends CustomerBaseFragment {

    public static final String TAG = ReceiveOrderFragment.class.getSimpleName();
    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and set back to null on
     * unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.layout)
    LinearLayout Toplayout;

    /**
     * Holds the page being shown or requested. At 1 a success replaces the list, and above 1 it
     * appends. onLoadMore raises it before requesting, and onFailure lowers it again when that
     * same page fails.
     */
    private int page = 1;
    private OrderAdapter adapter;
    /**
     * Taken from MainActivity in initViews, and stays null when MainActivity.instance is null at
     * that moment. It is wrapped in a ListHolder when printing.
     */
    private BluetoothPrinter printer;
    /**
     * Set in onResume and never cleared, so after the first resume loadData depends only on
     * visible.
     */
    private boolean isResumed = false;
    /**
     * One dialog is reused for every preorder confirmation. Its listeners are replaced before each
     * show, so confirm always acts on the latest item.
     */
    private ConfirmDialog2 dialog;

    /**
     * Filled by loadAppConfig, which appends the refuse list from the config response.
     */
    private ArrayList<String> refuseReasons = new ArrayList<>(); //拒单理由

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread receives RefreshEvents
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout attributes are not resolved against the
        // container.
        View v = inflater.inflate(R.layout.fragment_receive_order, null);
        // This must run before initViews, which reads refreshLayout and listView.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Requires bound views. It starts the config request, picks up the printer, sets the pull-down
     * header and load-more footer, and installs the adapter and list callbacks. No orders load
     * here; the first fetch comes from loadData.
     */
    private void initViews() {
        loadAppConfig();
        if (MainActivity.instance != null)
            printer = MainActivity.instance.getBluetoothHelper();
        dialog = new ConfirmDialog2(getActivity());
        //下拉刷新icon
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        //上提刷新icon
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        // The 1 passed here is the same value this fragment sends as status and as the detail
        // screen's type.
        adapter = new OrderAdapter(getActivity(), 1);
        adapter.setShowSetting(true);
        // Both adapter callbacks end in startRefresh, which runs onRefresh and so requests page 1
        // again.
        adapter.setReloadListener(this::refreshData);
        adapter.setRefreshListener(this::reloadData);
        // Each action arrives as a string with a row position that indexes adapter.getItems(). Any
        // action other than "cancel" or "receive" does nothing.
        adapter.setActionListener((action, position) -> {
            final Item item = (Item) adapter.getItems().get(position);
            // Request code 18 is matched in onActivityResult, which sends the cancel only when the
            // reason screen returns RESULT_OK.
            if ("cancel".equals(action)) {
                //显示拒单理由页面
                startActivityForResult(SelectReasonActivity.newIntent(getContext(), item.order_id), 18);
            } else if ("receive".equals(action)) {
                // item.pei_time must not be null here. Any other value is formatted as a timestamp
                // and shown in the confirmation dialog.
                if (item.pei_time.equals("0")) {// "0" 表示非预订单
                    handleOrderAction("biz/waimai/order/jiedan", item.order_id, "receive");
                } else {
                    dialog.setTitleText("预订单");
                    dialog.setMessageText("该订单是预订单\n预计送达时间" + CommonUtils.formatTimestampString(item.pei_time, "MM-dd HH:mm"));
                    // The listeners capture this item, and setting them again for the next
                    // preorder replaces the previous item's handlers on the shared dialog.
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request shows its own progress dialog, so the confirmation is
                            // dismissed right after it starts.
                            handleOrderAction("biz/waimai/order/jiedan", item.order_id, "receive");
                            dialog.dismiss();

                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

        });
        listView.setAdapter(adapter);
        // Row taps open OrderDetailActivity with type 1 and the row's order id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = (Item) adapter.getItems().get(position);
                Intent in = new Intent();
                in.setClass(getActivity(), OrderDetailActivity.class);
                in.putExtra("type", 1);
                in.putExtra("order_id", item.order_id);
                startActivity(in);
            }
        });
        // Both callbacks post to the same list endpoint with status "1", and only the page
        // differs. For example, two load-mores raise page to 3, and a pull-down resets it to 1, so
        // the next success replaces the list.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty-state view is hidden before every pull-down reload.
                llNoData.setVisibility(View.GONE);
                page = 1;
                requestOrders("biz/waimai/order/items", "1", page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                requestOrders("biz/waimai/order/items", "1", page);
            }
        });

        // Lets the footer call onLoadMore on its own when the list is scrolled to its end.
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * refreshData and reloadData do the same thing; startRefresh shows the header and runs
     * onRefresh, which resets page.
     */
    private void refreshData() {
        refreshLayout.startRefresh();
    }

    private void reloadData() {
        refreshLayout.startRefresh();
    }

    /**
     * Fetches only when both visible and isResumed hold. page is reset here and again in
     * onRefresh.
     */
    @Override
    protected void loadData() {
        if (visible && isResumed) {
            page = 1;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Posts status and page as JSON and applies the result to the adapter. The page parameter
     * shadows the field. The success path reads the field to choose replace or append, while the
     * failure path compares the two values to decide on a rollback.
     */
    public void requestOrders(String url, String status, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both spinners stop, whichever kind of load was running, before the response is
                // read.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    // Only error "0" updates the list. "101" finishes the host activity, and any
                    // other code leaves the list as it was.
                    if ("0".equals(response.error)) {
                        List<Item> items = response.data.items;
                        // This reads the field, not the page this response was requested for.
                        if (ReceiveOrderFragment.this.page == 1) {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.appendItems(items);
                            adapter.notifyDataSetChanged();
                        }
                        // MainActivity.instance must not be null here; a null ends in the catch
                        // below and its toast.
                        MainActivity.instance.checkAppUpdate(false);
                    } else if ("101".equals(response.error)) {
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    // Any exception while applying the response, such as null data or items, ends
                    // in this toast.
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back only a failed load-more whose page is still current. For example,
                // page 3 fails while the field is 3, so it drops to 2 and the next load-more asks
                // for 3 again. If a refresh has since reset the field to 1, nothing changes.
                if (page > 1 && page == ReceiveOrderFragment.this.page) {
                    ReceiveOrderFragment.this.page--;
                }
                Log.e(TAG, "onFailure: " + code + ":" + msg);
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(getActivity());
            }
        });
    }

    /**
     * Posts the order id to url and branches on action. "cancel" and "receive" reload the list and
     * show a success toast, and "print" prints the returned order data. A "receive" with autoPrint
     * set chains a second call with action "print" against the detail endpoint, so an accepted
     * order is fetched and printed once.
     */
    public void handleOrderAction(String url, final String order_id, final String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postContent = jsonObject.toString();
        // A progress dialog is shown for each call, including the chained print call, and is
        // dismissed first in both onSuccess and onFailure.
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(url, postContent, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // Returns early when the fragment has no context, since getString and the toasts
                // need one.
                if (getContext() == null) {
                    return;
                }
                if ("cancel".equals(action)) {
                    refreshLayout.startRefresh();
                    ToastUtils.showCustomToast(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("receive".equals(action)) {
                    refreshLayout.startRefresh();
                    ToastUtils.showCustomToast(getString(R.string.接单成功), R.mipmap.ic_success);
                    // A null stored value counts as off, the same as false.
                    Boolean autoPrint = (Boolean) ValueStoreUtil.getInstance().get("autoPrint");
                    if (autoPrint != null && autoPrint) {
                        handleOrderAction("biz/waimai/order/detail", order_id, "print");
                    }
                } else if ("print".equals(action)) {
                    Data data = response.data;
                    // The printer picked up in initViews is wrapped for PrintUtils together with
                    // the detail data and order id.
                    ListHolder listHolder = new ListHolder(printer);
                    PrintUtils.printData(getActivity(), listHolder, order_id, data); // 打印订单
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtils.dismissProgress();
                // The failure message is shown to the user as it is.
                ToastUtils.showToastText(getContext(), msg);
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(getActivity());
            }
        });
    }


    /**
     * Wired through the ViewBinder's debouncing listener. Only bt_refresh is handled, and it
     * reloads page 1 through onRefresh.
     */
    @OnClick({R.id.bt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only events whose message is "0" reload this list; all other messages are ignored here.
        if ("0".equals(event.getmMsg())) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before loadData, so this resume itself can start the first fetch.
        isResumed = true;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消订单
     *
     * @param reason 取消理由
     * @param id 订单id
     */
    private void cancelOrder(final String reason, String id) {
        // Sends the order id with the chosen reason. On error "0" it toasts and reloads page 1 by
        // calling requestOrders directly, so the pull-down header is not shown. Any other error
        // shows the response message. JSON failures are caught and only printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", id);
            jsonObject.put("reason", reason);
            HttpRequestUtil.postBizRequest("biz/waimai/order/cancel", jsonObject.toString(), new ResponseCallback() {

                @Override
                public void onSuccess(BizResponse response) {
                    LoadingDialogUtils.dismissProgress();
                    if (response.error.equals("0")) {
                        ToastUtils.showToastText(getContext(), "弃单成功！");
                        // The field is reset first, because requestOrders' success path reads it
                        // to replace the list rather than append.
                        page = 1;
                        requestOrders("biz/waimai/order/items", "1", 1);
                    } else {
                        ToastUtils.showToastText(getContext(), response.message);
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    LoadingDialogUtils.dismissProgress();
                }

                @Override
                public void goLogin() {
                    CommonUtils.logout(getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取配置信息
    private void loadAppConfig() {
        // Posts with no body. On error "0" the data's refuse list is appended to refuseReasons,
        // and a failure is only logged.
        HttpRequestUtil.postBizRequest("biz/waimai/app/config", null, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                try {
                    if (response.error.equals("0")) {
                        refuseReasons.addAll(response.data.refuse);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "onFailure: " + code + ":" + msg);
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(getActivity());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the reason screen, sends
        // nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 18: //取消订单理由
                // Reads the "reason" and "orderId" extras from the returned intent and passes them
                // on to cancelOrder.
                cancelOrder(data.getStringExtra("reason"), data.getStringExtra("orderId"));
                break;

            default:
                break;
        }

    }
}
