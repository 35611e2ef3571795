/*
 * Lists the shop's customer reviews page by page and filters them by three drop-down choices:
 * whether a review has content, satisfaction level and reply status. The pull-to-refresh layout
 * drives loading: refresh resets page to 1 and replaces the list, load-more increments page and
 * appends, and both go through loadPage, which sends the page and the three filter codes. Each
 * filter row opens its own full-screen PopupWindow; picking an option updates that filter's code
 * and label, closes the popup and starts a refresh, so results restart from page 1. The activity
 * registers on EventBus in initData, unregisters in onDestroy, and refreshes on RefreshEvent
 * "eva_ok".
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.adapter.EvaCommonAdapter;
import com.dorronor.waimaibiz.adapter.ShopEvaluationAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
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

/**
 * 管理系统评价
 */

public class EvalueManagerActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Holds the review list; loadPage replaces its items for page 1 and appends them for later
     * pages.
     */
    private ShopEvaluationAdapter shopAdapter;
    private EvaCommonAdapter contentAdapter;
    private EvaCommonAdapter satisfactionAdapter;
    private EvaCommonAdapter statusAdapter;

    /**
     * Last page requested; onLoadMore raises it before requesting, onRefresh resets it to 1, and a
     * failed load-more rolls it back.
     */
    private int page = 1;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.ll_satisfaction)
    LinearLayout llSatisfaction;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;

    @BindView(R.id.line)
    View line;

    /**
     * All three popups are created in initData; onClick calls isShowing on them without a null
     * check, so it relies on initData having run in onCreate.
     */
    PopupWindow contentPopup;
    PopupWindow satisfactionPopup;
    PopupWindow statusPopup;

    ListView contentListView;
    ListView satisfactionListView;
    ListView statusListView;

    /**
     * The first entry in each option list is the "show all" choice, whose filter code is 1.
     */
    List<String> contentOptions = new ArrayList<>();
    List<String> satisfactionOptions = new ArrayList<>();
    List<String> statusOptions = new ArrayList<>();

    /**
     * Codes sent to the server; each starts at 1, the code for a filter's first option.
     */
    private int contentFilter = 1;
    private int satisfactionFilter = 1;
    private int statusFilter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy; the pair must stay matched, or EventBus
        // keeps the activity after it is destroyed.
        EventBus.getDefault().register(this);

        titleName.setText(R.string.评价管理);
        shopAdapter = new ShopEvaluationAdapter(this);
        listView.setAdapter(shopAdapter);

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Reset before the call, so the request carries 1 and its onSuccess replaces the
                // list rather than appending.
                page = 1;
                loadPage("biz/waimai/comment/items", page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The field is bumped before the request. onSuccess reads its argument, not this
                // field, to choose between replace and append.
                page++;
                loadPage("biz/waimai/comment/items", page);
            }
        });
        refreshLayout.setAutoLoadMore(true);

        LayoutInflater layoutInflater = LayoutInflater.from(this);


        // Content filter offers just two options, so only codes 1 and 2 are ever sent for it.
        contentOptions.add(getString(R.string.全部));
        contentOptions.add(getString(R.string.有内容));

        // All three popups inflate the same popup_choose layout; tapping its frame_layout outside
        // the list closes the popup through dismissPopup.
        View contentView = layoutInflater.inflate(R.layout.popup_choose, null);
        contentListView = (ListView) contentView.findViewById(R.id.lv_view);
        FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.frame_layout);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup(0);
            }
        });

        contentAdapter = new EvaCommonAdapter(this);
        contentAdapter.addItems(contentOptions);
        contentListView.setAdapter(contentAdapter);
        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the tapped row as checked in the popup list and redraws it.
                contentAdapter.setSelectedPosition(i);
                contentAdapter.notifyDataSetChanged();

                // The branches below decide the final code: position 0 sends 1 and any other
                // position sends 2, so tapping the second option (i = 1) sends 2.
                contentFilter = i + 1;
                if (i == 0) {
                    // Choosing the first option restores the bar's generic label instead of
                    // showing the option's text.
                    tvContent.setText(R.string.有无内容);
                    contentFilter = 1;
                } else {
                    tvContent.setText(contentOptions.get(i));
                    contentFilter = 2;
                }
                dismissPopup(0);
                // startRefresh runs onRefresh, so the new filter is applied from page 1.
                refreshLayout.startRefresh();

            }
        });
        // Full-screen popup, so taps anywhere outside its list land on the frame_layout and close
        // it.
        contentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        satisfactionOptions.add(getString(R.string.全部));
        satisfactionOptions.add(getString(R.string.满意));
        satisfactionOptions.add(getString(R.string.不满意));
        satisfactionOptions.add(getString(R.string.一般));

        View satisfactionView = layoutInflater.inflate(R.layout.popup_choose, null);
        satisfactionListView = (ListView) satisfactionView.findViewById(R.id.lv_view);
        FrameLayout satisfactionFrameLayout = (FrameLayout) satisfactionView.findViewById(R.id.frame_layout);
        satisfactionFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup(1);
            }
        });
        satisfactionAdapter = new EvaCommonAdapter(this);
        satisfactionAdapter.addItems(satisfactionOptions);
        satisfactionListView.setAdapter(satisfactionAdapter);
        satisfactionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                satisfactionAdapter.setSelectedPosition(i);
                satisfactionAdapter.notifyDataSetChanged();

                // The code is position + 1: four options give 1 to 4, so tapping the third option
                // (i = 2) sends 3.
                satisfactionFilter = i + 1;
                if (i == 0) {
                    tvSatisfaction.setText(R.string.满意程度);
                } else {
                    tvSatisfaction.setText(satisfactionOptions.get(i));
                }
                dismissPopup(1);
                refreshLayout.startRefresh();

            }
        });
        satisfactionPopup = new PopupWindow(satisfactionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        statusOptions.add(getString(R.string.全部));
        statusOptions.add(getString(R.string.已回复));
        statusOptions.add(getString(R.string.未回复));
        View statusView = layoutInflater.inflate(R.layout.popup_choose, null);
        statusListView = (ListView) statusView.findViewById(R.id.lv_view);
        FrameLayout statusFrameLayout = (FrameLayout) statusView.findViewById(R.id.frame_layout);
        statusFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup(2);
            }
        });
        statusAdapter = new EvaCommonAdapter(this);
        statusAdapter.addItems(statusOptions);
        statusListView.setAdapter(statusAdapter);
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                statusAdapter.setSelectedPosition(i);
                statusAdapter.notifyDataSetChanged();

                // Three options give codes 1 to 3, with the first option sending 1.
                statusFilter = i + 1;
                if (i == 0) {
                    tvStatus.setText(R.string.回复状态);
                } else {
                    tvStatus.setText(statusOptions.get(i));
                }
                dismissPopup(2);
                refreshLayout.startRefresh();

            }
        });
        statusPopup = new PopupWindow(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The first load starts only after the adapters and popups exist, so any filter tap from
        // then on finds its popup ready.
        refreshLayout.startRefresh();
    }

    /**
     * order 0, 1 and 2 select the content, satisfaction and status popups, and any other value
     * does nothing. The row's selected highlight is cleared even if its popup was not showing.
     */
    public void dismissPopup(int order) {
        switch (order) {
            case 0:
                if (contentPopup != null && contentPopup.isShowing()) {
                    contentPopup.dismiss();
                }
                llContent.setSelected(false);
                break;
            case 1:
                if (satisfactionPopup != null && satisfactionPopup.isShowing()) {
                    satisfactionPopup.dismiss();
                }
                llSatisfaction.setSelected(false);
                break;
            case 2:
                if (statusPopup != null && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                }
                llStatus.setSelected(false);
                break;

        }
    }


    /**
     * The page argument is captured by the callback and stays separate from the field, so each
     * response is judged by the page it actually requested. The filters are read when the request
     * is built.
     */
    public void loadPage(String url, final int page) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("page", page);
            dataObject.put("content", contentFilter);
            dataObject.put("type", satisfactionFilter);
            dataObject.put("reply", statusFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, dataObject.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls are made because the callback cannot tell whether a refresh or
                // a load-more started it.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                List<Item> items = response.data.items;
                // Page 1 replaces the list and any later page appends: a refresh shows only page
                // 1, and a load-more of page 2 adds to it.
                if (page == 1) {
                    shopAdapter.setItems(items);
                    shopAdapter.notifyDataSetChanged();
                } else {
                    shopAdapter.addItems(items);
                    shopAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back only when the field still equals the failed page. If page 3 fails,
                // the field drops to 2 and the next load-more asks for 3 again; if a refresh has
                // since reset the field to 1, it is left alone.
                if (page > 1 && EvalueManagerActivity.this.page == page) {
                    EvalueManagerActivity.this.page--;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * These ids are the four views the ViewBinder wires to this method.
     */
    @OnClick({R.id.title_back, R.id.ll_content, R.id.ll_satisfaction, R.id.ll_status})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_content:
                // The other two popups are closed first, so at most one is open; tapping the same
                // row again closes its own popup.
                dismissPopup(1);
                dismissPopup(2);
                if (contentPopup.isShowing()) {
                    dismissPopup(0);
                } else {
                    // Dropped below the line view, and the row is marked selected so it stays
                    // highlighted while its popup is open.
                    CommonUtils.showPopupWindowDropDown(contentPopup, line, 0, 0);
                    llContent.setSelected(true);
                }
                break;
            case R.id.ll_satisfaction:
                dismissPopup(0);
                dismissPopup(2);
                if (satisfactionPopup.isShowing()) {
                    dismissPopup(1);
                } else {
                    CommonUtils.showPopupWindowDropDown(satisfactionPopup, line, 0, 0);
                    llSatisfaction.setSelected(true);
                }
                break;
            case R.id.ll_status:
                dismissPopup(0);
                dismissPopup(1);
                if (statusPopup.isShowing()) {
                    dismissPopup(2);
                } else {
                    CommonUtils.showPopupWindowDropDown(statusPopup, line, 0, 0);
                    llStatus.setSelected(true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a thread mode, EventBus calls this on the posting thread; the method name does not
     * change that.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only "eva_ok", posted by EvaluationReplyActivity2 after a successful reply, triggers a
        // reload; other messages are ignored.
        if ("eva_ok".equals(event.getmMsg())) {
            refreshLayout.startRefresh();
        }
    }
}
