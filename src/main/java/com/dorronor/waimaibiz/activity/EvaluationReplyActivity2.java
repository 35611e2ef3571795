/*
 * Shows one customer review, fetched by the comment_id intent extra, and lets the merchant post a
 * reply to it. onCreate binds the views, sets the title, the picture grid, the character counter
 * and the confirm handler, then calls loadComment. loadComment posts the id to the detail endpoint
 * and passes the returned Data to showComment. showComment fills the reviewer, rating, text, time
 * and photos, and locks the reply box when the screen was opened for viewing or the review already
 * has a reply. reply posts the id plus the trimmed text, and on success posts RefreshEvent
 * "eva_ok", which EvalueManagerActivity answers by reloading its list.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;

import me.xdj.view.SimpleMultiStateView;

public class EvaluationReplyActivity2 extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rb_star)
    AppCompatRatingBar rbStar;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.nsv_list)
    NestedScrollView nsvList;
    @BindView(R.id.msv_multiple)
    SimpleMultiStateView msvMultiple;
    @BindView(R.id.content_container)
    ConstraintLayout contentContainer;
    @BindView(R.id.tag1)
    TextView tag1;

    private CompositeDisposable disposables;
    private String commentId;
    /**
     * Backing list of the picture grid's adapter; it is final so the adapter and showComment
     * always share the same list, which showComment refills in place before notifying.
     */
    private final List<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_reply2);
        ButterKnife.bind(this);
        // Read once here; params() reuses this value for both the detail request and the reply
        // request.
        commentId = getIntent().getStringExtra("comment_id");
        // viewComment opens the review read-only; without it the reply box is offered.
        boolean viewComment = getIntent().getBooleanExtra("viewComment", false);
        tvTitle.setText(viewComment ? R.string.scr_see_comment : R.string.scr_reply_comment);
        ibBack.setOnClickListener(v -> finish());
        // Photos are laid out four to a row.
        rvPicture.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter reads photos directly, so it reports zero items until showComment fills the
        // list.
        rvPicture.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each cell is a 70dp square converted to pixels for the screen density;
                // CENTER_CROP fills the square without distorting the image.
                int size = CommonUtils.dpToPx(parent.getContext(), 70);
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed
                // just to wrap the ImageView.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CommonUtils.loadImageWithPlaceholder(EvaluationReplyActivity2.this, (ImageView) holder.itemView, photos.get(position));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length including spaces, while reply() trims the text, so the
                // counter can exceed what is sent: "  ok " shows 5 but sends "ok".
                tvTextCount.setText(String.valueOf(s.length()));
            }
        });
        btConfirm.setOnClickListener(v -> reply());
        loadComment();
    }

    /**
     * Builds a new object on every call, so reply() can add "reply" to its copy without changing
     * the body loadComment sends.
     */
    private JSONObject params() {
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void loadComment() {
        // The multi-state view is set to one state code before the request and to a different code
        // in each callback, so success and failure leave the screen in distinct states.
        msvMultiple.setViewState(10002);
        HttpRequestUtil.postBizRequest(Api.API_COMMENT_DETAIL, params().toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                msvMultiple.setViewState(10001);
                // Views are filled only after the state switch above, and only on success.
                showComment(response.data);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                msvMultiple.setViewState(10004);
                ToastUtils.showToastText(EvaluationReplyActivity2.this, errorMsg);
            }
        });
    }

    private void showComment(Data data) {
        if (data.member != null) {
            // The concatenation turns face into a String whatever its declared type.
            CommonUtils.loadImageWithPlaceholder(this, ivHead, "" + data.member.face);
            tvName.setText(data.member.nickname);
        }
        // score arrives as text and must parse as a number: "4.5" shows four and a half stars,
        // while a non-numeric value throws NumberFormatException.
        rbStar.setRating(Float.parseFloat(data.score));
        tvEvaluation.setText(data.content);
        // dateline is formatted to minute precision with the given pattern.
        tvTime.setText(CommonUtils.formatTimestampString(data.dateline, "yyyy-MM-dd HH:mm"));
        // Cleared before adding, so loading again never duplicates pictures; a null photo_list
        // leaves the grid empty.
        photos.clear();
        if (data.photo_list != null) {
            photos.addAll(data.photo_list);
        }
        // getAdapter() is non-null because onCreate sets the adapter before loadComment runs.
        rvPicture.getAdapter().notifyDataSetChanged();
        // A review that already has a reply, or one opened for viewing, shows the reply read-only.
        boolean readOnly = getIntent().getBooleanExtra("viewComment", false) || !TextUtils.isEmpty(data.reply);
        // An existing reply is put into the box so it can be read even though the box is then
        // disabled.
        if (!TextUtils.isEmpty(data.reply)) {
            etReply.setText(data.reply);
        }
        etReply.setEnabled(!readOnly);
        btConfirm.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    }

    private void reply() {
        // Trimmed so a reply of only spaces counts as empty: it is rejected with a toast and no
        // request is sent.
        String reply = etReply.getText().toString().trim();
        if (TextUtils.isEmpty(reply)) {
            ToastUtils.showToastText(this, getString(R.string.scr_input_reply));
            return;
        }
        JSONObject object = params();
        try {
            object.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(Api.API_COMMENT_REPLY, object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtils.showToastText(EvaluationReplyActivity2.this, response.message);
                // "eva_ok" is the exact message EvalueManagerActivity.onEventMainThread checks;
                // the event is posted before finish so the list screen reloads.
                EventBus.getDefault().post(new RefreshEvent("eva_ok"));
                finish();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // On failure the screen stays open with the typed text intact, so the merchant can
                // tap confirm again.
                ToastUtils.showToastText(EvaluationReplyActivity2.this, errorMsg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
