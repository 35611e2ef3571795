/*
 * Shows a paged list of orders with status "7" for a date taken from the fragment arguments,
 * inside a pull-to-refresh layout. A refresh, started by a pull, the retry button, the adapter's
 * callback or loadData once the fragment is both visible and resumed, resets page to 1 and posts
 * to biz/waimai/order/items. Load-more raises page and posts the next one. The callback replaces
 * the adapter's items when page is 1 and appends them otherwise, then shows the empty view when
 * total_count is "0". Views are bound in onCreateView before initViews runs, and are nulled again
 * in onDestroyView.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCompletedFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Set by the bind in onCreateView; unbinding it in onDestroyView nulls the three view fields.
     */
    private Unbinder unbinder;
    /**
     * Page of the latest request, starting at 1; the callback reads this field, not the page it
     * asked for, to choose between replacing and appending.
     */
    private int page = 1;
    private String date;
    private OrderAdapter adapter;
    /**
     * Becomes true in onResume; loadData waits for it as well as for visible.
     */
    private boolean resumed = false;

    private void initViews() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        adapter = new OrderAdapter(getActivity(), 7);
        // This gives the adapter a way to restart the list's refresh, which reloads from page 1
        // through onRefresh.
        adapter.setRefreshListener(()-> startRefreshing());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into the adapter's items, which holds
                // while the list has no header views.
                Item item = (Item) adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The empty view is hidden during the reload; the response shows it again if
                // total_count is still "0".
                llNoData.setVisibility(View.GONE);
                page = 1;
                loadOrders("biz/waimai/order/items", "7", page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Raised before the request so the callback sees a page above 1 and appends;
                // onFailure steps it back if the load fails.
                page += 1;
                loadOrders("biz/waimai/order/items", "7", page);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    private void startRefreshing() {
        // refreshLayout is null after onDestroyView, so this needs a live view.
        refreshLayout.startRefresh();
    }

    @Override
    protected void loadData() {
        // Refresh only once the fragment is both visible and resumed.
        if (!visible || !resumed) {
            return;
        }
        page = 1;
        refreshLayout.startRefresh();
    }

    public void loadOrders(String url, String status, int page) {
        JSONObject requestsContent = new JSONObject();
        try {
            requestsContent.put("status", status);
            requestsContent.put("page", page);
            // If date is null, org.json's put removes the key, so the body then holds only status
            // and page.
            requestsContent.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, requestsContent.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // onDestroyView nulls the bound views, so a response that arrives after the view
                // is gone stops here.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> orders = data.items;
                if (SearchCompletedFragment.this.page == 1) {
                    adapter.setItems(orders);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendItems(orders);
                    adapter.notifyDataSetChanged();
                }
                // total_count is compared as text, so only the exact string "0" shows the empty
                // view.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // This rolls back a failed load-more so the next one retries it: if page 3 fails
                // while page is still 3, page becomes 2 and the next onLoadMore asks for 3 again.
                // If a refresh has reset page to 1 meanwhile, the values differ and nothing
                // changes, and page 1 is never lowered.
                if (page > 1 && SearchCompletedFragment.this.page == page) {
                    SearchCompletedFragment.this.page = page - 1;
                }
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void goLogin() {
                CommonUtils.logout(getActivity());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the views that onCreateView has already bound.
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            date = args.getString("date");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // resumed is set first, or loadData would return without refreshing.
        loadData();
    }

    @OnClick(R.id.bt_refresh)
    public void onViewClicked() {
        page = 1;
        refreshLayout.startRefresh();
    }
}
