/*
 * Shows a paged customer list with pull-to-refresh and load-more, and opens a detail screen when a
 * row is tapped. onCreateView inflates the layout and binds the two views. onActivityCreated,
 * which runs afterwards, builds the adapter and the refresh listeners and then calls loadData.
 * Both gestures go through loadFansPage, which posts the page number and either replaces or
 * appends adapter items. The page field is shared by the listeners and the asynchronous callbacks,
 * and viewCreated and dataLoaded gate the first automatic load.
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
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private CustomerAdapter adapter;


    /**
     * Last page requested: reset to 1 on refresh, incremented on load-more, and rolled back when a
     * load-more fails.
     */
    private int page = 1;

    private boolean viewCreated = false;
    private boolean dataLoaded = false;

    private void initViews() {
        adapter = new CustomerAdapter(getActivity());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's own list at the tapped position, and its uid
                // goes along as the "uid" extra.
                Item item = (Item) adapter.getItems().get(position);
                Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
                intent.putExtra("uid",item.uid);
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadFansPage("biz/member/fans", page);
            }


            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                loadFansPage("biz/member/fans", page);
            }
        });

        refreshLayout.setAutoLoadMore(true);

        // Set only after the views and listeners exist, so loadData cannot start a refresh on an
        // unprepared layout.
        viewCreated = true;
        loadData();

    }

    @Override
    protected void loadData() {
        // Allows one automatic load. dataLoaded turns true only on a successful response, so after
        // a failed first load the next loadData call tries again. Starting the refresh relies on
        // the refresh listener to request page 1.
        if (visible && !dataLoaded && viewCreated) {
            page = 1;
            refreshLayout.startRefresh();
        }
    }

    public void loadFansPage(String url, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse result) {
                dataLoaded = true;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                List<Item> data = result.data.items;
                // Here page is the requested page, which shadows the field. Page 1 always replaces
                // the list. A later page is appended only if it is still the current page, so a
                // stale reply is dropped: load-more requests page 3, a pull-to-refresh sets the
                // field to 1, and the late page-3 reply is ignored.
                if (page == 1) {
                    adapter.setItems(data);
                    adapter.notifyDataSetChanged();
                } else if (page == FansFragment.this.page) {
                    adapter.addItems(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Undoes the onLoadMore increment so the next load-more asks for the same page.
                // For example, page 2 fails, the field goes back to 1, and the next swipe requests
                // 2 again. A failed page 1 leaves the field unchanged.
                if (page > 1 && FansFragment.this.page == page) {
                    FansFragment.this.page--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_customer, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

}
