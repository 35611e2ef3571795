/*
 * Shows a paged list of log entries fetched from biz/thirdcoupon/items, filtered by a delivery
 * type and by a start and end day. onCreate binds the views, fetches the type list in the
 * background, sets up pull-to-refresh and load-more, and loads page 1. Each filter change or
 * refresh resets page to 1 and calls loadHistoryList. That method reads the current type and the
 * date text views, then either replaces the adapter's rows (page 1) or appends to them. The page
 * counter, chosen type and both dates are shared by all these callbacks.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.ThirdDelivery;
import com.biz.httputils.mode.ThirdPlatformCouponLog;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.adapter.ThirdCouponLogAdapter;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.dialog.UnitSelectDialog;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.common.util.LoadingTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

public class ExchangeCouponHistoryActivity extends AppCompatActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_iv)
    ImageView titleRightIv;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    private WaiMaiApiService apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService.class);
    /**
     * Filled by loadDeliveryTypes; showTypePicker copies it when opened, so a picker opened before
     * that request completes lists only the catch-all entry.
     */
    private ArrayList<ThirdDelivery> deliveryList = new ArrayList<>();
    /**
     * Null until a type is picked; null sends an empty type code, the same as the catch-all entry.
     */
    private ThirdDelivery selectedDelivery;
    /**
     * Either may be null; tvStartTime and tvEndTime then show an empty string, and that text is
     * what the request sends.
     */
    private Date startDate, endDate;
    /**
     * 1-based number of the last page requested; each page is limited to 10 rows.
     */
    private int page = 1;
    private ThirdCouponLogAdapter adapter;


    /**
     * On failure only a toast is shown and deliveryList keeps its old contents; on success the
     * whole list is replaced rather than appended to.
     */
    private void loadDeliveryTypes() {
        apiService.requestThirdDeliveryItems("biz/thirdcoupon/index")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<BaseItems<ThirdDelivery>>(false))
                .subscribe(new ApiErrorSubscriber<BaseItems<ThirdDelivery>>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ExchangeCouponHistoryActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(BaseItems<ThirdDelivery> data) {
                        deliveryList.clear();
                        deliveryList.addAll(data.getItems());
                    }
                });
    }

    private void loadHistoryList() {
        JSONObject jsonObject = new JSONObject();
        // All values go as strings, so page 3 is sent as "3"; hexiao_from is always empty here.
        jsonObject.put("page", "" + page);
        jsonObject.put("limit", "10");
        jsonObject.put("hexiao_from", "");
        jsonObject.put("type", selectedDelivery != null ? selectedDelivery.getCode() : "");
        jsonObject.put("stime", tvStartTime.getText());
        jsonObject.put("ltime", tvEndTime.getText());

        System.out.println("getHistoryList  " + jsonObject.toJSONString());
        apiService.requestThirdPlatformCouponLogList(jsonObject.toJSONString(), "biz/thirdcoupon/items")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<BaseItems<ThirdPlatformCouponLog>>(false))
                .subscribe(new ApiErrorSubscriber<BaseItems<ThirdPlatformCouponLog>>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        // Both finish calls run whichever gesture started the load, so neither
                        // spinner stays on.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        // Undoes the load-more increment so the failed page is asked for again: a
                        // failure while loading page 3 leaves page at 2, and the next load-more
                        // requests 3. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils.showToastText(ExchangeCouponHistoryActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(BaseItems<ThirdPlatformCouponLog> data) {
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        // Page 1 means a refresh or a new filter, so old rows are dropped before
                        // the new ones go in; later pages are appended.
                        if (page == 1) {
                            adapter.clearLogs();
                        }
                        adapter.appendLogs(data.getItems());
                    }
                });

    }

    /**
     * isStart picks which date the picker opens at and which date the choice updates.
     */
    private void showTimePicker(final boolean isStart) {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setCyclic(false);
        timePickerView.setTime(isStart ? startDate : endDate);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (isStart) {
                    startDate = date;
                    // A start after the current end clears the end rather than rejecting the
                    // start, so the range stays ordered.
                    if (endDate != null && startDate.after(endDate)) {
                        endDate = null;
                    }
                } else {
                    // An end before the start is refused with a toast; the return skips the text
                    // update and the reload, so the old end and the list stay.
                    if (startDate != null && startDate.after(date)) {
                        Toast.makeText(ExchangeCouponHistoryActivity.this, R.string.请选择正确到时间, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        endDate = date;
                    }
                }

                // getTime() is in milliseconds and the formatter is given seconds, e.g.
                // 1500000000000 ms becomes 1500000000.
                tvStartTime.setText(startDate == null ? "" : CommonUtils.formatTimestamp(startDate.getTime() / 1000, "yyyy-MM-dd"));
                tvEndTime.setText(endDate == null ? "" : CommonUtils.formatTimestamp(endDate.getTime() / 1000, "yyyy-MM-dd"));
                page = 1;
                loadHistoryList();
            }
        });
        timePickerView.show();
    }

    private void showTypePicker() {
        // Built fresh on each open: a catch-all entry with an empty code at index 0, followed by
        // the loaded types.
        ArrayList<ThirdDelivery> types = new ArrayList<>();
        ThirdDelivery typeAll = new ThirdDelivery();
        typeAll.setName("全部类型");
        typeAll.setCode("");
        types.add(0, typeAll);
        types.addAll(deliveryList);
        UnitSelectDialog<ThirdDelivery> dialog = new UnitSelectDialog<>(this);
        dialog.setDialogTitle("选择类型");
        dialog.setItems(types);
        dialog.setOnSelectListener(new UnitSelectDialog.UnitSelectListener<ThirdDelivery>() {
            @Override
            public void onUnitSelected(ThirdDelivery item) {
                tvType.setText(item.getName());
                // Picking the catch-all entry stores it, and its empty code sends the same type as
                // having no selection.
                selectedDelivery = item;
                page = 1;
                loadHistoryList();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coupon_history);
        // Must run before any view field is used below; it fills titleName, srlRefresh, rvList and
        // the rest.
        ButterKnife.bind(this);
        loadDeliveryTypes();
        titleName.setText("核销历史");
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadHistoryList();
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before loading; handleError in loadHistoryList steps it back if that
                // page fails.
                page++;
                loadHistoryList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Created before the first load, since handleResult writes into it.
        adapter = new ThirdCouponLogAdapter(this);
        rvList.setAdapter(adapter);
        page = 1;
        loadHistoryList();
    }

    @OnClick({R.id.title_back, R.id.tvStartTime, R.id.tvEndTime, R.id.tvType})
    public void onViewClicked(View view) {
        // These ids match the ones wired in the binder; the default branch does nothing.
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tvStartTime:
                showTimePicker(true);
                break;
            case R.id.tvEndTime:
                showTimePicker(false);
                break;
            case R.id.tvType:
                showTypePicker();
                break;
            default:

                break;
        }
    }
}
