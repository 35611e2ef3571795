/*
 * Edits a list of product attributes, where each attribute is a name plus a set of tag values
 * shown as one inflated row in llContainer. The launching intent selects one of two modes. In
 * single mode the rows come from an "attributes" extra, and saving hands the collected list back
 * as the activity result. In batch mode the rows are fetched from the server for the given product
 * ids, saving posts them back, and the screen finishes on success. The rows themselves hold the
 * edited state: each save reads them back, and each row keeps its tag adapter as its
 * TagFlowLayout's view tag.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.adapter.EditableTagAdapter;
import com.dorronor.waimaibiz.api.ApiErrorSubscriber;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.dorronor.waimaibiz.model.AttributeInfoBean;
import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.common.util.LoadingTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 编辑产品属性
 */

public class ManageAttributeActivity extends AppCompatActivity {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.tvAddByDefault)
    Button tvAddByDefault;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Built once per activity instance from the shared Retrofit client. Both network calls use it.
     */
    private WaiMaiApiService apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService.class);


    /**
     * Rows to show first. In single mode it comes from the intent, and in batch mode it is set by
     * the fetch response.
     */
    private ArrayList<AttributeInfoBean> specifications;
    /**
     * Selects the save path in onSave: true posts to the server, false returns the rows as the
     * activity result.
     */
    private boolean setBatch = false;
    /**
     * Only assigned in batch mode. It is sent with both the fetch request and the save request.
     */
    private ArrayList<String> productIds;


    /**
     * Adds one row to the end of llContainer. With null data the row is blank; with data holding
     * key "Size" and values [S, M], the row shows that name and two tags. The values are copied
     * into a new list before they reach the adapter.
     */
    private void addAttributeView(AttributeInfoBean data) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_attribute_layout, llContainer, false);
        EditText editText = (EditText) view.findViewById(R.id.et_attribute_name);
        // The listener receives the delete view, and removeAttributeView removes that view's
        // parent. This only works while tv_delete sits directly under the row's root view.
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> removeAttributeView(v));

        List<String> mVals = new ArrayList<>();

        if (data != null) {
            mVals.addAll(data.getVal());
            editText.setText(data.getKey());
        }

        EditableTagAdapter tagAdapter = new EditableTagAdapter(mVals, this);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tfl_attribute);
        // At most one tag can be selected at a time. The selection only marks the tag whose delete
        // popup is open.
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setAdapter(tagAdapter);

        // The adapter is stored here so readAttributeView can fetch it with getTag. validateInputs
        // reaches the same adapter through getAdapter instead.
        tagFlowLayout.setTag(tagAdapter);

        // Tapping the row's background clears the tag editor's input focus.
        view.setOnClickListener(v -> {
            tagAdapter.clearInputFocus();
        });

        tagFlowLayout.setOnTagClickListener(
                (v, position, parent) -> onTagClick(tagAdapter, v, position, parent)
        );

        llContainer.addView(view);
    }

    /**
     * Keeps row order, but a row is dropped if it has no name or no tags. An empty container gives
     * an empty list.
     */
    private ArrayList<AttributeInfoBean> collectAttributes() {
        ArrayList<AttributeInfoBean> deliveryList = new ArrayList<>();
        for (int i = 0, count = llContainer.getChildCount(); i < count; i++) {
            View attrView = llContainer.getChildAt(i);
            AttributeInfoBean item = readAttributeView(attrView);
            if (item != null) {
                deliveryList.add(item);
            }
        }
        return deliveryList;
    }

    /**
     * productIds is copied into an ArrayList so it can be put in the intent as a Serializable
     * extra. A null list throws inside the ArrayList constructor.
     */
    public static Intent createBatchIntent(@NonNull Context context, List<String> productIds) {
        Intent intent = new Intent(context, ManageAttributeActivity.class);
        intent.putExtra("product_ids", new ArrayList<>(productIds));
        intent.putExtra("isSetBatch", true);
        return intent;
    }

    /**
     * attributes may be null, and initView then shows a single blank row.
     */
    public static Intent createAttributesIntent(@NonNull Context context, ArrayList<AttributeInfoBean> attributes) {
        Intent intent = new Intent(context, ManageAttributeActivity.class);
        intent.putExtra("attributes", attributes);
        intent.putExtra("isSetBatch", false);
        return intent;
    }

    /**
     * Checks rows top to bottom and stops at the first bad one with a toast. A row needs a
     * non-empty name and at least two tags: tags [S] has size 1 and fails, while [S, M] passes. If
     * there are no rows at all the check passes, so an empty list gets saved.
     */
    private boolean validateInputs() {
        for (int i = 0, count = llContainer.getChildCount(); i < count; i++) {
            View attrView = llContainer.getChildAt(i);
            EditText etName = (EditText) attrView.findViewById(R.id.et_attribute_name);
            TagFlowLayout valFlowLayout = (TagFlowLayout) attrView.findViewById(R.id.tfl_attribute);
            EditableTagAdapter editableTagAdapter = (EditableTagAdapter) valFlowLayout.getAdapter();
            // The input focus is cleared before the tags are read, here and again in
            // onActivityResult.
            editableTagAdapter.clearInputFocus();
            if (TextUtils.isEmpty(etName.getText().toString())) {
                Toast.makeText(this, R.string.请填写完整再保存, Toast.LENGTH_SHORT).show();
                return false;
            }

            List tags = editableTagAdapter.getTags();
            if (tags.size() <= 1) {
                Toast.makeText(this, R.string.属性选项里至少有两种不同属性, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    private void onSave() {
        if (!validateInputs()) {
            return;
        }
        if (setBatch) {
            saveSpecifications();
        } else {
            ArrayList<AttributeInfoBean> attrs = collectAttributes();
            Intent data = new Intent();
            data.putExtra("attributes", attrs);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Returns null unless the row has a name and at least one tag. The tag list is copied so the
     * bean does not share the adapter's list.
     */
    private AttributeInfoBean readAttributeView(View attrView) {
        EditText etName = (EditText) attrView.findViewById(R.id.et_attribute_name);
        TagFlowLayout valFlowLayout = (TagFlowLayout) attrView.findViewById(R.id.tfl_attribute);
        String name = etName.getText().toString();
        List values = ((EditableTagAdapter) valFlowLayout.getTag()).getTags();
        if (!TextUtils.isEmpty(name) && values.size() != 0) {
            AttributeInfoBean attributeInfoBean = new AttributeInfoBean();
            attributeInfoBean.setKey(name);
            attributeInfoBean.setVal(new ArrayList<>(values));
            return attributeInfoBean;
        }

        return null;
    }

    /**
     * Sends {"product_ids": [...]} and builds the rows from the response. On error only a toast is
     * shown, so the container stays empty until the user adds a row.
     */
    private void fetchSpecifications() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_ids", productIds);
        System.out.println("getBatchAttr  " + jsonObject.toJSONString());
        apiService.requestGoodsInfo(jsonObject.toJSONString(), "biz/product/product/batch_get_specification")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<>(false))
                .subscribe(new ApiErrorSubscriber<GoodsInfoBean>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ManageAttributeActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(GoodsInfoBean result) {
                        // A null or empty specification list from the server still produces one
                        // blank row through addAttributeViews.
                        specifications = result.getSpecification();
                        addAttributeViews();
                    }
                });
    }

    /**
     * attrView is the tapped delete view, not the row itself.
     */
    private void removeAttributeView(View attrView) {
        View view = (View) attrView.getParent();
        llContainer.removeView(view);

    }

    /**
     * Tapping a tag opens a small delete popup over it; deletion only happens when the popup is
     * tapped.
     */
    private boolean onTagClick(EditableTagAdapter adapter, View view, int position, FlowLayout parent) {
        showDeletePopup(adapter, view, position);
        return true;
    }

    /**
     * The chosen default attribute comes back through onActivityResult.
     */
    private void onAddDefaultClick(View v) {
        Intent intent = ProductDefaultConfigActivity.createIntent(this, 19);
        startActivityForResult(intent, 324);
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        finish();
    }


    /**
     * The buttons are tinted from the show listener because the dialog has not built its buttons
     * until it is shown.
     */
    private void tintDialogButtons(AlertDialog alertDialog, DialogInterface dialog) {
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));
    }

    /**
     * When there is nothing to show, one blank row is added so there is always a row to fill in.
     */
    private void addAttributeViews() {
        if ((specifications == null) || (specifications.isEmpty())) {
            addAttributeView(null);
        } else {
            for (AttributeInfoBean deliveryInfo : specifications) {
                addAttributeView(deliveryInfo);
            }
        }
    }

    /**
     * This local list shadows the field. The request body carries product_ids and specification,
     * and on success the screen finishes without setting a result.
     */
    private void saveSpecifications() {
        ArrayList<AttributeInfoBean> specifications = collectAttributes();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_ids", productIds);
        jsonObject.put("specification", specifications);
        apiService.requestGoodsInfo(jsonObject.toJSONString(), "biz/product/product/batch_set_specification")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<>(this, true))
                .map(new ApiResultFunction<>(true))
                .subscribe(new ApiErrorSubscriber<GoodsInfoBean>(true) {
                    @Override
                    public void handleError(Throwable e) {
                        ToastUtils.showToastText(ManageAttributeActivity.this, e.getMessage());
                    }

                    @Override
                    public void handleResult(GoodsInfoBean result) {
                        finish();
                    }
                });
    }

    /**
     * Exiting discards every edit; cancel only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.退出后将不保留任何编辑内容);
        builder.setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.退出编辑, (dialog, which) -> onExitConfirmed(dialog, which));

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> tintDialogButtons(alertDialog, dialog));
        alertDialog.show();
    }


    /**
     * Shows a 53 by 34 dp popup that deletes the tag at position when tapped. At a density of 2 it
     * is 106 by 68 px.
     */
    private void showDeletePopup(EditableTagAdapter adapter, View dragView, int position) {
        View deleteView = LayoutInflater.from(this).inflate(R.layout.popup_delete_layout, null);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
        PopupWindow deletePopup = new PopupWindow(deleteView, width, height);
        deletePopup.setFocusable(true);
        deletePopup.setOutsideTouchable(true);
        deleteView.setOnClickListener(v -> {
            adapter.removeTag(position);
            adapter.notifyDataChanged();
            deletePopup.dismiss();
        });


        // show the popup just above the tapped tag
        int x, y;
        int[] location = new int[2];
        dragView.getLocationOnScreen(location);
        x = location[0];
        // With height 68 and a tag top at screen y 500, the popup's top goes to 432, so the popup
        // ends where the tag starts.
        y = location[1] - height;


        deletePopup.showAtLocation(dragView, Gravity.NO_GRAVITY, x, y);
        // However the popup closes, the selection is cleared, so the tapped tag does not stay
        // marked.
        deletePopup.setOnDismissListener(() -> {
            adapter.setSelectedList(new HashSet<>());
            adapter.notifyDataChanged();
        });
    }

    /**
     * Runs after binding. The isSetBatch extra picks which source fills the rows, and it defaults
     * to single mode when the extra is absent.
     */
    protected void initView() {
        Intent intent = getIntent();
        setBatch = intent.getBooleanExtra("isSetBatch", false);
        if (!setBatch) {
            specifications = (ArrayList<AttributeInfoBean>) intent.getSerializableExtra("attributes");
            addAttributeViews();
        } else {
            productIds = (ArrayList<String>) intent.getSerializableExtra("product_ids");
            fetchSpecifications();
        }
        tvAddByDefault.setOnClickListener(v -> {
            onAddDefaultClick(v);
        });

        tvTitle.setText(R.string.属性管理);
        tvRightText.setText(R.string.保存);
    }

    /**
     * Builds a row from the "title" and "data" extras. If the only existing row is still blank (no
     * name and no tags), it is removed first, so picking a default on a fresh screen replaces the
     * empty row instead of stacking under it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            AttributeInfoBean attributeInfoBean = new AttributeInfoBean();
            attributeInfoBean.setKey(data.getStringExtra("title"));
            attributeInfoBean.setVal(data.getStringArrayListExtra("data"));
            if (llContainer.getChildCount() == 1) {
                View attrView = llContainer.getChildAt(0);
                EditText etName = (EditText) attrView.findViewById(R.id.et_attribute_name);
                TagFlowLayout valFlowLayout = (TagFlowLayout) attrView.findViewById(R.id.tfl_attribute);
                EditableTagAdapter editableTagAdapter = (EditableTagAdapter) valFlowLayout.getAdapter();
                editableTagAdapter.clearInputFocus();
                if (TextUtils.isEmpty(etName.getText().toString()) && editableTagAdapter.getTags().isEmpty()) {
                    llContainer.removeAllViews();
                }
            }
            addAttributeView(attributeInfoBean);
        }
    }

    /**
     * The back key asks for confirmation instead of leaving at once, just like the back button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The window feature is requested before setContentView, which Android requires. Binding also
     * has to happen before initView, which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Protected so a subclass can supply another layout, as long as it contains the same ids.
     */
    protected int getLayoutId() {
        return R.layout.activity_manage_attribute;
    }


    /**
     * All three bound clickable views arrive here. Any other id is ignored.
     */
    @OnClick({R.id.ib_back, R.id.tv_right_text, R.id.btn_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                showExitDialog();
                break;
            case R.id.tv_right_text:
                onSave();
                break;
            case R.id.btn_create:
                addAttributeView(null);
                break;
        }
    }

}
