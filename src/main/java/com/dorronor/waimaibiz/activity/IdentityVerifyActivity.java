/*
 * Lets a shop owner submit a real name, ID number, ID photo and shop photo for verification, or
 * view them read-only once verified. onCreate binds the views and initData fills them from the
 * Verify extra. A tap on a photo frame goes through onClick to a bottom sheet from showPhotoSheet,
 * and the camera or album result comes back in onActivityResult, which stores the path in
 * myPhotoPaths or shopPhotoPaths and shows it. The save button checks that both fields and both
 * lists are filled, then submitVerify uploads everything and, on success, posts a refresh event
 * and closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Verify;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PhotoPickerKt;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份验证页面
 */

public class IdentityVerifyActivity extends BaseActivity {
    /**
     * Four distinct request codes let onActivityResult tell camera from album and the ID photo
     * from the shop photo.
     */
    public static int requestPickMyPhoto = 273;
    public static int requestTakeMyPhoto = 291;
    public static int requestPickShopPhoto = 274;
    public static int requestTakeShopPhoto = 292;

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    @BindView(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.fL_add_my_photo)
    FrameLayout fLAddMyPhoto;
    @BindView(R.id.fl_add_shop_photo)
    FrameLayout flAddShopPhoto;

    /**
     * 验证实体类
     */
    private Verify verifyInfo;
    /**
     * Each list holds at most one path, because every result handler clears it before adding; an
     * empty list means no photo chosen, which decides both the sheet offered and the save check.
     */
    List<String> myPhotoPaths = new ArrayList<>();
    List<String> shopPhotoPaths = new ArrayList<>();


    /**
     * Must run after ButterKnife.bind, since it writes to the bound views, and it reads a Verify
     * object from the "verify" intent extra.
     */
    private void initData() {
        titleName.setText(R.string.身份验证);
        Intent intent = getIntent();
        verifyInfo = (Verify) intent.getSerializableExtra("verify");
        // Only the status string "1" gives the read-only view; any other value, including null,
        // leaves the form editable.
        if ("1".equals(verifyInfo.verify)) {
            etName.setText(verifyInfo.id_name);
            etIdCardNum.setText(verifyInfo.id_number);
            // Concatenating with an empty string turns the photo field into a String for the image
            // loader.
            String id_photo = "" + verifyInfo.id_photo;
            CommonUtils.loadImageWithPlaceholder(this, ivMyPhoto, id_photo);
            String shop_photo = "" + verifyInfo.shop_photo;
            CommonUtils.loadImageWithPlaceholder(this, ivShopPhoto, shop_photo);
            btKeep.setText(R.string.认证通过);
            btKeep.setBackgroundResource(R.drawable.bg_gray);

            // Disabling the two frames stops the photo sheet from opening, and disabling the save
            // button stops a resubmission.
            etName.setEnabled(false);
            etIdCardNum.setEnabled(false);
            fLAddMyPhoto.setEnabled(false);
            flAddShopPhoto.setEnabled(false);
            btKeep.setEnabled(false);
        } else {
            btKeep.setVisibility(View.VISIBLE);
            etName.setEnabled(true);
            etIdCardNum.setEnabled(true);
            fLAddMyPhoto.setEnabled(true);
            flAddShopPhoto.setEnabled(true);
            btKeep.setEnabled(true);
        }
    }

    /**
     * One handler serves all four bound views and dispatches on the view id.
     */
    @OnClick({R.id.title_back, R.id.fL_add_my_photo, R.id.fl_add_shop_photo, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.fL_add_my_photo: // 证件照
                // With a photo already chosen the sheet offers preview and delete (type 2),
                // otherwise camera and album (type 1); the kind "logo" marks the ID photo.
                if (myPhotoPaths != null && myPhotoPaths.size() != 0) {
                    showPhotoSheet(2, "logo");
                } else {
                    showPhotoSheet(1, "logo");
                }
                break;
            case R.id.fl_add_shop_photo: // 店铺照片
                if (shopPhotoPaths != null && shopPhotoPaths.size() != 0) {
                    showPhotoSheet(2, "banner");
                } else {
                    showPhotoSheet(1, "banner");
                }
                break;
            case R.id.bt_keep:
                // Trimming means input made only of spaces counts as empty.
                String name = etName.getText().toString().trim();
                String id_card = etIdCardNum.getText().toString().trim();
                // Example: a name of "  " with both photos chosen still shows the incomplete-info
                // toast and sends nothing.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id_card) || myPhotoPaths.size() == 0 || shopPhotoPaths.size() == 0) {
                    ToastUtils.showToastText(this, getString(R.string.请将信息补充完整));
                    return;
                }
                submitVerify("bizshop/info/dianzhu", name, id_card);
                break;

        }
    }

    /**
     * 提交身份验证  对应接口 bizshop/info/dianzhu
     */
    public void submitVerify(String url, String name, String id_number) {

        // The text fields travel as a JSON string beside the multipart params, and the photos as
        // file parts.
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id_name", name);
            jsonObject.put("id_number", id_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bizJson = jsonObject.toString();

        // Only the first path is sent, and the lists never hold more than one.
        if (myPhotoPaths != null && myPhotoPaths.size() > 0) {  // 上传证件照
            String path = myPhotoPaths.get(0);
            File file = new File(path);
            params.addFormDataPart("id_photo", file);
        }

        if (shopPhotoPaths != null && shopPhotoPaths.size() > 0) { // 上传店铺照片
            String shopPath = shopPhotoPaths.get(0);
            File file1 = new File(shopPath);
            params.addFormDataPart("shop_photo", file1);
        }

        // The progress dialog is dismissed in both callbacks, so it is cleared whichever way the
        // request ends.
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postWithParams(url, params, bizJson, new ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure only hides the dialog; the screen stays open with the user's input
                // intact.
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse bizResponse) {
                LoadingDialogUtils.dismissProgress();
                // Posts a refresh tagged "shop_set" so subscribers can reload before this screen
                // finishes.
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtils.showToastText(IdentityVerifyActivity.this, getString(R.string.提交成功));
                finish();
            }
        });

    }

    /**
     * 展示图片选择器
     *
     * @param type 1为空添加，2为浏览
     */
    public void showPhotoSheet(final int type, final String photoKind) {
        // Each item list has two entries, so the listener's position is 0 or 1, and its meaning
        // depends on type.
        List<TieBean> items = new ArrayList<>();
        if (type == 1) {
            items.add(new TieBean(getString(R.string.拍照)));
            items.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            items.add(new TieBean(getString(R.string.预览)));
            items.add(new TieBean(getString(R.string.删除)));
        }

        DialogUIUtils.showSheet(this, items, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // The kind "logo" selects the ID photo's request codes and image view; any other
                // kind goes to the shop photo.
                if (type == 1) {
                    if (position == 0) { // 拍照
                        if ("logo".equals(photoKind)) {
                            PhotoPickerKt.openCamera(IdentityVerifyActivity.this, requestTakeMyPhoto, 60);
                        } else {
                            PhotoPickerKt.openCamera(IdentityVerifyActivity.this, requestTakeShopPhoto, 60);
                        }
                    } else if (position == 1) { // 相册选择
                        if ("logo".equals(photoKind)) {
                            PhotoPickerKt.selectPhoto(IdentityVerifyActivity.this, requestPickMyPhoto, 1, 60);
                        } else {
                            PhotoPickerKt.selectPhoto(IdentityVerifyActivity.this, requestPickShopPhoto, 1, 60);
                        }
                    }
                } else {
                    if (position == 0) { // 预览
                        if ("logo".equals(photoKind)) {

                        } else {

                        }
                    } else if (position == 1) { // 删除
                        // Deleting restores the add placeholder and empties the list, so the next
                        // tap offers camera and album again and the save check fails until a new
                        // photo is chosen.
                        if ("logo".equals(photoKind)) {
                            CommonUtils.loadImageCenterCrop(IdentityVerifyActivity.this, ivMyPhoto, R.mipmap.ic_shop_add);
                            myPhotoPaths.clear();
                        } else {
                            CommonUtils.loadImageCenterCrop(IdentityVerifyActivity.this, ivShopPhoto, R.mipmap.ic_shop_add);
                            shopPhotoPaths.clear();
                        }

                    }
                }
            }

            @Override
            public void onBottomBtnClick() {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose code is not RESULT_OK fall through every branch and leave both lists
        // unchanged.
        if (requestCode == requestTakeMyPhoto && resultCode == RESULT_OK) {
            // Clearing before the add keeps the list at exactly one entry.
            myPhotoPaths.clear();
            List<String> pwgList = PhotoPickerKt.getPictureResults(data, resultCode);
            if (pwgList == null || pwgList.isEmpty()) {
                return;
            }
            String path1 = pwgList.get(0);
            myPhotoPaths.add(path1);
            // Glide loads the local file straight into the preview image.
            Glide.with(this)
                    .load(new File(path1))
                    .into(ivMyPhoto);
        } else if (requestCode == requestPickMyPhoto && resultCode == RESULT_OK) {
            myPhotoPaths.clear();
            List<String> pwgList2 = PhotoPickerKt.getPictureResults(data, resultCode);
            if (pwgList2 == null || pwgList2.isEmpty()) {
                return;
            }
            String path2 = pwgList2.get(0);
            myPhotoPaths.add(path2);
            // After one clear and one add the size is 1, so this preview load always runs.
            if (myPhotoPaths.size() == 1) {
                Glide.with(this)
                        .load(new File(path2))
                        .into(ivMyPhoto);
            }
        }

        // This is a separate if rather than an else if, but the four request codes differ, so at
        // most one branch runs and an early return above skips none of the shop branches.
        if (requestCode == requestTakeShopPhoto && resultCode == RESULT_OK) {
            shopPhotoPaths.clear();
            List<String> pwgList2 = PhotoPickerKt.getPictureResults(data, resultCode);
            if (pwgList2 == null || pwgList2.isEmpty()) {
                return;
            }
            String photoPath1 = pwgList2.get(0);
            shopPhotoPaths.add(photoPath1);
            Glide.with(this)
                    .load(new File(photoPath1))
                    .into(ivShopPhoto);
        } else if (requestCode == requestPickShopPhoto && resultCode == RESULT_OK) {
            shopPhotoPaths.clear();
            List<String> photoPwg = PhotoPickerKt.getPictureResults(data, resultCode);
            if (photoPwg == null || photoPwg.isEmpty()) {
                return;
            }
            String photoPath = photoPwg.get(0);
            shopPhotoPaths.add(photoPath);
            if (shopPhotoPaths.size() == 1) {
                Glide.with(this)
                        .load(new File(shopPhotoPaths.get(0)))
                        .into(ivShopPhoto);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views, and binding must
        // happen before initData writes to them.
        setContentView(R.layout.activity_identity_verify);
        ButterKnife.bind(this);
        initData();
    }
}
