/*
 * Edits the shop guidance: a text intro, a remark and an ordered set of photos. On start it posts
 * to the info endpoint and fills the fields and photo grid from the returned guidance. Tapping the
 * grid opens an action sheet to capture or pick a photo, or to delete or preview one. A picked
 * image goes through uploadPhoto, whose result is appended to items, and the save button sends
 * intro, remark and photo ids, then reloads. items feeds both the adapter and imageUrls, and
 * refreshImageUrls rebuilds imageUrls after each change.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.adapter.AlbumAdapter;
import com.dorronor.waimaibiz.utils.PhotoPickerKt;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.widget.GridViewForScrollView;
import com.jusssh.waimai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopGuideSettingActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.gridPhotos)
    GridViewForScrollView gridPhotos;

    /**
     * Shows items in gridPhotos; after every change to items it is handed the list again and
     * notified.
     */
    private AlbumAdapter adapter;
    /**
     * Each Item carries photo, the id sent on save, and img, the URL shown and previewed.
     * loadGuidance replaces the list, uploadPhoto appends to it and the delete action removes from
     * it.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Mirrors the img values of items in the same order, so a preview page index matches a grid
     * position. It stays the ArrayList created here, which the preview cast relies on.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Clears and refills instead of reassigning, which keeps the same instance. Call it after any
     * change to items, or the preview shows stale URLs.
     */
    private void refreshImageUrls() {
        imageUrls.clear();
        for (int i = 0; i < items.size(); i++) {
            imageUrls.add(items.get(i).img);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_guide_setting);
        // Binding must come before initData, which uses the bound views.
        ButterKnife.bind(this);
        // The adapter is attached before loading so the response can update it.
        initData();
        loadGuidance();
    }

    private void initData() {
        titleName.setText(R.string.找店指引);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.保存);
        adapter = new AlbumAdapter(this);
        adapter.setUseImg(true);
        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the photo count is the cell after the last photo and opens
                // the capture sheet with position 0. Any other position opens the delete/preview
                // sheet for that photo. With 3 photos, tapping position 3 calls (1, 0) and tapping
                // position 1 calls (2, 1).
                showPhotoActionSheet(position == items.size() ? 1 : 2, position == items.size() ? 0 : position);
            }
        });
        gridPhotos.setAdapter(adapter);
    }

    public void loadGuidance() {
        LoadingDialogUtils.showProgress(ShopGuideSettingActivity.this);
        // The request body is an empty JSON object.
        JSONObject params = new JSONObject();
        HttpRequestUtil.postBizRequest("biz/shop/info/info", params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                etContent.setText(response.data.guidance.intro);
                etRemark.setText(response.data.guidance.desc);
                // The list from the response becomes items itself, so later deletes and uploads
                // change it directly.
                items = response.data.guidance.photos;
                refreshImageUrls();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            // A failed load only hides the progress dialog; the fields keep whatever they already
            // held.
            @Override
            public void onFailure(int errorCode, String errMsg) {
                LoadingDialogUtils.dismissProgress();
            }
        });
    }

    public void saveGuidance() {
        JSONObject params = new JSONObject();
        params.put("intro", etContent.getText().toString());
        params.put("desc", etRemark.getText().toString());
        List<Object> photoIds = new ArrayList<>();
        // Photo ids are sent in the same order as the grid.
        for (int i = 0; i < items.size(); i++) {
            photoIds.add(items.get(i).photo);
        }
        params.put("photos", photoIds);
        String jsonData = params.toString();
        LoadingDialogUtils.showProgress(ShopGuideSettingActivity.this);
        HttpRequestUtil.postBizRequest("biz/shop/shop/update_shop_guidance", jsonData, new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(ShopGuideSettingActivity.this, response.message);
                // Reloading after a save replaces the local fields and items with what the server
                // now returns.
                loadGuidance();
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(ShopGuideSettingActivity.this, errMsg);
            }
        });
    }

    /**
     * type 1 offers camera or album; any other type offers delete or preview for the photo at
     * position. In the listener, position2 is the index of the chosen sheet entry, in the order
     * the entries were added above.
     */
    public void showPhotoActionSheet(final int type, final int position) {
        List<TieBean> sheetItems = new ArrayList<>();
        if (type == 1) {
            sheetItems.add(new TieBean(getString(R.string.拍照)));
            sheetItems.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            sheetItems.add(new TieBean(getString(R.string.删除)));
            sheetItems.add(new TieBean(getString(R.string.预览)));
        }
        DialogUIUtils.showSheet(ShopGuideSettingActivity.this, sheetItems, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position2) {
                if (type == 1) {
                    switch (position2) {
                        case 0:
                            // Both capture paths use EviAlbumActivity's request codes, which
                            // onActivityResult matches before uploading the picture.
                            PhotoPickerKt.openCamera(ShopGuideSettingActivity.this, EviAlbumActivity.cameraRequestCode, 60);
                            break;
                        case 1:
                            PhotoPickerKt.selectPhoto(ShopGuideSettingActivity.this,
                                    EviAlbumActivity.albumRequestCode, 1, 60);
                            break;
                    }
                } else {
                    switch (position2) {
                        case 0:
                            // Only the local list changes; the server keeps the photo until
                            // saveGuidance sends the shorter id list.
                            items.remove(position);
                            refreshImageUrls();
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            Intent intent = new Intent(ShopGuideSettingActivity.this, LookImageActivity.class);
                            Bundle b = new Bundle();
                            // The cast holds because imageUrls is never reassigned from its
                            // initial ArrayList. page opens the preview at the tapped photo.
                            b.putStringArrayList("pics", (ArrayList<String>) imageUrls);
                            intent.putExtras(b);
                            intent.putExtra("page", position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            break;
                    }
                }
            }

            @Override
            public void onBottomBtnClick() {
            }
        }).show();
    }

    /**
     * Sends the file as multipart form data with a JSON part that gives the type and asks for a
     * URL back. On success the returned photo id and URL become a new Item at the end of items.
     */
    public void uploadPhoto(String photoPath) {
        RequestParams params = new RequestParams();
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("type", "shop_info");
        jsonParam.put("geturl", "1");
        params.addFormDataPart("file", new File(photoPath));
        LoadingDialogUtils.showProgress(ShopGuideSettingActivity.this);
        HttpRequestUtil.postWithParams("magic/upload_by_file", params, jsonParam.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(ShopGuideSettingActivity.this, getString(R.string.上传图片成功));
                Item item = new Item();
                item.photo = response.data.photo;
                item.img = response.data.url;
                // The new photo is only local until the user presses save.
                items.add(item);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                refreshImageUrls();
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(ShopGuideSettingActivity.this, errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from either request code is handled, and only the first returned path is
        // uploaded; a null or empty result does nothing.
        if (requestCode == EviAlbumActivity.cameraRequestCode && resultCode == Activity.RESULT_OK) {
            java.util.List<String> result = PhotoPickerKt.getPictureResults(data, resultCode);
            if (result == null || result.isEmpty()) {
                return;
            }
            uploadPhoto(result.get(0));
        } else if (requestCode == EviAlbumActivity.albumRequestCode && resultCode == Activity.RESULT_OK) {
            java.util.List<String> result = PhotoPickerKt.getPictureResults(data, resultCode);
            if (result == null || result.isEmpty()) {
                return;
            }
            uploadPhoto(result.get(0));
        }
    }

    @OnClick({R.id.title_back, R.id.right_tv})
    public void onClick(View view) {
        // title_back closes the screen without saving; right_tv saves.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_tv:
                saveGuidance();
                break;
        }
    }
}
