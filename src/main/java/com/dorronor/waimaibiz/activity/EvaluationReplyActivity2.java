package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jusssh.waimai.R;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_reply2);
        // Must run after setContentView. Before that the layout is not inflated and no bound view
        // can be found.
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips dispose when no CompositeDisposable was assigned or it has already been
        // disposed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
