/*
 * Shows one of two shop photo albums as a grid, chosen by the "type" intent extra, and lets the
 * user add, preview and delete photos through the server. onCreate binds the views and calls
 * initData, which starts loadAlbumItems. Every successful upload or delete reloads, and each
 * reload rebuilds items and photoUrls in the same order, so grid positions, preview pages and
 * photo ids line up. Tapping the cell past the last photo opens a capture sheet; its camera or
 * gallery result comes back through onActivityResult into uploadPhoto. The title button enters
 * edit mode, where select-all and delete act on the grid's checked positions.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.adapter.AlbumAdapter;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.PhotoPickerKt;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EviAlbumActivity extends BaseActivity {
    /**
     * Request codes that tie a camera or gallery result in onActivityResult back to the sheet
     * entry that launched it.
     */
    static int albumRequestCode = 0x111;
    static int cameraRequestCode = 0x123;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_second_right)
    TextView tvSecondRight;
    /**
     * Current album photos in grid order; each successful load replaces the whole list, so grid
     * positions index straight into it.
     */
    private List<Item> items = new ArrayList<>();
    private AlbumAdapter adapter;
    /**
     * Holds at most one local file path, set in onActivityResult and read by uploadPhoto, which
     * sends only the first entry.
     */
    List<String> selectedPhotos = new ArrayList<>();
    /**
     * Select-all state; it is flipped by tv_second_right and reset only after a successful delete.
     */
    boolean allSelected = false;
    public String albumType;
    /**
     * True from the tap on the title edit button until a delete succeeds; while it is true,
     * tapping a photo opens no preview sheet.
     */
    private boolean editMode = false;
    /**
     * Photo URLs in the same order as items, passed to the preview screen so the tapped position
     * is also the page to open.
     */
    private List<String> photoUrls = new ArrayList<>();

    private void initData() {
        // albumType is sent with every load, upload and delete; for any value other than "1" or
        // "2" the title text is left unchanged.
        albumType = getIntent().getStringExtra("type");
        if ("1".equals(albumType)) {//环境相册
            titleName.setText(R.string.环境相册);
        } else if ("2".equals(albumType)) {
            titleName.setText(R.string.商品相册);
        }
        adapter = new AlbumAdapter(this);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.编辑);
        titleRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to items.size() is the cell past the last photo, used to add
                // one; a smaller position is an existing photo, which opens a preview sheet only
                // outside edit mode.
                if (position == items.size()) {
                    showPhotoActionSheet(1, "logo", 0);
                } else {
                    if (!editMode) {
                        showPhotoActionSheet(2, "logo", position);
                    }
                }
            }
        });

        loadAlbumItems("biz/shop/album/items", albumType);
    }

    /**
     * Posts the first selected photo as a multipart form, with the album type as JSON in the
     * "data" part, and reloads the album on success.
     */
    public void uploadPhoto(String url, String type) {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        params.addFormDataPart("data", json);

        // With no selected file the request is not sent: the user is asked to pick again and no
        // progress dialog is shown.
        if (selectedPhotos.size() == 0) {
            ToastUtils.showToastText(this, getString(R.string.请重新选择照片));
            return;
        }
        String filePath = selectedPhotos.get(0);
        params.addFormDataPart("photo", new File(filePath));

        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postWithParams(url, params, json, new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                // On failure only the dialog is dismissed; the album stays as it was and
                // selectedPhotos is not cleared.
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastText(EviAlbumActivity.this, getString(R.string.上传图片成功));
                loadAlbumItems("biz/shop/album/items", albumType);
            }
        });
    }

    /**
     * photoId is the comma-joined id list built in onClick. On success edit mode ends, the
     * select-all state is reset and the album reloads; on failure the screen stays in edit mode
     * with its checks.
     */
    public void deletePhotos(String url, String photoId) {
        JSONObject object = new JSONObject();
        try {
            object.put("photo_id", photoId);
            object.put("type", albumType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, json, new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                titleRight.setVisibility(View.VISIBLE);
                tvSecondRight.setVisibility(View.GONE);
                editMode = false;
                allSelected = false;
                adapter.setSelectable(allSelected);
                adapter.notifyDataSetChanged();
                loadAlbumItems("biz/shop/album/items", albumType);
            }
        });
    }

    public void loadAlbumItems(String url, final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(url, json, new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                LoadingDialogUtils.dismissProgress();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                Data data = response.data;
                // items is replaced, not merged, and the adapter is set on the grid again so the
                // grid redraws from the new list.
                items = data.items;
                adapter.setItems(items);
                gridView.setAdapter(adapter);

                // photoUrls is cleared first so it mirrors items one to one; three items give
                // three URLs at positions 0 to 2.
                photoUrls.clear();
                for (int i = 0; i < items.size(); i++) {
                    photoUrls.add(items.get(i).photo);
                }
            }
        });
    }

    /**
     * Mode 1 offers camera and gallery, and any other mode offers only preview. The listener gets
     * the index within that list, so index 0 means camera in mode 1 but preview otherwise.
     */
    public void showPhotoActionSheet(final int mode, final String tag, final int position) {
        final List<TieBean> items = new ArrayList<>();
        if (mode == 1) {
            items.add(new TieBean(getString(R.string.拍照)));
            items.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            items.add(new TieBean(getString(R.string.预览)));
        }
        DialogUIUtils.showSheet(this, items, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int index) {
                if (mode == 1) {
                    if (index == 0) {
                        //拍照
                        if ("logo".equals(tag)) {
                            // The camera and gallery pickers report back through onActivityResult
                            // under these request codes; both callers pass the tag "logo", so
                            // these tag checks pass.
                            PhotoPickerKt.openCamera(EviAlbumActivity.this, cameraRequestCode, 60);
                        }
                    } else if (index == 1) {
                        if ("logo".equals(tag)) {
                            PhotoPickerKt.selectPhoto(EviAlbumActivity.this, albumRequestCode, 1, 60);
                        }
                    }
                } else {
                    if (index == 0 && "logo".equals(tag)) {
                        //预览
                        Intent intentImg = new Intent(EviAlbumActivity.this, LookImageActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast holds because photoUrls is created as an ArrayList and is
                        // afterwards only cleared and refilled.
                        bundle.putStringArrayList("pics", (ArrayList<String>) photoUrls);
                        intentImg.putExtras(bundle);
                        intentImg.putExtra("page", position);
                        startActivity(intentImg);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // Cleared before the result is read so a new pick never uploads a stale path; if the
            // result list is null or empty, the method returns with selectedPhotos empty.
            selectedPhotos.clear();
            List<String> list = PhotoPickerKt.getPictureResults(data, resultCode);
            if (list == null || list.isEmpty()) {
                return;
            }
            String imgeFilePath = list.get(0);
            selectedPhotos.add(imgeFilePath);

            uploadPhoto("biz/shop/album/upload", albumType);
        } else if (requestCode == albumRequestCode && resultCode == RESULT_OK) {
            selectedPhotos.clear();
            List<String> list = PhotoPickerKt.getPictureResults(data, resultCode);
            if (list == null || list.isEmpty()) {
                return;
            }
            String imgeFilePath = list.get(0);
            selectedPhotos.add(imgeFilePath);
            if (selectedPhotos.size() == 1) {
                uploadPhoto("biz/shop/album/upload", albumType);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.tv_second_right, R.id.tv_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right://编辑
                // Entering edit mode unchecks every photo position, turns on the adapter's
                // selection mode and swaps the edit button for the select-all button.
                editMode = true;
                for (int i = 0; i < items.size(); i++) {
                    gridView.setItemChecked(i, false);
                }
                adapter.setSelectable(true);
                adapter.notifyDataSetChanged();
                tvSecondRight.setVisibility(View.VISIBLE);
                tvSecondRight.setText(R.string.全选);
                titleRight.setVisibility(View.GONE);
                break;
            case R.id.tv_second_right://全选

                // Each press flips the state and checks or unchecks positions 0 to items.size() -
                // 1, so the add cell is never touched.
                allSelected = !allSelected;
                if (allSelected) {
                    tvSecondRight.setText(R.string.取消全选);
                    for (int i = 0; i < items.size(); i++) {
                        gridView.setItemChecked(i, true);
                    }
                } else {
                    tvSecondRight.setText(R.string.全选);
                    for (int i = 0; i < items.size(); i++) {
                        gridView.setItemChecked(i, false);
                    }
                }
                break;

            case R.id.tv_bottom://删除
                SparseBooleanArray sparseBooleanArray = gridView.getCheckedItemPositions();
                String photoId = "";
                for (int i = 0; i < sparseBooleanArray.size(); i++) {
                    // the array is keyed by grid position, not by its own index
                    int checkedPosition = sparseBooleanArray.keyAt(i);
                    // Only true entries count, so a position that was checked and then unchecked
                    // adds nothing; the position equal to items.size() is skipped because it has
                    // no item.
                    if (sparseBooleanArray.valueAt(i) == true && checkedPosition != items.size()) {
                        // Ids are prepended, each followed by a comma: checked positions 0 and 2
                        // with ids 7 and 9 give "7," and then "9,7,".
                        photoId = items.get(checkedPosition).photo_id + "," + photoId;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", photoId);
                if (TextUtils.isEmpty(photoId)) {
                    ToastUtils.showToastText(this, getString(R.string.没有选中需要删除的照片));
                    return;
                }
                // Drops the trailing comma, so "9,7," becomes "9,7"; the empty case has already
                // returned, so there is at least one character to remove.
                photoId = photoId.substring(0, photoId.length() - 1);
                deletePhotos("biz/shop/album/delete", photoId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evi_album);
        // Views must be bound before initData, which uses titleName, titleRight and gridView right
        // away.
        ButterKnife.bind(this);
        initData();
    }
}
