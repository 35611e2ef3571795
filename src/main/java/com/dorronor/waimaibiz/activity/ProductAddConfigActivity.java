/*
 * Lists add-on groups loaded from the server, and the title typed in the search box filters them.
 * In choose mode each row offers a select button that returns the tapped group as the activity
 * result and closes the screen. Otherwise each row offers edit, on/off-sale toggle and delete.
 * Toggle and delete ask for confirmation, send one request, and reload the list when the server
 * reports success. The adapter and the products list must stay in the same order, because row
 * positions from the adapter are used to index products. The list is reloaded on every onResume,
 * so it is fresh again after returning from the edit screen.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.dorronor.waimaibiz.dialog.CommonTipDialog;
import com.dorronor.waimaibiz.model.AddProductBean;
import com.dorronor.waimaibiz.model.ProductAddConfigBean;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;

import app.print.adapter.BaseRecyclerAdapter;
import app.print.adapter.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductAddConfigActivity extends AppCompatActivity {

    /**
     * The adapter is created in initView. onProductsLoaded uses it, so initView must run before
     * the first load, and onCreate runs before onResume guarantees this.
     */
    private ProductAddConfigAdapter adapter;
    /**
     * Holds the list-load subscriptions so onDestroy can cancel them before the views are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Rows shown by the adapter. Adapter positions index into this list, so it must hold the same
     * items in the same order as the adapter's data. onProductsLoaded replaces it with the
     * server's list.
     */
    List<AddProductBean> products = new ArrayList<>();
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
     * Read from the "isChoseAdd" extra in onCreate. It chooses the title and whether rows show the
     * select button or the edit, status and delete buttons.
     */
    boolean chooseMode = false;

    /**
     * The extra key must match the one onCreate reads, or the screen opens in manage mode.
     */
    public static Intent createIntent(@NonNull Context context, boolean chooseMode) {
        Intent intent = new Intent(context, ProductAddConfigActivity.class);
        intent.putExtra("isChoseAdd", chooseMode);
        return intent;
    }

    /**
     * The bean is taken at tap time and captured by the dialog callback. A confirmed action
     * therefore targets the row that was tapped, even if the list is reloaded while the dialog is
     * open. Select and Edit pass through here without effect; the listener in initView handles
     * them directly.
     */
    private void performAction(ProductAddConfigAction action, int position) {
        AddProductBean bean = products.get(position);
        if (action == ProductAddConfigAction.ChangeStatus
                || action == ProductAddConfigAction.Delete) {
            CommonTipDialog dialog = new CommonTipDialog(this);
            dialog.setClickListener(new CommonTipDialog.TipClickListener() {
                @Override
                public void onPositiveClick() {
                    sendAction(action, bean);
                }

                @Override
                public void onNegativeClick() {

                }
            });
            // For ChangeStatus, is_onsale "1" gives "确定要下架?" and any other value gives "确定要上架?".
            // Delete gives "确定要删除?". is_onsale must be non-null for equals to run.
            dialog.setMessage("确定要" + (action == ProductAddConfigAction.ChangeStatus
                    ? (bean.is_onsale.equals("1") ? "下架" : "上架") : "删除") + "?");
            dialog.show();
        }

    }

    /**
     * Both the adapter and the list are emptied first, so a response with null data or null items
     * leaves an empty screen instead of stale rows. The empty view is then shown.
     */
    private void onProductsLoaded(BaseResponse response) {
        adapter.clear();
        products.clear();
        if (response.getData() != null && ((ProductAddConfigBean) response.getData()).items != null) {
            products = ((ProductAddConfigBean) response.getData()).items;
        }
        adapter.addItems(products);
        adapter.notifyDataSetChanged();

        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick(View view) {
        loadProducts();
    }

    /**
     * The server message is shown whatever the outcome. A reload happens only when error equals
     * "0", so a failed toggle or delete leaves the rows as they were.
     */
    private void onActionDone(BaseResponse response) {
        ToastUtils.showToastText(this, response.message);
        if (response.error.equals("0")) {
            loadProducts();
        }
    }

    /**
     * Asks for page 1 with limit 9999, so every match arrives in one response and nothing pages.
     * The result is handled on the main thread because onProductsLoaded touches views. A network
     * failure only shows a toast and keeps the current rows.
     */
    public void loadProducts() {
        String searchText = search_edit.getText().toString().trim();
        JSONObject params = new JSONObject();
        params.put("title", searchText);
        params.put("page", "1");
        params.put("limit", "9999");
        disposables.add(RetrofitClient.getRetrofit().create(WaiMaiApiService.class)
                .requestTangshiCateItemsDefault(params.toJSONString(), "biz/product/productadd/items")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onProductsLoaded(baseResponse),
                        throwable -> ToastUtils.showToastText(this, "网络请求失败")));
    }

    /**
     * Only cate_id identifies the group to the server. Delete uses the delete path, and
     * ChangeStatus replaces the path with set_onsale and adds the new state.
     */
    public void sendAction(ProductAddConfigAction action, AddProductBean product) {
        JSONObject params = new JSONObject();
        params.put("cate_id", product.cate_id);
        String actionUrl = action == ProductAddConfigAction.Delete ? "biz/product/productadd/delete" : "";
        if (action == ProductAddConfigAction.ChangeStatus) {
            // Flips the state: "1" sends "0", and any other value, such as "0", sends "1".
            params.put("is_onsale", product.is_onsale.equals("1") ? "0" : "1");
            actionUrl = "biz/product/productadd/set_onsale";
        }
        RetrofitClient.getRetrofit().create(WaiMaiApiService.class)
                .chatReportSubmit(params.toJSONString(), actionUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onActionDone(baseResponse),
                        throwable -> ToastUtils.showToastText(this, "网络请求失败"));
    }

    /**
     * Sets the title for the mode, blanks the right-hand text, and attaches a vertical list. It
     * then maps each row callback to its handling here. Select and Edit act at once, while Delete
     * and ChangeStatus go through performAction for confirmation.
     */
    protected void initView() {
        int titleStringId = chooseMode ? R.string.选择加料商品 : R.string.加料管理;
        tvTitle.setText(titleStringId);
        tvRightText.setText("");

        LinearLayoutManager rcvLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL,
                false);
        rcv_content.setLayoutManager(rcvLayoutManager);

        adapter = new ProductAddConfigAdapter(this, chooseMode);
        adapter.setListener(new ProductAddConfigListener() {
            @Override
            public void onSelect(int adapterPosition) {
                // Returns the tapped group under "INTENT_RESULT_DATA_ADD" with RESULT_OK and
                // closes, which is how choose mode hands its pick back to the caller.
                AddProductBean bean = products.get(adapterPosition);
                Intent intent = new Intent();
                intent.putExtra("INTENT_RESULT_DATA_ADD", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onDelete(int adapterPosition) {
                performAction(ProductAddConfigAction.Delete, adapterPosition);
            }

            @Override
            public void onChangeStatus(int adapterPosition) {
                performAction(ProductAddConfigAction.ChangeStatus, adapterPosition);
            }

            @Override
            public void onEdit(int adapterPosition) {
                // Opens the edit screen with request code 1. When this screen resumes, onResume
                // reloads the list, so edits show up without extra handling.
                AddProductBean bean = products.get(adapterPosition);
                startActivityForResult(
                        ProductAddManagerActivity.newIntent(ProductAddConfigActivity.this,
                                bean, false,
                                true, false), 1);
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
        chooseMode = getIntent().getBooleanExtra("isChoseAdd", false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProducts();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Only ib_back has a case, so a click on tv_right_text reaches here and does nothing.
     */
    @OnClick({R.id.ib_back, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Shares its layout with ProductDefaultConfigActivity, which is why both bind the same ids.
     */
    protected int getLayoutId() {
        return R.layout.activity_product_default_config;
    }

    /**
     * Every position passed here is the row position captured at bind time, and it is used to
     * index products.
     */
    public interface ProductAddConfigListener {
        void onSelect(int adapterPosition);

        void onDelete(int adapterPosition);

        void onChangeStatus(int adapterPosition);

        void onEdit(int adapterPosition);
    }

    /**
     * Rows of the nested product list inside a group row. The ids don't match what they show:
     * R.id.title gets the name plus price, packagePrice gets sales, sku gets stock, saleCount gets
     * the packing fee, and R.id.price stays empty.
     */
    public class ProductInfoAdapter extends BaseRecyclerAdapter<AddProductBean.AddProduct> {
        public ProductInfoAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_product_add_product_info;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            AddProductBean.AddProduct product = data.get(position);
            TextView name = (TextView) holder.getView(R.id.title);
            TextView salesView = (TextView) holder.getView(R.id.packagePrice);
            TextView stockView = (TextView) holder.getView(R.id.sku);
            TextView packingFeeView = (TextView) holder.getView(R.id.saleCount);

            name.setText(product.title + String.format(" (%s)",
                    PriceFormatter.getInstance().format(product.price)));
            packingFeeView.setText("打包费 " + PriceFormatter.getInstance().format(product.package_price));
            // Shows stock as sold over maximum; for example, sale_sku 3 and max_sku 10 give "库存
            // 3/10".
            stockView.setText("库存 " + product.sale_sku + "/" + product.max_sku);
            salesView.setText("销量 " + product.sale_count);
        }
    }

    /**
     * Binds one row per add-on group, with its nested product list and the action buttons for the
     * mode. Clicks are forwarded to the listener with the row position.
     */
    public class ProductAddConfigAdapter extends BaseRecyclerAdapter<AddProductBean> {

        private ProductAddConfigListener listener;
        /**
         * Set once in the constructor. A recycled row therefore never has to switch between the
         * two button sets.
         */
        boolean selectMode = false;

        public ProductAddConfigAdapter(Context context, boolean selectMode) {
            super(context);
            this.selectMode = selectMode;
         }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_product_add_config;
        }

        /**
         * Each click helper does nothing when no listener is set, so taps before setListener are
         * dropped.
         */
        private void onEditClick(int adapterPosition, View view) {
            if (listener != null) {
                listener.onEdit(adapterPosition);
            }
        }

        private void onChangeStatusClick(int adapterPosition, View view) {
            if (listener != null) {
                listener.onChangeStatus(adapterPosition);
            }
        }

        private void onDeleteClick(int adapterPosition, View view) {
            if (listener != null) {
                listener.onDelete(adapterPosition);
            }
        }

        private void onSelectClick(int adapterPosition, View view) {
            if (listener != null) {
                listener.onSelect(adapterPosition);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            AddProductBean product = data.get(position);
            TextView name = (TextView) holder.getView(R.id.title);
            TextView status = (TextView) holder.getView(R.id.status);
            TextView edit = (TextView) holder.getView(R.id.tv_edit);
            TextView changeStatus = (TextView) holder.getView(R.id.tv_change_status);
            TextView delete = (TextView) holder.getView(R.id.tv_delete);
            TextView select = (TextView) holder.getView(R.id.tv_select);

            RecyclerView rcvContent = (RecyclerView) holder.getView(R.id.rcv_content);

            // A limit of "0" shows "任选多样" (any number). Any other value is formatted into the 最多几样
            // string; for example, limit "3" is passed as the format argument.
            name.setText(product.title + "(" + (product.limit.equals("0")?"任选多样":getString(R.string.最多几样, product.limit)) + ")");

            // The background is mutated first, so changing its stroke does not recolour other
            // buttons that share the same drawable state. The cast requires the background to be a
            // GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) changeStatus.getBackground().mutate();
            // Converts 1dp to pixels for the border; at density 2.0 this gives 2.
            int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    getResources().getDisplayMetrics());
            // Both branches below overwrite this initial color.
            int borderColor =  getResources().getColor(R.color.color_00C1DE);

            // An on-sale group shows a green "上架" status and offers a red "下架" button. Otherwise
            // it shows a red "下架" status and offers a cyan "上架" button with a matching border.
            if (product.is_onsale.equals("1")) {
                status.setText("上架");
                status.setTextColor(getResources().getColor(R.color.txt_green));
                changeStatus.setText("下架");
                changeStatus.setTextColor(getResources().getColor(R.color.color_F72B00));
                borderColor = getResources().getColor(R.color.color_F72B00);
            } else {
                status.setText("下架");
                status.setTextColor(getResources().getColor(R.color.color_F72B00));
                changeStatus.setText("上架");
                changeStatus.setTextColor(getResources().getColor(R.color.color_00C1DE));
                borderColor = getResources().getColor(R.color.color_00C1DE);
            }

            drawable.setStroke(borderWidth, borderColor);
            changeStatus.setBackground(drawable);

            // Each bind builds a new nested adapter, so a recycled row never shows the previous
            // group's products.
            rcvContent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            ProductInfoAdapter productAdapter = new ProductInfoAdapter(context);
            rcvContent.setAdapter(productAdapter);
            productAdapter.addItems(product.products);
            productAdapter.notifyDataSetChanged();

            // Buttons are only made visible and never hidden. This is enough because selectMode
            // cannot change for the adapter's lifetime.
            if (this.selectMode) {
                select.setVisibility(View.VISIBLE);
            } else {
                edit.setVisibility(View.VISIBLE);
                changeStatus.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
            }


            // Each listener captures the bind-time position. onProductsLoaded calls
            // notifyDataSetChanged after every reload, so rows rebind with current positions.
            edit.setOnClickListener(v -> onEditClick(position, v));
            changeStatus.setOnClickListener(v -> onChangeStatusClick(position, v));
            delete.setOnClickListener(v -> onDeleteClick(position, v));
            select.setOnClickListener(v -> onSelectClick(position, v));
        }

        public void setListener(ProductAddConfigListener listener) {
            this.listener = listener;
        }
    }
}
