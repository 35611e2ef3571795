/*
 * Lets the user pick one default template, either a spec, an attribute or an add-on set, from a
 * searchable server list. The caller receives the picked title and its config strings as the
 * result. The configType extra chooses the request path and the screen title in initView, so
 * initView must run before any load. The list is loaded once in onCreate and again on each search;
 * the adapter's pick button sends the row position back to onItemPicked, which reads from items.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.model.ProductDefaultConfigBean;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;

import app.print.adapter.BaseRecyclerAdapter;
import app.print.adapter.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductDefaultConfigActivity extends AppCompatActivity {

    private DefaultConfigAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Rows shown by the adapter. onItemPicked indexes this list by adapter position, so it must
     * match the adapter's data in the same order.
     */
    List<ProductDefaultConfigBean.ProductDefaultConfigItem> items = new ArrayList<>();
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rcv_content)
    RecyclerView rcv_content;

    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.emptyView)
    ConstraintLayout emptyView;
    @BindView(R.id.search_edit)
    ClearEditText search_edit;

    /**
     * Read from the "configType" extra, with 18 as the default. Values 18, 19 and 20 select a
     * request path and title in initView.
     */
    private int configType;
    /**
     * Set by initView from configType. Values other than 18, 19 and 20 leave it unchanged.
     */
    String apiPath = "";

    /**
     * The extra key must match the one onCreate reads; any other value falls back to 18 there.
     */
    public static Intent createIntent(@NonNull Context context, int configType) {
        Intent intent = new Intent(context, ProductDefaultConfigActivity.class);
        intent.putExtra("configType", configType);
        return intent;
    }

    /**
     * Reads the list from getItems, not getData. The adapter and items are cleared first, so a
     * missing payload shows the empty view instead of old rows.
     */
    private void onItemsLoaded(BaseResponse response) {
        adapter.clear();
        items.clear();
        if (response.getItems() != null
                && ((ProductDefaultConfigBean)response.getItems()).items != null) {
            items = ((ProductDefaultConfigBean)response.getItems()).items;
        }
        adapter.addItems(items);
        adapter.notifyDataSetChanged();

        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the picked row's title under "title" and its config list under "data", then closes.
     * The caller reads both from the result intent.
     */
    private void onItemPicked(int position) {
        Intent intent = new Intent();
        intent.putExtra("title", items.get(position).title);
        intent.putStringArrayListExtra("data", items.get(position).config);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onSearchClick(View view) {
        String searchText = search_edit.getText().toString().trim();
        loadItems(searchText);
    }

    /**
     * Requests page 1 with limit 9999, so the whole filtered list arrives at once. Errors are
     * ignored, so a failed load leaves the current rows and gives no message.
     */
    public void loadItems(String searchText) {
        JSONObject params = new JSONObject();
        params.put("title", searchText);
        params.put("page", "1");
        params.put("limit", "9999");
        disposables.add(RetrofitClient.getRetrofit().create(WaiMaiApiService.class)
                .requestProductDefaultConfig(params.toJSONString(), apiPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onItemsLoaded(baseResponse), throwable -> { }));
    }

    /**
     * Maps configType to a request path and a title. For example, 19 loads
     * "biz/product/tmpl/specification" and shows choiceDefaultAttr.
     */
    protected void initView() {
        int titleStringId = 0;
        switch (configType) {
            case 18:
                apiPath = "biz/product/tmpl/spec";
                titleStringId = R.string.choiceDefaultSpec;
                break;
            case 19:
                apiPath = "biz/product/tmpl/specification";
                titleStringId = R.string.choiceDefaultAttr;
                break;
            case 20:
                apiPath = "biz/product/tmpl/add";
                titleStringId = R.string.choiceDefaultAdd;
                break;
            // An unknown type gets the spec title but sets no path.
            default:
                titleStringId = R.string.choiceDefaultSpec;
                break;
        }

        tvTitle.setText(titleStringId);
        tvRightText.setText("");

        LinearLayoutManager rcvLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL,
                false);
        rcv_content.setLayoutManager(rcvLayoutManager);

        adapter = new DefaultConfigAdapter(this, configType);
        adapter.setListener(new ProductDefaultItemListener() {
            @Override
            public void onPick(int adapterPosition) {
                onItemPicked(adapterPosition);
            }
        });
        rcv_content.setAdapter(adapter);
        search.setOnClickListener(view -> onSearchClick(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Read before initView, because initView uses it to choose the path and the title.
        configType = getIntent().getIntExtra("configType", 18);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initView();
        // Loads once with an empty search. There is no onResume reload, so later refreshes happen
        // only through the search button.
        loadItems("");
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Only ib_back is handled; a click on tv_right_text has no effect.
     */
    @OnClick({R.id.ib_back, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_product_default_config;
    }

    public interface ProductDefaultItemListener {
        void onPick(int adapterPosition);
    }

    public class DefaultConfigAdapter extends BaseRecyclerAdapter<ProductDefaultConfigBean.ProductDefaultConfigItem> {

        private ProductDefaultItemListener listener;

        public DefaultConfigAdapter(Context context, int configType) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_product_default_config;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ProductDefaultConfigBean.ProductDefaultConfigItem item = data.get(position);
            TextView name = (TextView) holder.getView(R.id.title);
            TextView content = (TextView) holder.getView(R.id.content);
            TextView actionBtn = (TextView) holder.getView(R.id.action);

            name.setText(item.title);
            // Joins the config strings with commas; for example, ["S","M","L"] is shown as
            // "S,M,L".
            content.setText(TextUtils.join(",", item.config));
            // The listener is read at click time, so a listener set after the rows are bound still
            // receives picks.
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPick(position);
                    }
                }
            });
        }

        public void setListener(ProductDefaultItemListener listener) {
            this.listener = listener;
        }
    }
}
