/*
 * Shows the order history in a paged list with pull-to-refresh, load-more and a filter screen.
 * Every load goes through loadOrders, which sends the shared page number and filter values and
 * either replaces or extends the adapter's data depending on the page. Refresh, load-more and a
 * returned filter only change that state and then call loadOrders; after a failed load-more the
 * page number steps back. onCreate binds the views, wires the refresh layout and adapter, then
 * makes the first request.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.SendOrderHistory;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.adapter.SendOrderHistoryAdapter;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.common.util.LoadingTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SendOrderHistoryActivity extends AppCompatActivity {

    /**
     * Request code used when opening the filter screen.
     */
    private static int FILTER_REQUEST_CODE = 18;

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;

    /**
     * Filter values sent with every request; they start empty, so the first load carries no time
     * range and empty status and code lists.
     */
    String startTime = "";
    String endTime = "";
    List<String> statusList = new ArrayList<>();
    List<String> codeList = new ArrayList<>();
    /**
     * Page to request next: reset to 1 on refresh and on a new filter, and increased before each
     * load-more.
     */
    private int pageNumber = 1;

    private SendOrderHistoryAdapter adapter;

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds the JSON body from the current page and filters and posts it to the order history
     * path; the request runs on the io scheduler and its result is handled on the main thread
     * behind a loading indicator.
     */
    private void loadOrders() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", pageNumber);
        jsonObject.put("status", statusList);
        jsonObject.put("code", codeList);
        jsonObject.put("stime", startTime);
        jsonObject.put("ltime", endTime);

        RetrofitClient.getRetrofit().create(WaiMaiApiService.class)
                .requestSendOrderHistoryList(jsonObject.toString(), "biz/waimai/thirdpaotui/order")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<>(false))
                .subscribeWith(new ApiErrorSubscriber<BaseItems<SendOrderHistory>>(true) {
                    @Override
                    public void handleError(Throwable error) {
                        ToastUtils.showToastText(SendOrderHistoryActivity.this, error.getMessage());
                        // A failed load-more goes back to the last loaded page.
                        if (pageNumber > 1) {
                            pageNumber -= 1;
                        }
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }

                    @Override
                    public void handleResult(BaseItems<SendOrderHistory> result) {

                        // Page 1 replaces the list and later pages are appended, so a refresh
                        // after several load-mores starts from a clean list.
                        if (pageNumber == 1) {
                            adapter.setData(result.getItems());
                        } else {
                            adapter.addData(result.getItems());
                        }

                        // Both indicators are finished whichever gesture started the load, on
                        // success and on error alike.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadOrders();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after pages 1 and 2 have loaded, pulling up sets page 3 and requests it; if
        // that fails, handleError restores 2.
        pageNumber += 1;
        loadOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is taken as a new filter. All four values are replaced and the list
        // reloads from the first page.
        if (data != null) {
            startTime = data.getStringExtra("stime");
            endTime = data.getStringExtra("ltime");
            statusList = data.getStringArrayListExtra("status");
            codeList = data.getStringArrayListExtra("code");
            pageNumber = 1;
            loadOrders();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_pei_binding);
        ButterKnife.bind(this);
        titleName.setText(R.string.发单记录);

        // 筛选
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.筛选);
        // The filter screen opens with code 18, and its result arrives in onActivityResult.
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SendOrderHistoryActivity.this, SendOrderHistoryFilterActivity.class), FILTER_REQUEST_CODE);
            }
        });

        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh restarts at page 1, and pull-up loads the next page.
        srlRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        srlRefresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        rcv_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is attached before the first load because handleResult writes into it.
        adapter = new SendOrderHistoryAdapter(this);
        rcv_data.setAdapter(adapter);

        loadOrders();
    }
}
