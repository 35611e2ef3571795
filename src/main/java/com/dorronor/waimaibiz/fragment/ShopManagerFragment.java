/*
 * Shows the shop's daily figures and a sectioned menu of management screens, rebuilt from the shop
 * info endpoint. onCreateView binds the views and sets up refresh and the list. requestShopInfo
 * runs on first creation, on pull-down, and whenever the fragment is shown again. Each successful
 * reply fills the two counters, copies URLs and feature flags into static Api fields that the menu
 * building then reads, and rebuilds the menu from scratch. Taps come back through onItemAction,
 * which starts the entry's activity with the data the entry carries.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.dorronor.waimaibiz.activity.BusinessHoursSettingActivity;
import com.dorronor.waimaibiz.activity.EvalueManagerActivity;
import com.dorronor.waimaibiz.activity.GoodsManagerActivity;
import com.dorronor.waimaibiz.activity.HistoryOrderActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.PackageManagerActivity;
import com.dorronor.waimaibiz.activity.ProductAddConfigActivity;
import com.dorronor.waimaibiz.activity.ShopLiveActivity;
import com.dorronor.waimaibiz.activity.ShopSettingActivity;
import com.dorronor.waimaibiz.activity.ThirdPeiBindingActivity;
import com.dorronor.waimaibiz.adapter.ShopManageItemAdapter;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.ShopManageAction;
import com.dorronor.waimaibiz.model.ShopManageItem;
import com.jusssh.waimai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.callback.ItemListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopManagerFragment extends BaseFragment implements ItemListener<ShopManageAction> {
    @BindView(R.id.tv_turnover)
    TextView tvTurnover;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rcv_action)
    RecyclerView rcvAction;

    private ShopManageItemAdapter actionAdapter;

    /**
     * Holds the last shop info reply; each successful request replaces it.
     */
    private Data shopInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_shop_manager_layout2, null);
        ButterKnife.bind(this, view);
        srlRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        // Only pull-down refresh is enabled; the menu is not paged.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableRefresh(true);
        srlRefresh.setOnRefreshListener(refreshLayout -> onRefreshShopInfo(refreshLayout));

        actionAdapter = new ShopManageItemAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rcvAction.setLayoutManager(linearLayoutManager);
        rcvAction.setAdapter(actionAdapter);
        // The fragment itself is the listener, so taps land in onItemAction.
        actionAdapter.setActionListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens once the activity exists; onHiddenChanged covers later re-shows.
        requestShopInfo("biz/shop/shop/info");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // onHiddenChanged can arrive before onCreateView has bound the views. Requiring
            // srlRefresh avoids a reply that would touch null views.
            if (srlRefresh != null) {
                requestShopInfo("biz/shop/shop/info");
            }
        }
    }

    private void onRefreshShopInfo(RefreshLayout refreshLayout) {
        requestShopInfo("biz/shop/shop/info");
    }

    @Override
    public void onItemAction(int position, ShopManageAction data) {
        // getData holds the entry's third constructor argument: a URL string for web entries, a
        // Boolean for goods entries, or null.
        Intent intent = new Intent(getContext(), data.getActivity());
        // A web entry with an empty URL opens the web screen without a "url" extra, and a
        // non-empty URL is passed along. A web entry whose data is null falls to the final else
        // and also opens without an extra.
        if (data.getActivity() == IdentifyWebViewActivity.class && data.getData() != null) {
            if (TextUtils.isEmpty((String) data.getData())) {
                startActivity(intent);
            } else {
                intent.putExtra("url", (String) data.getData());
                startActivity(intent);
            }
        } else if (data.getActivity() == GoodsManagerActivity.class) {
            // Goods entries carry false, or true for the one added under haveTangShi. The value is
            // stored globally in Api.isTangshi, and the screen is opened through its own newIntent
            // factory rather than the plain intent.
            Api.isTangshi = (Boolean) data.getData();
            startActivity(GoodsManagerActivity.newIntent(getContext(), (Boolean) data.getData()));
        } else {
            startActivity(intent);
        }
    }

    public void requestShopInfo(String url) {
        // The request body is an empty JSON object, "{}".
        String body = new JSONObject().toString();
        HttpRequestUtil.postBizRequest(url, body, new ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure only stops the spinner; the counters and the menu keep their previous
                // contents.
                srlRefresh.finishRefresh();
            }

            @Override
            public void onSuccess(BizResponse pageResp) {
                shopInfo = pageResp.data;
                srlRefresh.finishRefresh();
                // today_order and today_amount are shown exactly as the server sent them.
                tvOrderCount.setText(shopInfo.today_order);
                tvTurnover.setText(shopInfo.today_amount);

                // The flag is on only for the exact string "1"; any other value, including null,
                // leaves out the extra goods entry.
                boolean haveTangShi = "1".equals(shopInfo.have_dinein);
                ValueStoreUtil.getInstance().putCached("tangShiInstructionLink", shopInfo.dine_intro_link);

                // These static fields are written before the menu is built, because the checks
                // below read Api.haveLive and the three URLs from them.
                Api.yxOrderUrl = shopInfo.qiang_order_url;//优选订单
                Api.yxBillsUrl = shopInfo.qiang_bills_url;//优选对账
                Api.yxGoodsUrl = shopInfo.qiang_product_url;//优选商品
                Api.wxAppId = shopInfo.wxapp_appid;
                Api.haveLive = shopInfo.have_live;

                // The menu is cleared and rebuilt on every reply, so entries disappear when the
                // server drops a flag or URL.
                actionAdapter.clear();


                List<ShopManageItem> shopManageItems = new ArrayList<>();

                List<ShopManageAction> storeGoods = new ArrayList<>();
                List<ShopManageAction> storeService = new ArrayList<>();
                List<ShopManageAction> storeStatis = new ArrayList<>();

                // The third argument becomes the entry's data in onItemAction; for these goods
                // entries the Boolean is passed to GoodsManagerActivity.newIntent.
                storeGoods.add(new ShopManageAction("外卖商品", R.mipmap.menu, false, GoodsManagerActivity.class));
                if (haveTangShi) {
                    storeGoods.add(new ShopManageAction("堂食商品", R.mipmap.caidan, true, GoodsManagerActivity.class));
                }
                shopManageItems.add(new ShopManageItem("店铺商品", storeGoods));

                storeGoods.add(new ShopManageAction("加料管理", R.mipmap.menu, false, ProductAddConfigActivity.class));
                storeGoods.add(new ShopManageAction("套餐管理", R.mipmap.menu, false, PackageManagerActivity.class));

                storeService.add(new ShopManageAction("营业时间", R.mipmap.shijianziyuan, null, BusinessHoursSettingActivity.class));
                storeService.add(new ShopManageAction("活动中心", R.mipmap.huodong, Api.ACTIVITYCENTER, IdentifyWebViewActivity.class));
                storeService.add(new ShopManageAction("评价管理", R.mipmap.pingjiaguanli, true, EvalueManagerActivity.class));
                storeService.add(new ShopManageAction("配送合作", R.mipmap.hezuo, Api.DISTRIBUTIONCOOPERATION, IdentifyWebViewActivity.class));
                storeService.add(new ShopManageAction("订单对账", R.mipmap.caigouduizhang, Api.RECONCILIATION, IdentifyWebViewActivity.class));
                storeService.add(new ShopManageAction("历史订单", R.mipmap.lishidingdan, null, HistoryOrderActivity.class));

                // For example, with have_live "0" and only qiang_order_url set, this section ends
                // with eight entries: the six fixed ones, the third-party delivery entry and one
                // URL entry.
                if ("1".equals(Api.haveLive)) {
                    storeService.add(new ShopManageAction("直播申请", R.mipmap.icon_live, null, ShopLiveActivity.class));
                }
                storeService.add(new ShopManageAction("三方配送", R.mipmap.third_pei, null, ThirdPeiBindingActivity.class));

                //优选
                if (!TextUtils.isEmpty(Api.yxOrderUrl)) {
                    // Each of these URL entries is added only when the server sent a non-empty
                    // URL, and it opens that URL in the web screen.
                    storeService.add(new ShopManageAction("优选订单", R.mipmap.ic_yorder, Api.yxOrderUrl, IdentifyWebViewActivity.class));
                }
                if (!TextUtils.isEmpty(Api.yxBillsUrl)) {
                    storeService.add(new ShopManageAction("优选对账", R.mipmap.ic_ybills, Api.yxBillsUrl, IdentifyWebViewActivity.class));
                }
                if (!TextUtils.isEmpty(Api.yxGoodsUrl)) {
                    storeService.add(new ShopManageAction("优选商品", R.mipmap.ic_ygoods, Api.yxGoodsUrl, IdentifyWebViewActivity.class));
                }

                shopManageItems.add(new ShopManageItem("店铺运营", storeService));

                storeStatis.add(new ShopManageAction("店铺设置", R.mipmap.dianpushezhi, null, ShopSettingActivity.class));
                // Web pages here are addressed by joining Api.SCHEME, Api.BASE_URL_NOHTTP and a
                // fixed path. Entries with null data open native screens instead.
                storeStatis.add(new ShopManageAction("提现账号设置", R.mipmap.dianpushezhi, Api.SCHEME + Api.BASE_URL_NOHTTP + "/wmbiz/webview/account/bank.html", IdentifyWebViewActivity.class));
                storeStatis.add(new ShopManageAction("打印机管理", R.mipmap.dianpushezhi, Api.SCHEME + Api.BASE_URL_NOHTTP + "/wmbiz/webview/print/items.html", IdentifyWebViewActivity.class));
                storeStatis.add(new ShopManageAction("打印机预览效果", R.mipmap.dianpushezhi, Api.SCHEME + Api.BASE_URL_NOHTTP + "/wmbiz/webview/print/themes.html", IdentifyWebViewActivity.class));
                storeStatis.add(new ShopManageAction("打印设置", R.mipmap.dianpushezhi, null, PrintSettingActivity.class));
                storeStatis.add(new ShopManageAction("骑手黑名单", R.mipmap.dianpushezhi, Api.SCHEME + Api.BASE_URL_NOHTTP + "/wmbiz/webview/black/items.html", IdentifyWebViewActivity.class));

                shopManageItems.add(new ShopManageItem("店铺设置", storeStatis));
                // The three sections are handed to the adapter in the order they were built, and
                // then the list is redrawn.
                actionAdapter.addItems(shopManageItems);
                actionAdapter.notifyDataSetChanged();

            }
        });

    }


}
