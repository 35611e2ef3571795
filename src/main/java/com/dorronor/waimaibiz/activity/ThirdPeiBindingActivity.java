/*
 * Shows a list of ThirdDelivery items loaded from biz/waimai/thirdpaotui/getBindList, with a
 * header link to SendOrderHistoryActivity. onCreate binds the views, sets the title and right-hand
 * text, and creates the adapter. Only then does it start loadBindList, whose result is handed to
 * that adapter. The subscription is kept in bindListDisposable so onDestroy can dispose it, and a
 * late reply then does not reach a destroyed screen.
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

import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.ThirdDelivery;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.adapter.ThirdDeliveryBindingAdapter;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import app.common.util.LoadingTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ThirdPeiBindingActivity extends AppCompatActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.rcv_data)
    RecyclerView rcv_data;
    private ThirdDeliveryBindingAdapter adapter;
    /**
     * Holds the running list request. It stays null until loadBindList runs.
     */
    private Disposable bindListDisposable;

    private void loadBindList() {
        // The request runs on the io scheduler and results are observed on the main thread, so
        // handleResult can update the adapter directly. LoadingTransformer is given this activity,
        // and ApiResultFunction maps the reply before ApiErrorSubscriber delivers it.
        bindListDisposable = RetrofitClient.getRetrofit()
                .create(WaiMaiApiService.class)
                .requestThirdDeliveryItems("biz/waimai/thirdpaotui/getBindList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<>(false))
                .subscribeWith(new ApiErrorSubscriber<BaseItems<ThirdDelivery>>(true) {
                    @Override
                    public void handleError(Throwable t) {
                        // An error only shows a toast of the exception message; the list keeps
                        // whatever it already held.
                        ToastUtils.showToastText(ThirdPeiBindingActivity.this, t.getMessage());
                    }

                    @Override
                    public void handleResult(BaseItems<ThirdDelivery> result) {
                        adapter.setDeliveries(result.getItems());
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_pei_binding);
        ButterKnife.bind(this);
        titleName.setText(R.string.三方配送);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.发单记录);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ThirdPeiBindingActivity.this, SendOrderHistoryActivity.class);
                startActivity(intent);
            }
        });
        rcv_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter must exist before loadBindList runs, because handleResult calls
        // adapter.setDeliveries.
        adapter = new ThirdDeliveryBindingAdapter(this);
        rcv_data.setAdapter(adapter);
        loadBindList();
    }


    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before loadBindList assigned the
        // disposable.
        if (bindListDisposable != null) {
            bindListDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }
}
