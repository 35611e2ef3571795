/*
 * A screen listing delivery time windows (PeiTime) passed in through the "pei_times" extra.
 * Tapping a row outside edit mode opens EditorSendTimeActivity with "repair" and that row's
 * position. The bt_keep button opens it with "add". Both return the full updated list, which
 * onActivityResult swaps in. right_tv toggles edit mode, where the adapter offers delete. A delete
 * posts the remaining windows as one string and removes the row locally only after the server
 * accepts. Back and title_back both hand the current list back to the caller as RESULT_OK.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.adapter.SetSendTimeAdapter;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSendTimeActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Replaced by the intent extra in initData and later by lists returned from the editor; the
     * initial empty list only stands until then.
     */
    private List<PeiTime> peiTimes = new ArrayList<>();
    private SetSendTimeAdapter adapter;
    /**
     * One request code serves both the add and the repair launch, so onActivityResult handles them
     * in one branch.
     */
    private int requestCode = 300;
    private boolean editing = false;   //判断当前页面是在否编辑项目 true为编辑 false 为不是编辑;
    /**
     * Row chosen for deletion, remembered so the success callback removes that same row; -1 before
     * any delete.
     */
    private int deletePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_time);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        titleName.setText(R.string.配送时间设置);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.编辑);
        peiTimes = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        adapter = new SetSendTimeAdapter(this);

        adapter.setOnItemActionListener(new SetSendTimeAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(String action, int position) {
                if ("delete".equals(action)) {
                    // The position is saved first because updatePeiTimes' callback has no other
                    // way to know which row to drop.
                    deletePosition = position;
                    // Works on a copy so peiTimes keeps the row until the server confirms.
                    List<PeiTime> temp = new ArrayList<>();
                    temp.addAll(peiTimes);
                    temp.remove(position);

                    // Each window adds ",stime-ltime"; for windows A-B and C-D this gives
                    // ",A-B,C-D" and substring(1) drops the leading comma to "A-B,C-D". When no
                    // windows remain, s stays empty and the substring is skipped.
                    String s = "";
                    for (int i = 0; i < temp.size(); i++) {
                        PeiTime peiTime = temp.get(i);
                        s += "," + peiTime.stime + "-" + peiTime.ltime;
                    }
                    if (!TextUtils.isEmpty(s)) {
                        s = s.substring(1);
                    }
                    updatePeiTimes("biz/waimai/update/yytime", s);
                }
            }
        });

        adapter.setTimes(peiTimes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While editing, row taps do nothing, so rows can only be deleted, not opened.
                if (!editing) {
                    Intent intent = new Intent(SetSendTimeActivity.this, EditorSendTimeActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole list goes along with the position; the editor returns the full
                    // list rather than a single item.
                    bundle.putSerializable("pei_times", (Serializable) peiTimes);
                    intent.putExtras(bundle);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "repair");
                    startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    public void updatePeiTimes(String path, String s) {
        JSONObject params = new JSONObject();
        try {
            params.put("yy_peitime", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String p = params.toString();
        LoadingDialogUtils.showProgress(this);
        HttpRequestUtil.postBizRequest(path, p, new ResponseCallback() {
            @Override
            public void onFailure(int code, String content) {
                LoadingDialogUtils.dismissProgress();
                // Failures are shown as a toast with the server text, except when code is -220.
                if (code != -220) Toast.makeText(SetSendTimeActivity.this, content, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BizResponse response) {
                LoadingDialogUtils.dismissProgress();
                ToastUtils.showToastResId(SetSendTimeActivity.this, R.string.删除成功);
                // The local list changes only on success, at the position saved when delete was
                // tapped.
                peiTimes.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data replaces the list; a cancelled editor leaves peiTimes and the
        // adapter as they were.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
                    adapter.setTimes(peiTimes);
                    adapter.notifyDataSetChanged();

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK with the current list, changed or not, the same as the
        // title_back button.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pei_times", (Serializable) peiTimes);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.bt_keep:
                Intent intent1 = new Intent(this, EditorSendTimeActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("pei_times", (Serializable) peiTimes);
                intent1.putExtras(bundle1);
                intent1.putExtra("type", "add");
                startActivityForResult(intent1, requestCode);
                break;
            case R.id.right_tv:
                // Each tap flips the mode, and the adapter's delete mode and the button label
                // follow it.
                editing = !editing;
                if (editing) {
                    rightTv.setText(R.string.完成);
                    adapter.setDeleteMode(true);
                    adapter.notifyDataSetChanged();

                } else {
                    rightTv.setText(R.string.编辑);
                    adapter.setDeleteMode(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
