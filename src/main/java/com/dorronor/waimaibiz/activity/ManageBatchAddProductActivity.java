/*
 * Edits a list of AddProductBean groups for a batch of product ids and saves the list in one
 * request. initView reads the ids from the intent and loads the current groups from the server.
 * refreshList rebuilds the container from addProducts, with one card per group and one row per
 * option inside it. Editing or creating a group opens ProductAddManagerActivity for a result, and
 * onActivityResult writes that result back into addProducts. The row buttons change sale_sku
 * directly on the shared beans. The save text posts the ids and the whole list, and back asks for
 * confirmation before discarding.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.model.AddProductBean;
import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import app.common.util.LoadingTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ManageBatchAddProductActivity extends AppCompatActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;


    /**
     * Both requests go through requestGoodsInfo, and a path string selects the endpoint.
     */
    private WaiMaiApiService productService = RetrofitClient.getRetrofit().create(WaiMaiApiService.class);

    /**
     * Set in initView from the extra written by createIntent, and sent unchanged with both the
     * load and the save request.
     */
    private ArrayList<String> productIds;

    /**
     * This list is the source for every card shown. It starts empty so that refreshList and
     * onActivityResult work before a server result arrives, or without one.
     */
    private List<AddProductBean> addProducts = new ArrayList<>();


    /**
     * Back goes through the confirmation dialog instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Inflates one group card with its title, limit and option rows, and appends it to the end of
     * llContainer.
     */
    private void addProductView(AddProductBean bean) {
        ConstraintLayout itemView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.item_add_product_simple_layout, llContainer, false);

        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        TextView tvLimit = itemView.findViewById(R.id.tvLimit);
        TextView tvManage = itemView.findViewById(R.id.tvManage);
        TextView tvDelete = itemView.findViewById(R.id.tvDelete);
        LinearLayout llProduct = itemView.findViewById(R.id.llProduct);

        tvTitle.setText(bean.title);
        // With limit "0" a fixed text is shown; with limit "3" the format resource is filled with
        // 3, and both are wrapped in parentheses. limit must be non-null because equals is called
        // on it.
        tvLimit.setText("(" + (bean.limit.equals("0") ? "任选多样" : getString(R.string.最多几样, bean.limit)) + ")");
        tvManage.setOnClickListener(view -> openEditor(bean, view));
        tvDelete.setOnClickListener(view -> {
        });

        // Each row is inserted at index 0, so options appear in reverse order: products [A, B]
        // show B above A.
        bean.products.forEach(product -> addSpecView(itemView, llProduct, product));

        // The tag ties the card back to its bean.
        itemView.setTag(bean);
        llContainer.addView(itemView);
    }

    /**
     * Copying into an ArrayList makes the extra Serializable and keeps the cast in initView valid.
     */
    public static Intent createIntent(@NonNull Context context, List<String> productIds) {
        Intent starter = new Intent(context, ManageBatchAddProductActivity.class);
        starter.putExtra("product_ids", new ArrayList<>(productIds));
        return starter;
    }

    private void save() {
        submitAddProducts();
    }

    private void loadAddProducts() {
        JSONObject paramsContent = new JSONObject();
        paramsContent.put("product_ids", productIds);

        System.out.println("getBatchAttr  " + paramsContent.toJSONString());
        // Results are observed on the main thread, so handleResult can touch views directly.
        productService.requestGoodsInfo(paramsContent.toJSONString(), "biz/product/product/batch_get_addproducts")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<GoodsInfoBean>(false))
                .subscribe(new ApiErrorSubscriber<GoodsInfoBean>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ManageBatchAddProductActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(GoodsInfoBean data) {
                        // A null or empty reply keeps the current list instead of replacing it.
                        // refreshList runs in either case.
                        if (data.getAdd_product() != null && !data.getAdd_product().isEmpty()) {
                            addProducts = data.getAdd_product();
                        }
                        refreshList();
                    }
                });
    }


    /**
     * Null means the next editor result is a new group; otherwise it is the group being replaced.
     * Set by openEditor and cleared by the create button.
     */
    private AddProductBean editingBean;

    private void openEditor(AddProductBean bean, View view) {
        editingBean = bean;
        Intent starter = ProductAddManagerActivity.newIntent(llContainer.getContext(), editingBean, false, false, false);
        // onActivityResult does not check this request code.
        startActivityForResult(starter, 10086);
    }


    /**
     * Changes the bean in place, so the next save sends the 0 without the list being rebuilt. The
     * stock text then shows 0 against max_sku.
     */
    private void clearSaleSku(AddProductBean.AddProduct product, TextView maxSkuTextView, View view) {
        product.sale_sku = "0";
        maxSkuTextView.setText(getString(R.string.simple_spec_stock_format, "0", product.max_sku));
    }

    /**
     * Copies max_sku into sale_sku. For example, with max_sku "20" the stock text is formatted
     * with 20 for both values.
     */
    private void useMaxSaleSku(AddProductBean.AddProduct product, TextView maxSkuTextView, View view) {
        String maxSku = product.max_sku;
        product.sale_sku = maxSku;
        maxSkuTextView.setText(getString(R.string.simple_spec_stock_format, maxSku, maxSku));
    }


    /**
     * Builds one option row that shows name, price and stock, with two buttons that edit that
     * row's product.
     */
    private void addSpecView(ConstraintLayout itemView, LinearLayout llProduct, AddProductBean.AddProduct product) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_product_simple_item_layout, itemView, false);


        TextView tvSpecName = view.findViewById(R.id.tv_name);
        TextView tvStock = view.findViewById(R.id.tv_stock);
        TextView tvGuQing = view.findViewById(R.id.tvGuQing);
        TextView tvZhiMan = view.findViewById(R.id.tvZhiMan);


        tvSpecName.setText(getString(R.string.simple_spec_name_format, product.title, product.price));
        tvStock.setText(getString(R.string.simple_spec_stock_format, product.sale_sku, product.max_sku));

        tvGuQing.setOnClickListener(view1 -> clearSaleSku(product, tvStock, view1));
        tvZhiMan.setOnClickListener(view1 -> useMaxSaleSku(product, tvStock, view1));

        view.setTag(product);
        llProduct.addView(view, 0);
    }

    private void exitEditing(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Called from the show listener because getButton returns the dialog buttons only once the
     * dialog is shown.
     */
    private void tintDialogButtons(AlertDialog alertDialog, DialogInterface dialog) {
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.退出后将不保留任何编辑内容);
        builder.setNegativeButton(R.string.cancle, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.退出编辑, (dialog, which) -> {
            exitEditing(dialog, which);
        });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(shown -> tintDialogButtons(dialog, shown));
        dialog.show();
    }


    private void refreshList() {
        // Every card is removed first, so repeated calls do not duplicate cards. An empty or null
        // list leaves the container empty.
        llContainer.removeAllViews();
        if (addProducts == null || addProducts.isEmpty()) {
            return;
        }

        for (AddProductBean addProduct : addProducts) {
            addProductView(addProduct);
        }
    }


    private void submitAddProducts() {

        JSONObject paramsContent = new JSONObject();
        paramsContent.put("product_ids", productIds);
        // The whole list is sent, including sale_sku changes made through the row buttons.
        paramsContent.put("add_product", addProducts);

        productService.requestGoodsInfo(paramsContent.toJSONString(), "biz/product/product/batch_set_addproducts")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<GoodsInfoBean>(true))
                .subscribe(new ApiErrorSubscriber<GoodsInfoBean>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ManageBatchAddProductActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(GoodsInfoBean data) {
                        // The screen closes only on success. On failure it stays open with the
                        // edits kept.
                        ManageBatchAddProductActivity.this.finish();
                    }
                });
    }

    protected void initView() {
        // The cast matches createIntent, which stores an ArrayList.
        productIds = (ArrayList<String>) getIntent().getSerializableExtra("product_ids");

        // The request is asynchronous, so the title texts below are set before the list arrives.
        loadAddProducts();
        tvTitle.setText("商品加料");
        tvRightText.setText(R.string.保存);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the list untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            AddProductBean bean = (AddProductBean) data.getSerializableExtra("add_product");
            if (bean == null) {
                return;
            }
            if (editingBean == null) {
                // A new group goes to the front, so it is the first card after refreshList.
                addProducts.add(0, bean);
            } else {
                // Relies on editingBean still being an element of addProducts, as found by indexOf
                // using equals.
                int index = addProducts.indexOf(editingBean);
                addProducts.set(index, bean);
            }

            refreshList();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is set before ButterKnife.bind, and binding happens before initView, because
        // initView writes to the bound views.
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 绑定注解
        ButterKnife.bind(this);

        // 初始化
        initView();
    }

    @OnClick({R.id.ib_back, R.id.tv_right_text, R.id.btn_create})
    public void onViewClicked(View view) {
        // One handler for the three ids that the binder wires to it.
        switch (view.getId()) {
            case R.id.ib_back:
                showExitDialog();
                break;
            case R.id.tv_right_text:
                save();
                break;
            case R.id.btn_create:
                // Clearing editingBean makes the editor's result be inserted as a new group rather
                // than replace an existing one.
                editingBean = null;
                Intent starter = ProductAddManagerActivity.newIntent(this, new AddProductBean(), false, false, false);
                startActivityForResult(starter, 10086);
                break;
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_manage_attribute;
    }
}
