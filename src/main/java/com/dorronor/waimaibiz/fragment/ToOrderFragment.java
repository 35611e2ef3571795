/*
 * Shows a pull-to-refresh, paged list of orders requested with status "6", and lets the user act
 * on each row: start delivery, grab, complete, print or verify a code. After ButterKnife binds the
 * views in onCreateView, initView runs from onActivityCreated and takes the Bluetooth printer from
 * the main activity. It also sets up the header, footer, adapter and listeners. Reloads go through
 * refreshLayout.startRefresh, whose onRefresh resets pageIndex to 1, while onLoadMore increments
 * it before calling loadOrders. A row action posts the order id to its endpoint, and success
 * restarts the refresh and shows a message or, for printing, prints the returned data. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy.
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
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.dialog.VerifyCodeDialog;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ListHolder;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import app.bluetooth.BluetoothPrinter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ToOrderFragment extends CustomerBaseFragment {
    /**
     * Package-visible so the generated ViewBinder can assign these fields and clear them on
     * unbind.
     */
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter adapter;
    /**
     * Page counter shared by the refresh listener and the response callbacks: set to 1 by
     * onRefresh and loadData, incremented by onLoadMore, and stepped back when a load-more request
     * fails.
     */
    private int pageIndex = 1;
    private boolean isResumed = false;
    /**
     * Set once in initView and stays null if MainActivity.instance was null then; it is only used
     * when a print succeeds.
     */
    private BluetoothPrinter printerHandle;

    private void initView() {
        if (MainActivity.instance != null) {
            printerHandle = MainActivity.instance.getBluetoothHelper();
        }

        // Pull-down header with a custom arrow icon and an opaque text colour; LoadingView becomes
        // the bottom view for loading more.
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The same value 6 is used for the adapter, the status sent by loadOrders and the type
        // extra passed to the detail screen.
        adapter = new OrderAdapter(getActivity(), 6);
        adapter.setRefreshListener(new OrderAdapter.RefreshListener() {
            @Override
            public void refresh() {
                // Adapter-requested reloads go through startRefresh, so the page counter is reset
                // by onRefresh.
                autoRefresh();
            }
        });
        adapter.setActionListener(new OrderAdapter.OrderActionListener() {
            @Override
            public void onAction(String action, int position) {
                // The row item is fetched before the action is matched, so the position must be
                // valid even for "verifi", which does not use it.
                Item item = adapter.getItems().get(position);
                // Each action string chooses an endpoint and is passed on unchanged, so
                // submitOrderAction's success branch can pick the matching feedback.
                if ("shop_send".equals(action)) {
                    submitOrderAction("biz/waimai/order/pei", item.order_id, "shop_send");
                } else if ("shop_qiang".equals(action)) {
                    submitOrderAction("biz/v3/waimai/order/qiang", item.order_id, "shop_qiang");
                } else if ("complete".equals(action)) {
                    submitOrderAction("biz/waimai/order/delivered", item.order_id, "complete");
                } else if ("verifi".equals(action)) {
                    showVerifyDialog();
                } else if ("print".equals(action)) {
                    // Printing first posts to the order-detail endpoint; the print itself happens
                    // in the success callback with the returned data.
                    submitOrderAction("biz/waimai/order/detail", item.order_id, "print");
                }
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used directly as an index into the adapter's items, so it
                // must line up with the list the adapter holds.
                Item item = adapter.getItems().get(i);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request. Example: after page 2 the counter becomes 3 and
                // page 3 is requested; if that fails, onFailure puts it back to 2.
                pageIndex++;
                loadOrders("biz/waimai/order/items","6", pageIndex);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty view is hidden while reloading; the response shows it again if the
                // total count is "0".
                llNoData.setVisibility(View.GONE);
                pageIndex = 1;
                loadOrders("biz/waimai/order/items","6", pageIndex);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        refreshLayout.startRefresh();
    }


    @Override
    protected void loadData() {
        // Both flags are needed: onResume sets isResumed right before calling this, and visible
        // comes from the base fragment.
        if (visible && isResumed) {
            pageIndex = 1;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Posts {"status": status, "page": pageIndex} to path, for example {"status":"6","page":1}.
     * The parameter shadows the field, and the failure callback compares the two.
     */
    public void loadOrders(String path, String status, int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(path, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are finished because the request may have come from either a
                // refresh or a load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> list = data.items;
                // Decides by the field's value when the response arrives, not by the page this
                // request asked for: 1 replaces the list, anything higher appends.
                if (ToOrderFragment.this.pageIndex == 1) {
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendItems(list);
                    adapter.notifyDataSetChanged();
                }

                // total_count is compared as a string, so only the exact text "0" shows the empty
                // view.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                }else{
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only a failed load-more (page above 1) rolls back, and only if no newer request
                // has moved the counter. Example: page 4 fails with the field still 4, so it
                // becomes 3; if a refresh has reset it to 1 meanwhile, nothing changes.
                if (pageIndex > 1 && ToOrderFragment.this.pageIndex == pageIndex) {
                    ToOrderFragment.this.pageIndex--;
                }
            }
        });
    }

    /**
     * 订单操作（配送、抢单、完成、打印）
     */
    public void submitOrderAction(String path, final String oderId, final String Action) {
        // Sends {"order_id": id} with a progress dialog shown; both callbacks dismiss the dialog,
        // and failure shows the server's message.
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is a non-null literal, so this catch only logs.
            jsonObject.put("order_id", oderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(path, data, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // The list reloads after every successful action, printing included, before any
                // action-specific feedback runs.
                refreshLayout.startRefresh();
                try {
                    if ("shop_send".equals(Action)) {
                        ToastUtils.showCustomToast(getString(R.string.开始配送), R.mipmap.ic_success);
                    } else if ("shop_qiang".equals(Action)) {
                        // Grabbing an order shows the same start-delivery message as sending it.
                        ToastUtils.showCustomToast(getString(R.string.开始配送), R.mipmap.ic_success);
                    } else if ("complete".equals(Action)) {
                        ToastUtils.showCustomToast(getString(R.string.配送完成), R.mipmap.ic_success);
                    } else if ("print".equals(Action)) {
                        Data data = response.data;
                        // A new ListHolder wraps the printer handle for each print, and the order
                        // id and returned data are passed to the print helper.
                        ListHolder listHolder = new ListHolder(printerHandle);
                        PrintUtils.printData(getActivity(), listHolder, oderId,data);
                    }
                } catch (Exception e) {
                    // An exception from any branch, printing included, only shows a toast; the
                    // refresh has already started.
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(getActivity(), errMsg);
            }
        });
    }

    /**
     * 核销
     */
    public void verifyCode(String path, String code) {
        // Posts {"code": code} while a progress dialog is shown. Both callbacks dismiss the
        // dialog, and success opens the result screen with the response data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = jsonObject.toString();
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(path, data, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                Data data = response.data;
                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                // Passed as a Serializable under "data", so the receiving screen must read it back
                // as that type.
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(getActivity(), errMsg);
            }
        });
    }

    public void showVerifyDialog() {
        // A new dialog is built on each call, and its listeners capture that instance.
        VerifyCodeDialog verifyDialog = new VerifyCodeDialog(getActivity());
        verifyDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = verifyDialog.getInputCode();
                // A blank code shows a toast and sends nothing; the dialog closes either way, so
                // the user must reopen it to retry.
                if (CommonUtils.isBlankString(code)) {
                    ToastUtils.showToastText(getActivity(), getString(R.string.核销码不能为空));
                } else {
                    verifyCode("biz/quan/get", code);
                }
                verifyDialog.dismiss();
            }
        });
        verifyDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyDialog.dismiss();
            }
        });
        verifyDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScanOrderActivity.class);
                // Scanning is handed to a separate screen, and the dialog is closed so it is not
                // left open behind it.
                startActivity(intent);
                verifyDialog.dismiss();
            }
        });
        verifyDialog.show();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container; bind then fills the @BindView fields from this view.
        View view = inflater.inflate(R.layout.fragment_to_order, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the views bound in onCreateView and the activity, so it runs here.
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this); //注册EventBus
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // Only a RefreshEvent whose message equals the literal "l0" triggers a reload here; any
        // other message is ignored.
        if ("l0".equals(refreshEvent.getmMsg())) {  //接收刷新事件 刷新数据
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.bt_refresh})
    public void onClick(View view) {
        // Called through the binder's debounced listener; the id check limits the action to the
        // refresh button.
        int vId = view.getId();
        if (vId == R.id.bt_refresh) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before loadData so its resume check can pass on this call.
        isResumed = true;
        loadData();
    }

}
