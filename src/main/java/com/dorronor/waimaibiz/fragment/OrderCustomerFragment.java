/*
 * Shows customers in a paged, pull-to-refresh list loaded from biz/member/order, and opens a
 * customer's details screen on tap. onCreateView binds the views. onActivityCreated sets up the
 * adapter and listeners and calls loadData, which starts a refresh only while the fragment is
 * visible, set up and not yet loaded. Refresh and load-more both go through fetchOrders. Its reply
 * replaces the list for page 1 and appends later pages only while they are still current.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.CustomerDetailsActivity;
import com.dorronor.waimaibiz.adapter.CustomerAdapter;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCustomerFragment extends CustomerBaseFragment {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private CustomerAdapter adapter;
    /**
     * The page most recently requested. onRefresh and loadData reset it to 1, and load-more raises
     * it by one.
     */
    private int page = 1;
    /**
     * Set true at the end of initView, so loadData cannot start a refresh before the refresh
     * listener exists.
     */
    private boolean viewReady = false;
    /**
     * Set by the first successful reply and never cleared in this class, so loadData starts
     * refreshes only until one fetch has succeeded.
     */
    private boolean dataLoaded = false;

    private void initView() {
        adapter = new CustomerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Item> adapterItems = adapter.getItems();
                Item item = adapterItems.get(position);

                Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
                // Only the customer's uid is passed, under the key "uid".
                intent.putExtra("uid", item.uid);
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                fetchOrders("biz/member/order", page);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The field is raised before the request, and onSuccess appends the reply only while
                // that page is still current. For example, page 3 appends to pages 1 and 2.
                page++;
                fetchOrders("biz/member/order", page);
            }
        });

        refreshLayout.setAutoLoadMore(true);

        viewReady = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (visible && !dataLoaded && viewReady) {
            // Resets page before starting, so the automatic refresh always begins from the first
            // page.
            page = 1;
            refreshLayout.startRefresh();
        }


    }

    /**
     * page is final so the callbacks can compare the requested page with the field when the reply
     * arrives.
     */
    public void fetchOrders(String url, final int page) {

        JSONObject params = new JSONObject();
        try {
            // Only the page number is sent. Unlike the message list, there is no type.
            params.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void goLogin() {
                CommonUtils.logout(getActivity());
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back a failed load-more only while it is still the newest request, so the
                // next load-more asks for the same page again. Example: the field is 3 and page 3
                // fails, so the field becomes 2.
                if (page > 1 && OrderCustomerFragment.this.page == page) {
                    OrderCustomerFragment.this.page--;
                }
            }

            @Override
            public void onSuccess(BizResponse response) {
                dataLoaded = true;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                List<Item> items = response.data.items;
                // Uses the page argument to choose replace or append, and drops a page that is no
                // longer current.
                if (page == 1) {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                } else if (OrderCustomerFragment.this.page == page) {
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so ButterKnife.bind must run on this view before initView
        // uses the fields.
        View view = inflater.inflate(R.layout.fragment_customer, null);
        ButterKnife.bind(this, view);

        return view;
    }
}
