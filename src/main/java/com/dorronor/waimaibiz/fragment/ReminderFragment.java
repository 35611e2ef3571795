/*
 * Shows the order list fetched with status "4", paged by pull-down refresh and load-more, and lets
 * the user open an order's detail or reply to a reminder. ButterKnife binds the views in
 * onCreateView, and initViews, run from onActivityCreated, configures them. Loads start through
 * refreshLayout.startRefresh, whose callbacks call requestOrders with the page field. A response
 * for a page that is no longer current is dropped, and total_count decides whether the empty-state
 * view shows. A RefreshEvent with message "3" or the refresh button also restarts the load.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.activity.ReplyReminderActivity;
import com.dorronor.waimaibiz.adapter.OrderReminderAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderFragment extends CustomerBaseFragment {
	@BindView(R.id.list_view)
	ListView listView;
	@BindView(R.id.refresh)
	TwinklingRefreshLayout refreshLayout;
	@BindView(R.id.ll_no_data)
	LinearLayout llNoData;

	/**
	 * onRefresh sets this to 1 and onLoadMore increments it before requesting. A failed load-more
	 * of the current page steps it back.
	 */
	private int page = 1;
	private OrderReminderAdapter adapter;
	/**
	 * Set true in onResume and never reset.
	 */
	private boolean isResumed = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_reminder_order, null);
		// Binding must happen here, before initViews reads listView and refreshLayout.
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	private void initViews() {
		//下拉刷新icon
		SinaRefreshView headerView = new SinaRefreshView(getActivity());
		headerView.setArrowResource(R.mipmap.arrow);
		headerView.setTextColor(0xff745d5c);
		refreshLayout.setHeaderView(headerView);
		//上提刷新icon
		LoadingView loadingView = new LoadingView(getActivity());
		refreshLayout.setBottomView(loadingView);
		// The 4 matches the status this fragment requests and the detail type it sends on row
		// taps.
		adapter = new OrderReminderAdapter(getActivity(), 4);
		// Only the "reminder" action is handled. It opens ReplyReminderActivity for that row's
		// order and expects no result back.
		adapter.setActionListener((action, position) -> {
			final Item item = (Item) adapter.getItems().get(position);
			if ("reminder".equals(action)) {
				Intent intent = new Intent(getActivity(), ReplyReminderActivity.class);
				intent.putExtra("order_id", item.order_id);
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Item item = (Item) adapter.getItems().get(position);
				Intent in = new Intent();
				in.setClass(getActivity(), OrderDetailActivity.class);
				in.putExtra("order_id", item.order_id);
				in.putExtra("type", 4);
				startActivity(in);
			}
		});
		// Both callbacks use status "4". For example, two load-mores raise page to 3, and a
		// pull-down resets it to 1.
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				llNoData.setVisibility(View.GONE);
				page = 1;
				requestOrders("biz/waimai/order/items", "4", page);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				page++;
				requestOrders("biz/waimai/order/items", "4", page);
			}
		});

		refreshLayout.setAutoLoadMore(true);
	}


	@OnClick({R.id.bt_refresh})
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.bt_refresh:
				refreshLayout.startRefresh();
				break;

			default:
				break;
		}
	}

	/**
	 * The page argument shadows the field. The success path compares the two values to drop stale
	 * replies, then uses the argument to choose replace or append.
	 */
	public void requestOrders(String url, String status, int page) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("status", status);
			jsonObject.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequestUtil.postBizRequest(url, jsonObject.toString(), new ResponseCallback() {
			@Override
			public void onSuccess(BizResponse response) {
				// Spinners stop before the stale-page check, so an ignored response still ends the
				// animation.
				refreshLayout.finishRefreshing();
				refreshLayout.finishLoadmore();
				try {
					Data data = response.data;
					List<Item> items = data.items;
					// A response whose page no longer matches the fragment's page field is
					// outdated and is ignored.
					if (page != ReminderFragment.this.page) {
						return;
					}
					if (page == 1) {
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					} else {
						adapter.appendItems(items);
						adapter.notifyDataSetChanged();
					}
					// total_count is compared as a string, so only exactly "0" shows the empty
					// view.
					if ("0".equals(data.total_count)) {
						llNoData.setVisibility(View.VISIBLE);
					} else {
						llNoData.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// A null data or items field ends here with the toast.
					Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int code, String msg) {
				refreshLayout.finishRefreshing();
				refreshLayout.finishLoadmore();
				// Rolls back only a failed load-more that is still current. For example, page 2
				// fails while the field is 2, so it returns to 1 and the next load-more retries 2.
				if (page > 1 && ReminderFragment.this.page == page) {
					ReminderFragment.this.page = page - 1;
				}
			}

			@Override
			public void goLogin() {
				CommonUtils.logout(getActivity());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		loadData();
	}

	@Override
	protected void loadData() {
		// Fetches only when visible and isResumed both hold. page is reset here and again by
		// onRefresh.
		if (visible && isResumed) {
			page = 1;
			refreshLayout.startRefresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Subscribe
	public void onEventMainThread(RefreshEvent event) {
		// Only message "3" reloads this list; other events are ignored.
		if ("3".equals(event.getmMsg())) {
			refreshLayout.startRefresh();
		}
	}
}
