/*
 * Shows a paged, pull-to-refresh list of type 4 messages, marks them read, and sends the message
 * counts to the hosting MessageManagerActivity. onCreateView inflates and binds the views.
 * onActivityCreated then sets up the adapter and refresh listeners and calls loadData, which
 * starts the first refresh once the inherited visible flag, layoutReady and not-yet-loaded all
 * hold. Both refresh and load-more go through fetchMessages, which replaces or extends the adapter
 * and stores messageData. After the server accepts a read, markRead updates one item or all items
 * locally and resends the counts with the adjusted system count.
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
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSystemFragment extends CustomerBaseFragment {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    /**
     * Becomes true only at the end of initView, so loadData cannot start a refresh before the
     * listener that answers it is set.
     */
    private boolean layoutReady = false;
    /**
     * Set by the first successful fetch and never cleared in this class, so loadData stops
     * starting refreshes once any fetch has succeeded.
     */
    private boolean dataLoaded = false;
    /**
     * The page most recently requested, starting at 1. Fetch replies read this field, not their
     * own argument, to decide whether to replace or append.
     */
    private int page = 1;


    private void initView() {
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored so that markRead's reply knows which row to flag. It always holds the
                // most recently clicked row.
                selectedPosition = position;
                List<Item> items = adapter.getItems();
                Item item = items.get(position);
                // Only an item whose is_read is "0" sends a request, so tapping an already-read
                // message sends nothing.
                if (item.is_read.equals("0")) {
                    markRead("biz/shop/msg/read", item.msg_id);
                }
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
                // markRead also sends type 4 for its mark-all request.
                fetchMessages("biz/shop/msg/items", 4, page);


            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Raised before the request. If the request fails, onFailure lowers it again, so
                // the next load-more retries the same page: 2 becomes 3, the request fails, and it
                // is back to 2.
                page++;
                fetchMessages("biz/shop/msg/items", 4, page);
            }
        });

        refreshLayout.setAutoLoadMore(true);

        layoutReady = true;
        loadData();
    }

    @Override
    protected void loadData() {
        // All three must hold: visible from the base class, views set up, and nothing loaded yet.
        if (visible && !dataLoaded && layoutReady) {
            if (page == 1) {
                // Starting the refresh leads to the listener's onRefresh, which resets page to 1
                // and fetches. When page is above 1, no refresh is started.
                refreshLayout.startRefresh();
            }

        }
    }

    @Override
    public void onPrepare() {
        // The empty id makes markRead send a mark-all request of type 4 and zero the local unread
        // count.
        markRead("biz/shop/msg/read", "");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Fills listView and refreshLayout, which must be set before onActivityCreated calls
        // initView.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Data from the last successful reply. markRead reuses its other three counts and skips the
     * badge update while it is null.
     */
    Data messageData;

    public void fetchMessages(String url, int type, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("type", type);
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
                // Rolls back only a load-more (page above 1) that is still the latest request. If
                // a newer request has raised the field since, it is left alone. Example: request
                // for page 3 fails while the field is 3, so the field becomes 2.
                if (page > 1 && MessageSystemFragment.this.page == page) {
                    MessageSystemFragment.this.page--;
                }
                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(BizResponse response) {
                dataLoaded = true;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                messageData = response.data;
                // Uses the field rather than the page argument, so an older reply is handled
                // according to the latest request.
                if (MessageSystemFragment.this.page == 1) {
                    adapter.setItems(messageData.items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addItems(messageData.items);
                    adapter.notifyDataSetChanged();

                }
                // parseInt throws NumberFormatException unless sysmsg_count is a decimal integer.
                // The value seeds the local counter that markRead adjusts.
                unreadCount = Integer.parseInt(messageData.sysmsg_count);


                updateCounts(messageData.odrmsg_count, messageData.pijmsg_count, messageData.tsumsg_count, messageData.sysmsg_count);

            }
        });
    }

    /**
     * Adapter index of the last clicked row, 0 until the first click.
     */
    private int selectedPosition = 0;
    /**
     * Local system unread count: lowered by one for each single read and set to 0 on mark-all.
     */
    private int unreadCount = 0;

    public void markRead(String url, String mid) {
        JSONObject params = new JSONObject();
        try {
            params.put("msg_id", mid);
            // an empty id marks every system message as read
            if (TextUtils.isEmpty(mid)) {
                params.put("is_all", "1");
                params.put("type", "4");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A progress dialog covers the request, and both onFailure and onSuccess dismiss it.
        LoadingDialogUtils.showProgress(getActivity());
        HttpRequestUtil.postBizRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void goLogin() {
                CommonUtils.logout(getActivity());
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                // Errors here, such as an index outside the list, are printed, and the adapter is
                // still notified below.
                try {
                    List<Item> items = adapter.getItems();
                    if (TextUtils.isEmpty(mid)) {
                        adapter.markAllRead();
                    } else {
                        // Flags the row at selectedPosition, which is the row clicked before the
                        // request was sent.
                        Item order = items.get(selectedPosition);
                        order.is_read = "1";
                        items.set(selectedPosition, order);
                    }
                    adapter.setItems(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // Example: 3 becomes 2 after one read. For mark-all, the check below sets it to 0
                // whatever it was.
                if (unreadCount > 0) {
                    unreadCount--;
                }
                if (TextUtils.isEmpty(mid)) {
                    unreadCount = 0;
                }
                // Without a fetched reply there are no other counts to send, so the badges are
                // left as they are.
                if (messageData != null) {
                    updateCounts(messageData.odrmsg_count, messageData.pijmsg_count, messageData.tsumsg_count, unreadCount + "");
                }

            }
        });
    }

    public void updateCounts(String orderMsgCount, String pijMsgCount, String tsuMsgCount, String sysMsgCount) {
        // The cast requires the host to be a MessageManagerActivity. A null activity, as after
        // detaching, skips the update.
        MessageManagerActivity activity = (MessageManagerActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.updateBadges(orderMsgCount, pijMsgCount, tsuMsgCount, sysMsgCount);
    }
}
