/*
 * Lists messages of type 3 with pull-to-refresh and load-more. Messages are marked read one at a
 * time on tap, or all at once from onPrepare. Loads go through loadMessages, which replaces or
 * appends adapter items and passes the four counts from the response to the hosting
 * MessageManagerActivity through updateBadgeCounts. markRead changes the adapter rows and a local
 * unread counter only after the server confirms. The page, clickedPosition, unreadCount and
 * messageData fields are shared between the list listeners and the asynchronous callbacks, which
 * read them when each reply arrives.
 */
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

public class MessageComplainFragment extends CustomerBaseFragment {


    private MessageAdapter adapter;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Last successful response. markRead reuses its counts for the badges, so this stays null
     * until the first load succeeds.
     */
    Data messageData;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private boolean viewCreated = false;
    private boolean dataLoaded = false;
    private int page = 1;
    /**
     * Row tapped last. markRead's success callback updates this position, so a second tap before
     * the first reply arrives changes which row gets updated.
     */
    private int clickedPosition = 0;
    /**
     * Unread count shown on this tab's badge. Each load sets it from tsumsg_count, and markRead
     * lowers it.
     */
    private int unreadCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void initViews() {
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickedPosition = position;
                Item item = (Item) adapter.getItems().get(position);
                // Only unread rows (is_read "0") send a request; tapping a row that is already
                // read does nothing.
                if (item.is_read.equals("0")) {
                    markRead("biz/shop/msg/read", item.msg_id);
                }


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
                loadMessages("biz/shop/msg/items", 3, page);
            }


            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                loadMessages("biz/shop/msg/items", 3, page);
            }
        });

        refreshLayout.setAutoLoadMore(true);

        viewCreated = true;
        loadData();
    }

    @Override
    protected void loadData() {
        // The page==1 check skips the automatic refresh once load-more has moved past the first
        // page.
        if (visible && !dataLoaded && viewCreated&&page==1) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    public void loadMessages(String url, int type, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse result) {
                dataLoaded = true;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                messageData = result.data;
                // This checks the field, not the parameter, so the reply is placed according to
                // the current page when it arrives. If a refresh has reset the field to 1, even a
                // page-3 reply replaces the list.
                if (MessageComplainFragment.this.page == 1) {
                    adapter.setItems(messageData.items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addItems(messageData.items);
                    adapter.notifyDataSetChanged();
                }

                // Integer.parseInt throws NumberFormatException if tsumsg_count is not a decimal
                // integer.
                unreadCount = Integer.parseInt(messageData.tsumsg_count);
                updateBadgeCounts(messageData.odrmsg_count, messageData.pijmsg_count, messageData.tsumsg_count, messageData.sysmsg_count);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back the load-more increment only if no newer request has moved the page,
                // so the next load-more retries the same page.
                if (page > 1 && MessageComplainFragment.this.page == page) {
                    MessageComplainFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onPrepare() {
        // An empty msg_id marks all complaint messages as read
        markRead("biz/shop/msg/read", "");
    }

    public void markRead(String url, String msg_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_id", msg_id);

            if (TextUtils.isEmpty(msg_id)) {
                // is_all and type are added only for the bulk case; a single-message read sends
                // just msg_id.
                jsonObject.put("is_all", "1");
                jsonObject.put("type", "3");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestData = jsonObject.toString();
        // The progress dialog is dismissed in both the success and the failure callback.
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(url, requestData, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse result) {
                LoadingDialogUtils.dismissProgress();
                try {
                    // A per-row update with clickedPosition out of range, for example after the
                    // list changed, throws inside this try block; the exception is printed and the
                    // list still refreshes.
                    List<Item> items = adapter.getItems();
                    if (TextUtils.isEmpty(msg_id)) {
                        adapter.markAllRead();
                    } else {
                        Item item = items.get(clickedPosition);
                        item.is_read = "1";
                        items.set(clickedPosition, item);
                    }
                    adapter.setItems(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();

                // A bulk read sets the counter to zero. A single read lowers it by one but never
                // below zero: 2 becomes 1, and 0 stays 0.
                if (TextUtils.isEmpty(msg_id)) {
                    unreadCount = 0;
                } else if (unreadCount>0){
                    unreadCount=unreadCount-1;
                }
                // Only the tsumsg_count badge uses the local counter; the other three reuse the
                // last loaded values. No update is sent until a load has succeeded.
                if (messageData != null) {
                    updateBadgeCounts(messageData.odrmsg_count, messageData.pijmsg_count, "" + unreadCount, messageData.sysmsg_count);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LoadingDialogUtils.dismissProgress();
            }
        });
    }


    /**
     * Requires the fragment to be hosted by MessageManagerActivity; any other host makes the cast
     * throw.
     */
    public void updateBadgeCounts(String odrmsg_count, String pijmsg_count, String tsumsg_count, String sysmsg_count) {
        ((MessageManagerActivity) getActivity()).updateBadges(odrmsg_count, pijmsg_count, tsumsg_count, sysmsg_count);
    }
}
