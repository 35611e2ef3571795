package com.dorronor.waimaibiz.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.mode.BaseResponse;
import com.dorronor.waimaibiz.adapter.FragmentListPagerAdapter;
import com.dorronor.waimaibiz.adapter.MessageAdapter2;
import com.dorronor.waimaibiz.fragment.CustomerBaseFragment;
import com.dorronor.waimaibiz.fragment.MessageComplainFragment;
import com.dorronor.waimaibiz.fragment.MessageEvaluationFragment;
import com.dorronor.waimaibiz.fragment.MessageOrderFragment;
import com.dorronor.waimaibiz.fragment.MessageSystemFragment;
import com.dorronor.waimaibiz.model.MessageBean;
import com.dorronor.waimaibiz.model.MessageListBean;
import com.dorronor.waimaibiz.utils.ApiCallback;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.HttpUtils;
import com.dorronor.waimaibiz.widget.NoSlideViewPager;
import com.jusssh.waimai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.callback.ItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManagerActivity extends BaseActivity {

    private FragmentListPagerAdapter pagerAdapter;
    @BindView(R.id.back_iv)
    ImageView titleBack;
    @BindView(R.id.title_tv)
    TextView titleName;
    @BindView(R.id.tv_chat_title)
    TextView mTvChatTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.orderInfo_msg)
    TextView orderInfoMsg;
    @BindView(R.id.orderInfo)
    LinearLayout orderInfo;
    @BindView(R.id.evaluateInfo_msg)
    TextView evaluateInfoMsg;
    @BindView(R.id.evaluateInfo)
    LinearLayout evaluateInfo;
    @BindView(R.id.complaintInfo_msg)
    TextView complaintInfoMsg;
    @BindView(R.id.complaintInfo)
    LinearLayout complaintInfo;
    @BindView(R.id.ll_qun)
    LinearLayout llQun;
    @BindView(R.id.ll_def)
    LinearLayout llDef;
    @BindView(R.id.systemInfo_msg)
    TextView systemInfoMsg;
    @BindView(R.id.systemInfo)
    LinearLayout systemInfo;
    @BindView(R.id.info_viewpager)
    NoSlideViewPager viewPager;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rvChatMessage)
    RecyclerView rvChatMessage;

    private List<Fragment> fragments = new ArrayList<>();
    private int currentPage = 0;
    private MessageAdapter2 messageAdapter;
    private int page = 1;

    /**
     * 切换对应页面的显示和消息列表
     * @param tag 1为普通消息，2为聊天消息
     */
    private void switchTab(int tag) {
        Drawable drawable = getDrawable(R.drawable.msgtitle_bottom_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if(tag == 1){
            titleName.setCompoundDrawables(null, null, null,drawable);
            mTvChatTitle.setCompoundDrawables(null, null, null, null);

            titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            mTvChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

            titleName.setTextColor(ContextCompat.getColor(MessageManagerActivity.this, R.color.white));
            mTvChatTitle.setTextColor(ContextCompat.getColor(MessageManagerActivity.this, R.color.msglist_unselected_textcolor));
            llDef.setVisibility(View.VISIBLE);
            llQun.setVisibility(View.GONE);
        }else{
            titleName.setCompoundDrawables(null, null, null,null);
            mTvChatTitle.setCompoundDrawables(null, null, null, drawable);

            titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            mTvChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);

            titleName.setTextColor(ContextCompat.getColor(MessageManagerActivity.this, R.color.msglist_unselected_textcolor));
            mTvChatTitle.setTextColor(ContextCompat.getColor(MessageManagerActivity.this, R.color.white));
            llDef.setVisibility(View.GONE);
            llQun.setVisibility(View.VISIBLE);
        }
        page=1;
        srlRefresh.autoRefresh();
    }

    private void loadMessages(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postDataWithErrorCallback(this, "biz/waimai/msg/getmsgstatic",  jsonObject.toString(),true, new ApiCallback<BaseResponse<MessageListBean>>() {
            @Override
            public void onSuccess(String data, BaseResponse<MessageListBean> baseResponse) {
                super.onSuccess(data, baseResponse);
                if (page==1){
                    messageAdapter.clear();
                }
                List<MessageBean> items = baseResponse.data.items;
                if (items!=null && items.size()>0){
                    messageAdapter.addItems(items);
                }
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srlRefresh.finishLoadMore();
                srlRefresh.finishRefresh();
            }
        });
    }

    private void initView() {
        titleName.setText(R.string.消息管理);
        titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        mTvChatTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(2);
            }
        });
        mTvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCurrentFragment();
            }
        });
        messageAdapter = new MessageAdapter2(this);
        rvChatMessage.setLayoutManager(new LinearLayoutManager(this));
        rvChatMessage.setAdapter(messageAdapter);
        messageAdapter.setClickListener(new ItemListener<MessageBean>() {
            @Override
            public void onItemAction(int position, MessageBean data) {
                CommonUtils.startOrderChatFromMessage(MessageManagerActivity.this,data);
            }
        });
        orderInfo.setOnClickListener(new TabSwitchListener(0));
        evaluateInfo.setOnClickListener(new TabSwitchListener(1));
        complaintInfo.setOnClickListener(new TabSwitchListener(2));
        systemInfo.setOnClickListener(new TabSwitchListener(3));

        fragments.add(new MessageOrderFragment());
        fragments.add(new MessageEvaluationFragment());
        fragments.add(new MessageComplainFragment());
        fragments.add(new MessageSystemFragment());

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentPage, false);

        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                loadMessages();
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadMessages();
            }
        });
    }

    /**
     * 刷新当前展示的界面
     */
    public void refreshCurrentFragment(){
        int currentItem = viewPager.getCurrentItem();
        ((CustomerBaseFragment) fragments.get(currentItem)).onPrepare();
    }

    /**
     * 更新未读消息数（小红点）
     */
    public void updateBadges(String ozhong, String szhong, String tzhong, String esystem) {
        if (Integer.parseInt(ozhong) < 1) {
            orderInfoMsg.setVisibility(View.GONE);
        } else {
            orderInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(ozhong) > 99) {
                orderInfoMsg.setText("99+");
            } else {
                orderInfoMsg.setText(ozhong);
            }
        }
        if (Integer.parseInt(szhong) < 1) {
            evaluateInfoMsg.setVisibility(View.GONE);
        } else {
            evaluateInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(szhong) > 99) {
                evaluateInfoMsg.setText("99+");
            } else {
                evaluateInfoMsg.setText(szhong);
            }
        }
        if (Integer.parseInt(tzhong) < 1) {
            complaintInfoMsg.setVisibility(View.GONE);
        } else {
            complaintInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(tzhong) > 99) {
                complaintInfoMsg.setText("99+");
            } else {
                complaintInfoMsg.setText(tzhong);
            }
        }
        if (Integer.parseInt(esystem) < 1) {
            systemInfoMsg.setVisibility(View.GONE);
        } else {
            systemInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(esystem) > 99) {
                systemInfoMsg.setText("99+");
            } else {
                systemInfoMsg.setText(esystem);
            }
        }
    }

    @OnClick(R.id.back_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * 切换到对应的消息分类页
     */
    public class TabSwitchListener implements View.OnClickListener {

        public TabSwitchListener(int index) {
            this.tabIndex = index;
        }

        private int tabIndex = 0;

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
    }

}
