package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.MessageManagerActivity;
import com.dorronor.waimaibiz.adapter.MessageAdapter;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEvaluationFragment extends CustomerBaseFragment {
    private boolean ready = false;
    private boolean loaded = false;
    private int page = 1;
    private int selectedPosition = 0;
    @BindView(R.id.list_view)
    ListView listView;
    private MessageAdapter adapter;
    Data data;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private int unreadCount = 0;

    private void initViews() {

        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                Item i = (Item) adapter.getItems().get(position);
                if (i.is_read.equals("0")) {
                    markRead("biz/shop/msg/read", i.msg_id);
                }
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                loadItems("biz/shop/msg/items", 2, page);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadItems("biz/shop/msg/items", 2, page);
            }

        });
        refreshLayout.setAutoLoadMore(true);
        ready = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (visible && !loaded && ready && page == 1) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onPrepare() {
        markRead("biz/shop/msg/read", "");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, root);
        return root;
    }


    public void loadItems(String url, int type, int page) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("page", page);
            jo.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, jo.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                loaded = true;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                data = bizResponse.data;
                if (MessageEvaluationFragment.this.page == 1) {
                    adapter.setItems(data.items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addItems(data.items);
                    adapter.notifyDataSetChanged();
                }
                unreadCount = Integer.parseInt(data.pijmsg_count);
                updateCounts(data.odrmsg_count, data.pijmsg_count, data.tsumsg_count, data.sysmsg_count);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (page > 1 && MessageEvaluationFragment.this.page == page) {
                    MessageEvaluationFragment.this.page--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    public void markRead(String url, final String msgid) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("msg_id", msgid);
            // An empty message id marks every message of this type as read
            if (TextUtils.isEmpty(msgid)) {
                jo.put("is_all", "1");
                jo.put("type", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jo.toString();
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                LoadingDialogUtils.dismissProgress();
                List<Item> items = adapter.getItems();
                if (TextUtils.isEmpty(msgid)) {
                    adapter.markAllRead();
                    unreadCount = 0;
                } else {
                    Item i = items.get(selectedPosition);
                    i.is_read = "1";
                    items.set(selectedPosition, i);
                    if (unreadCount > 0) {
                        unreadCount--;
                    }
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();

                if (data != null) {
                    updateCounts(data.odrmsg_count, unreadCount + "", data.tsumsg_count, data.sysmsg_count);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtils.dismissProgress();
            }
        });
    }

    public void updateCounts(String odrmsgCount, String pijMsgCount, String tsuMsgCount, String sysMsgCount) {
        ((MessageManagerActivity) getActivity()).updateBadges(odrmsgCount, pijMsgCount, tsuMsgCount, sysMsgCount);
    }

}
