/*
 * Binds a list of orders into list rows and offers the actions each row can take. getView picks
 * one of three row kinds for each position: a card for orders whose from field is "waimai", a
 * second layout for other sources, or a single placeholder row when the list is empty. The rows
 * share three pieces of state: the items list, expandStates keyed by order_id for the collapsible
 * goods lists, and helperCache, which holds one OrderActionBar per order_id. Clicks either go to
 * actionListener as an action string plus a position, start an activity through context, or write
 * a ValueStoreUtil flag and then call notifyDataSetChanged so every row is bound again.
 */
package com.dorronor.waimaibiz.adapter;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.ProductInfo;
import com.biz.httputils.mode.Data.RefundInfo;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.activity.ReplyReminderActivity;
import com.dorronor.waimaibiz.activity.ShopMapActivity;
import com.dorronor.waimaibiz.activity.ShopMapActivityGMS;
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.dialog.PriceDescDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.OrderActionBar;
import com.dorronor.waimaibiz.utils.OrderStateUtils;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单Adapter
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context. It inflates every row layout and every child
     * view that is added while a row is bound.
     */
    private LayoutInflater inflater;
    /**
     * setItems replaces this reference without copying it, appendItems adds to it in place, and
     * getItems hands out the same list. Changes made through any of these show up only after
     * notifyDataSetChanged.
     */
    protected List<Item> items = new ArrayList<>();
    /**
     * Maps an order_id to its goods-list state: true means collapsed and false means expanded. A
     * missing key is read as true, so a new order starts collapsed.
     */
    HashMap<String, Boolean> expandStates = new HashMap<>();
    private Context context;
    /**
     * Receives action strings together with row positions from bindActionButtons. The click
     * handlers call it directly, so it must be set before any row's buttons are clicked.
     */
    OrderActionListener actionListener;
    /**
     * Fixed in the constructor. The value 6 makes bindActionButtons use
     * OrderStateUtils.resolveState on the raw order fields and turns on the reminder-reply
     * overlay. Any other value is passed to resolveStateForType.
     */
    private int listType = -1;
    /**
     * Reuses one OrderActionBar per order_id across binds. Its refresh listener is therefore
     * registered once, and rebinding only refreshes its item.
     */
    private HashMap<String, OrderActionBar> helperCache = new HashMap<>();
    /**
     * Overwritten at the start of every bindActionButtons call and read only within that same
     * call.
     */
    private int buttonState;
    private ReloadListener reloadListener;
    /**
     * Decides whether the empty row shows its settings card and whether bindEmptyViewHolder runs
     * at all.
     */
    private boolean showSetting;
    private RefreshListener refreshListener;
    /**
     * Color strings from a resource array, chosen in a cycle by basket index in bindGoodsList.
     * Each entry must be a format that Color.parseColor accepts.
     */
    private final String[] colorList;
    private final PriceFormatter priceFormatter;

    /**
     * listType cannot be changed after construction. The color array and the formatter are also
     * loaded only once here.
     */
    public OrderAdapter(Context context, int listType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listType = listType;
        priceFormatter = PriceFormatter.getInstance();
        colorList = context.getResources().getStringArray(R.array.color_list);
    }

    /**
     * 忽略声音提示
     */
    private void showVoiceIgnoreDialog(View view) {
        // The view argument is not read. Confirming runs onIgnoreVolumeConfirm, and cancelling
        // only dismisses the dialog.
        showIgnoreDialog((dialog, which) -> onIgnoreVolumeConfirm(dialog, which));
    }

    /**
     * 打开打印设置
     */
    private void openPrintSettings(View view) {
        // Reached from the print banner's setting link in the empty row. openPrintSettingFromEmpty
        // starts the same screen from the print tag icon.
        context.startActivity(new Intent(context, PrintSettingActivity.class));
    }

    /**
     * 打开订单详情
     */
    private void openOrderDetail(Item item, View view) {
        // Bound to the whole row of the second layout. The detail screen gets only the order_id.
        context.startActivity(ThreeOrderDetailActivity.newIntent(item.order_id, context));
    }

    /**
     * 跳转地图
     */
    private void openShopMap(Item item, View view) {
        // buildMapIntent chooses the map screen from MyApplication.MAP and passes the order's lat
        // and lng.
        context.startActivity(buildMapIntent(item));
    }

    /**
     * 拨打电话
     */
    private void onCallCustomer(Item item, View view) {
        // Has no effect when the order has no mobile, because showCallPhoneDialog returns early in
        // that case.
        showCallPhoneDialog(item);
    }

    /**
     * 打开地图
     */
    private void openShopMapFromCard(Item item, View view) {
        // The card layout's counterpart of openShopMap, built through the same buildMapIntent.
        context.startActivity(buildMapIntent(item));
    }

    /**
     * 拨打电话
     */
    private void callCustomerFromCard(Item item, View view) {
        showCallPhoneDialog(item);
    }

    /**
     * 展开收起
     */
    private void toggleExpand(Item item, View view) {
        // A null state counts as collapsed. The first tap on an order missing from the map
        // therefore writes false and expands it, and later taps flip between false and true.
        Boolean state = expandStates.get(item.order_id);
        if (state == null || state) {
            expandStates.put(item.order_id, false);
        } else {
            expandStates.put(item.order_id, true);
        }
        // Rebinds every visible row, not just this one. The new state is applied when
        // bindWaiMaiViewHolder reads expandStates again.
        notifyDataSetChanged();
    }

    /**
     * 打开预计收益
     */
    private void showPriceDescDialog(Item item, View view) {
        // With no income breakdown, tapping the icon does nothing, so the dialog never opens with
        // no content.
        if (item.yuji_info == null || item.yuji_info.isEmpty()) {
            return;
        }
        PriceDescDialog dialog = new PriceDescDialog(context);
        // Passes the order's whole yuji_info list to the dialog as its groups.
        dialog.addGroups(item.yuji_info);
        dialog.show();
    }

    /**
     * 设置
     */
    private void openPrintSettingFromEmpty(View view) {
        context.startActivity(new Intent(context, PrintSettingActivity.class));
    }

    /**
     * 重新加载
     */
    private void onReloadClick(View view) {
        // Without a registered ReloadListener, the empty row's reload button does nothing.
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    /**
     * 展开收起
     */
    private void toggleExpandSecond(Item item, View view) {
        // Same flip as toggleExpand, for the second layout. Both layouts share expandStates, so an
        // order_id keeps one state whichever layout shows it.
        Boolean state = expandStates.get(item.order_id);
        if (state == null || state) {
            expandStates.put(item.order_id, false);
        } else {
            expandStates.put(item.order_id, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 修改颜色
     */
    private void tintDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // AlertDialog creates its buttons only when it is shown, so this runs from the show
        // listener set in showIgnoreDialog. Both buttons get the same color.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0));
    }

    /**
     * Reads the stored flags again on every bind, so a toggle followed by notifyDataSetChanged is
     * shown right away.
     */
    private void bindEmptyViewHolder(EmptyViewHolder holder) {
        boolean showPrintTag = shouldShowPrintTip();

        // A missing autoReceiveOrder value counts as off.
        Boolean bConnect = (Boolean) ValueStoreUtil.getInstance().get("autoReceiveOrder");
        boolean auto = bConnect == null ? false : bConnect;
        holder.ivAutoReceiveOrder.setSelected(auto);
        // The listener is set again on every bind. toggleAutoReceive reads the selected state set
        // just above and stores the opposite.
        holder.ivAutoReceiveOrder.setOnClickListener(view -> toggleAutoReceive(view));

        // autoPrint only drives the icon's selected look here. Tapping the icon opens print
        // settings through the listener set in getView.
        Boolean b = (Boolean) ValueStoreUtil.getInstance().get("autoPrint");
        boolean autoPrint = b == null ? false : b;
        holder.ivPrintTag.setSelected(autoPrint);

        // The voice banner shows only when the music stream is below 30% and the user has not
        // chosen to ignore the warning.
        holder.clVoice.setVisibility(isVolumeLow() && !isIgnoreVolume() ? View.VISIBLE : View.GONE);
        // Visible only when no Bluetooth device is stored and the print tip has not been ignored.
        holder.clPrint.setVisibility(showPrintTag ? View.VISIBLE : View.GONE);
        // The push banner is the reverse of the system setting: it is hidden when notifications
        // are allowed and shown when they are blocked.
        holder.clPush.setVisibility(isNotificationEnabled() ? View.GONE : View.VISIBLE);

        // All four banner actions are wired on each bind. Only the voice and print ignore actions
        // change stored state.
        holder.tvVoiceIgnore.setOnClickListener(view -> showVoiceIgnoreDialog(view));
        holder.tvPrintSetting.setOnClickListener(view -> openPrintSettings(view));
        holder.tvPrintIgnore.setOnClickListener(view -> onPrintIgnoreClick(view));
        holder.tvPushSetting.setOnClickListener(view -> onPushSettingClick(view));
    }

    /**
     * Compares the music stream's current volume with its maximum.
     */
    private boolean isVolumeLow() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Multiplying by 1.0 makes this a double division. For example, 4 of 15 gives about 0.27,
        // which counts as low, while 5 of 15 gives about 0.33, which does not. Integer division
        // would give 0 for any volume below the maximum.
        float percent = (float) (1.0 * current / max);
        return percent < 0.3f;
    }

    private boolean isIgnoreVolume() {
        // Read with getCached, the same store that onIgnoreVolumeConfirm writes with putCached.
        Boolean b = (Boolean) ValueStoreUtil.getInstance().getCached("ignoreVolume");
        return b == null ? false : b;
    }

    /**
     * The annotation only tells lint which API level is targeted. NotificationManagerCompat
     * handles older platform versions itself.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private boolean shouldShowPrintTip() {
        ValueStoreUtil storeUtil = ValueStoreUtil.getInstance();
        // The device is read with get, while the ignore flag comes from getCached, matching where
        // onIgnorePrintConfirm writes it.
        BluetoothDevice device = (BluetoothDevice) storeUtil.get("connectedBluetooth");
        Boolean bConnect = (Boolean) storeUtil.getCached("ignorePrintSetting");
        boolean ignore = bConnect == null ? false : bConnect;
        // The tip shows only when there is no connected device and the tip has not been ignored.
        // Connecting a printer hides it whatever the flag holds.
        return device == null && !ignore;
    }

    /**
     * Shared by the voice and print ignore flows. Only the positive button's listener differs
     * between them.
     */
    private void showIgnoreDialog(@NonNull DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.温馨提示);
        builder.setMessage(R.string.ignore_setting);
        // Cancel just dismisses, so no flag is written.
        builder.setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.确定, listener);
        AlertDialog dialog = builder.create();
        // The button tint must wait for the show event, because the buttons do not exist before
        // the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> tintDialogButtons(dialog, dialogInterface));
        dialog.show();
    }

    /**
     * 打开通知管理
     */
    private void openNotificationSettings() {
        // Opens the system notification settings screen for this app.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Puts the package and uid both under the platform extra keys and under the plain
        // "app_package" and "app_uid" keys, so the settings screen finds whichever form it reads.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        // Needed so the activity can start even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        // If no activity resolves the intent, nothing happens. This avoids the exception
        // startActivity would throw for an unresolved intent.
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Set as each OrderActionBar's action listener in getOrCreateHelper. It passes a finished row
     * action up to the screen through refreshListener, if one is registered.
     */
    private void notifyParentRefresh() {
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    /**
     * Binds the layout used for orders whose from field is not "waimai". It uses a cached
     * OrderActionBar for status-dependent parts: the refund header, the price block and the
     * buttons.
     */
    private void bindSecondViewHolder(Item item, ViewHolderSecond holder) {
        // Fetched before anything else is bound, because bindRefundHeader, bindPriceInfo and the
        // button list all read its status for this item.
        OrderActionBar helper = getOrCreateHelper(item);

        holder.rootView.setOnClickListener(v -> openOrderDetail(item, v));
        // 退款信息
        bindRefundHeader(helper, item, holder);

        // 订单号
        SpannableString ss = new SpannableString("#" + item.day_num);
        // Shrinks only the leading "#" (characters 0 to 1) to 10 dp; the true flag makes the size
        // density-independent. For day_num 12 the text is "#12", with a small "#".
        ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvOrderDayNum.setText(ss);

        // 图标
        setOrderTypeIcon(holder.ivOrderType, item.from);

        // 用户名称
        holder.tvName.setText(item.contact);

        // The status text comes from the server label as it is, not from the helper's status code.
        holder.tvOrderStatusLabel.setText(item.order_status_label);

        // 地址
        holder.tvReceiveAddress.setText(item.addr + (TextUtils.isEmpty(item.house) ? "" : item.house));
        // The row is recycled, so the listener is set again each time to capture the current item.
        holder.ivLocation.setOnClickListener(view -> openShopMap(item, view));

        // 配送时间
        holder.tvDeliveryTiem.setText(item.pei_time_label);
        // 支付状态
        String payStr = context.getString("1".equals(item.online_pay) ? R.string.在线支付 : R.string.货到付款);
        // online_pay "1" picks the online-payment text. Any other value, including null, picks
        // cash on delivery.
        holder.tvPayType.setText(context.getString(R.string.pay_type_format, payStr));

        // 商品数量
        holder.llProductContainer.removeAllViews();
        // Recycled rows keep their old product views, so the container must be cleared right
        // before this call, because bindGoodsSection only adds views.
        bindGoodsSection(item, holder);
        // 价格信息
        bindPriceInfo(item, holder, helper);

        // orderId
        holder.tvOrderNum.setText(context.getString(R.string.单号format, item.order_id));
        // dateline is formatted to month, day and minute, for example "03-07 14:05".
        String orderTime = CommonUtils.formatTimestampString(item.dateline, "MM-dd HH:mm");
        holder.tvPlaceOrderTime.setText(context.getString(R.string.下单format, orderTime));
        // 备注信息
        holder.tvMark.setText(TextUtils.isEmpty(item.intro) ? context.getString(R.string.无) : item.intro);
        // A null listener when there is no mobile number clears any handler a recycled row got
        // from an earlier order.
        holder.ivCallPhone.setOnClickListener(TextUtils.isEmpty(item.mobile) ? null : view -> onCallCustomer(item, view));

        // getButtons is read after setItem, so the buttons match this order's current state.
        bindOperationButtons(holder, helper.getButtons());
    }

    /**
     * Binds the card layout used for "waimai" orders. position is kept only so bindActionButtons
     * can report it with each action.
     */
    private void bindWaiMaiViewHolder(WaiMaiViewHolder holder, Item item, int position) {
        SpannableString ss = new SpannableString("#" + item.day_num);
        ss.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tvOrderNum.setText(ss);
        holder.tvCustomerName.setText(item.contact);
        holder.tvDeliveryTime.setText(item.pei_time_label);

        RefundInfo refundInfo = item.refund_info;
        // The refund block shows only when refund_info exists and its reflect text is not empty.
        // Its time is taken from the order's dateline, with seconds.
        if (refundInfo != null && !TextUtils.isEmpty(refundInfo.reflect)) {
            holder.clRefund.setVisibility(View.VISIBLE);
            holder.tvRefundTip.setText(refundInfo.reflect);
            String time = CommonUtils.formatTimestampString(item.dateline, "MM-dd HH:mm:ss");
            holder.tvTime.setText(time);
        } else {
            holder.clRefund.setVisibility(View.GONE);
        }

        // Only the exact string "0" hides the reminder row. Null, an empty string or any count
        // shows it.
        holder.llCui.setVisibility("0".equals(item.cui_count) ? View.GONE : View.VISIBLE);
        // As with cui_count, only "0" hides the new-customer label.
        holder.tvNewCustomerLabel.setVisibility("0".equals(item.is_new) ? View.GONE : View.VISIBLE);

        holder.tvDeliveryStatus.setText(item.order_status_label);
        holder.ivLocation.setOnClickListener(view -> openShopMapFromCard(item, view));
        holder.ivCall.setOnClickListener(view -> callCustomerFromCard(item, view));

        // An empty count_order leaves the order-count text blank, not a formatted "0".
        String orderTimes = TextUtils.isEmpty(item.count_order) ? "" : context.getString(R.string.第次下单f, item.count_order);
        holder.tvOrderTimes.setText(orderTimes);

        // pei_type "3" replaces the address with the store-pickup text. Otherwise addr is followed
        // by house, when house is not empty.
        String address = "3".equals(item.pei_type) ? context.getString(R.string.店内自提)
                : item.addr + (TextUtils.isEmpty(item.house) ? "" : item.house);
        holder.tvAddress.setText(address);

        bindGoodsList(holder, item);
        // Discounts come from youhui and are rebuilt on every bind.
        bindDiscounts(item.youhui, holder.llDiscountContainer);

        Boolean b = expandStates.get(item.order_id);
        // The default true means collapsed: the goods container is hidden and the label offers to
        // expand.
        boolean expand = b == null ? true : b;
        holder.tvExpand.setText(expand ? R.string.展开 : R.string.收起);
        holder.llGoodsContainer.setVisibility(expand ? View.GONE : View.VISIBLE);
        holder.tvExpand.setOnClickListener(view -> toggleExpand(item, view));

        holder.ivExpectIncome.setOnClickListener(view -> showPriceDescDialog(item, view));
        // Shows the formatted order amount. The breakdown behind it is opened from ivExpectIncome.
        holder.tvPrice.setText(priceFormatter.formatPriceText(item.amount));

        holder.tvMark.setText(TextUtils.isEmpty(item.intro) ? context.getString(R.string.无) : item.intro);
        holder.tvOrderId.setText(context.getString(R.string.单号format, item.order_id));
        String orderTime = CommonUtils.formatTimestampString(item.dateline, "MM-dd HH:mm");
        holder.tvOrderTime.setText(context.getString(R.string.下单format, orderTime));
        String payType = context.getString("1".equals(item.online_pay) ? R.string.在线支付 : R.string.货到付款);
        holder.tvPayType.setText(context.getString(R.string.pay_type_format, payType));
        holder.tvPackagePrice.setText(priceFormatter.formatPriceText(item.package_price));
        holder.tvDeliveryPrice.setText(priceFormatter.formatPriceText(item.freight));

        // The count is total quantity, not the number of lines. For example, baskets with
        // quantities "2" and "1" in one and "3" in another give 6. Baskets with a null or empty
        // product list are skipped.
        int count = 0;
        if (item.products != null) {
            for (BasketInfo basketInfo : item.products) {
                List<ProductInfo> productInfoList = basketInfo.getProduct();
                if (productInfoList == null || productInfoList.isEmpty()) {
                    continue;
                }
                for (ProductInfo productInfo : productInfoList) {
                    // parseIntSafe is used so that a quantity that is not a number does not stop
                    // the bind.
                    count = count + CommonUtils.parseIntSafe(productInfo.product_number);
                }
            }
        }
        holder.tvGoodsCount.setText(context.getString(R.string.goods_count_format, count));

        // 货到付款
        if ("1".equals(item.pei_type) && "0".equals(item.online_pay)) {
            // The cash-on-delivery badge needs both pei_type "1" and online_pay "0".
            holder.ivHuodao.setVisibility(View.VISIBLE);
        } else {
            holder.ivHuodao.setVisibility(View.GONE);
        }

        // Sets the two action buttons last, after all the text fields are bound.
        bindActionButtons(position, holder, item);
    }

    /**
     * Looks up the cached OrderActionBar for this order_id, creating one on first use.
     */
    private OrderActionBar getOrCreateHelper(Item item) {
        OrderActionBar helper = helperCache.get(item.order_id);
        if (helper == null) {
            helper = new OrderActionBar(context);
            // Registered only when the helper is created, so each helper reports to
            // notifyParentRefresh once, however often the row is rebound.
            helper.setActionListener(() -> notifyParentRefresh());
            helperCache.put(item.order_id, helper);
        }
        // Called on every bind, including cache hits, so the helper's status and buttons follow
        // the latest Item object for that order_id.
        helper.setItem(item);
        return helper;
    }

    private void bindOperationButtons(ViewHolderSecond holder, ArrayList<OrderActionBar.ButtonItem> buttons) {
        // With no buttons the whole bar is hidden. Its old children are left in place until the
        // next non-empty bind clears them.
        if (buttons.size() == 0) {
            holder.llOperationContainer.setVisibility(View.GONE);
            return;
        }
        holder.llOperationContainer.setVisibility(View.VISIBLE);
        holder.llOperationContainer.removeAllViews();
        // 占位
        View view = new View(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.weight = 1;
        view.setLayoutParams(viewParams);
        holder.llOperationContainer.addView(view);

        for (int i = 0; i < buttons.size(); i++) {
            OrderActionBar.ButtonItem buttonItem = buttons.get(i);
            // Inflated with the container as parent but not attached, so the inflated view already
            // carries LinearLayout.LayoutParams for the cast below.
            TextView tvBt = (TextView) inflater.inflate(R.layout.order_btn_layout, holder.llOperationContainer, false);
            tvBt.setText(buttonItem.textRes);
            tvBt.setTextColor(buttonItem.textColor);
            tvBt.setBackgroundResource(buttonItem.iconRes);
            tvBt.setOnClickListener(buttonItem.listener);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvBt.getLayoutParams();
            // Only buttons after the first get a 16 dp left margin. For three buttons, that gives
            // two 16 dp gaps and no margin before the first.
            if (i > 0) {
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            }
            holder.llOperationContainer.addView(tvBt);
            tvBt.setLayoutParams(params);
        }
    }

    /**
     * Shows the refund header only for the three status codes listed. For those codes a missing
     * refund_info gives blank time and text, not an error.
     */
    private void bindRefundHeader(OrderActionBar helper, Item item, ViewHolderSecond holder) {
        int nowState = helper.getStatusCode();
        if (nowState == 296
                || nowState == 304
                || nowState == 306) {
            holder.rlOrderHeaderTuikuan.setVisibility(View.VISIBLE);
            RefundInfo refundInfo = item.refund_info;
            // Unlike the card layout, this uses the refund's own dateline, not the order's.
            String refundTime = refundInfo == null ? "" : CommonUtils.formatTimestampString(refundInfo.dateline, "MM-dd HH:mm:ss");
            holder.tvRefundTime.setText(refundTime);
            holder.tvRefundText.setText(refundInfo == null ? "" : refundInfo.reflect);
        } else {
            holder.rlOrderHeaderTuikuan.setVisibility(View.GONE);
        }
    }

    /**
     * For a null or empty product list, both the summary group and the container are hidden and
     * nothing else here runs.
     */
    private void bindGoodsSection(Item item, ViewHolderSecond holder) {
        if (item.product == null || item.product.size() == 0) {
            holder.groupGoodsInfo.setVisibility(View.GONE);
            holder.llProductContainer.setVisibility(View.GONE);
            return;
        }
        List<ProductInfo> productInfoList = item.product;
        holder.groupGoodsInfo.setVisibility(View.VISIBLE);
        // Here the count is the number of product lines, not the sum of quantities. Two lines with
        // quantities 3 and 1 show 2.
        holder.tvGoodsCount.setText(context.getString(R.string.goods_count_format, productInfoList.size()));
        for (int i = 0; i < productInfoList.size(); i++) {
            View view = createProductView(productInfoList.get(i), holder.llProductContainer);
            holder.llProductContainer.addView(view);
        }
        Boolean b = expandStates.get(item.order_id);
        // A missing key counts as collapsed, as in the card layout. The expand label and the
        // container's visibility are set from the same value.
        boolean expand = b == null ? true : b;
        holder.tvExpand.setText(expand ? R.string.展开 : R.string.收起);
        holder.llProductContainer.setVisibility(expand ? View.GONE : View.VISIBLE);
        holder.tvExpand.setOnClickListener(view -> toggleExpandSecond(item, view));
    }

    /**
     * 订单来源图标
     */
    private void setOrderTypeIcon(ImageView imageView, String from) {
        // An empty source returns before the image is set.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // The two known source strings each get their own icon. Any other source clears the image,
        // so a recycled row shows no stale icon.
        switch (from) {
            case "ele":
                imageView.setImageResource(R.mipmap.icon_ele);
                break;
            case "meituan":
                imageView.setImageResource(R.mipmap.icon_meituan);
                break;
            default:
                imageView.setImageDrawable(null);
                break;
        }
    }

    /**
     * The price block is hidden for status codes 291, 292 and 293, and shown for every other code.
     */
    private void bindPriceInfo(Item item, ViewHolderSecond holder, OrderActionBar helperState) {
        int nowState = helperState.getStatusCode();
        if (nowState == 291 || nowState == 292
                || nowState == 293) {
            holder.llPriceInfo.setVisibility(View.GONE);
        } else {
            holder.llPriceInfo.setVisibility(View.VISIBLE);
            // The main figure is freight plus tip. For example, freight "5" and tip "2" give
            // formatPrice(7.0). Strings that cannot be parsed go through parseDoubleSafe.
            String deliveryPrice = PriceFormatter.getInstance().formatPrice(CommonUtils.parseDoubleSafe(item.freight) + CommonUtils.parseDoubleSafe(item.tip));
            String tip = PriceFormatter.getInstance().formatPriceText(item.tip);
            SpannableStringBuilder builder = new SpannableStringBuilder(deliveryPrice);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333));
            // The tip is appended after the total in its own color through a span. The span covers
            // only the appended text.
            builder.append(context.getString(R.string.tip_format, tip), colorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDeliveryPrice.setText(builder);
        }
    }

    /**
     * Builds one product line. It is used by both layouts.
     */
    private View createProductView(ProductInfo productInfo, ViewGroup root) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.adapter_product, root, false);
        TextView tvProductName = (TextView) view.findViewById(R.id.tv_selected_classify);
        TextView tvProductNum = (TextView) view.findViewById(R.id.tv_product_num);
        TextView tvProductPrice = (TextView) view.findViewById(R.id.tv_product_price);
        tvProductName.setText(productInfo.product_name);
        tvProductNum.setText(String.format("x%s", productInfo.product_number));
        // The line total is unit price times quantity. For example, price "12.5" and quantity "2"
        // show formatPrice(25.0).
        double priceTotal = CommonUtils.parseDoubleSafe(productInfo.product_price) * CommonUtils.parseIntSafe(productInfo.product_number);
        tvProductPrice.setText(priceFormatter.formatPrice(priceTotal));
        return view;
    }

    /**
     * The container is cleared first, even when the list is null or empty. This way a recycled
     * card never shows the previous order's discounts.
     */
    private void bindDiscounts(List<DiscountInfoBean> discounts, ViewGroup root) {
        root.removeAllViews();
        if (discounts == null || discounts.size() == 0) {
            return;
        }
        for (DiscountInfoBean discount : discounts) {
            View view = inflater.inflate(R.layout.item_discount_info_layout, root, false);
            TextView tvName = (TextView) view.findViewById(R.id.tv_discount_name);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_discount_price);
            tvName.setText(discount.getTitle());
            // Each amount is parsed, formatted and given a leading "-", showing the discount as a
            // deduction.
            tvPrice.setText(String.format("-%s", PriceFormatter.getInstance().formatPrice(CommonUtils.parseDoubleSafe(discount.getAmount()))));
            root.addView(view);
        }
    }

    /**
     * item.products must be non-null here, because the loop reads its size directly.
     */
    private void bindGoodsList(WaiMaiViewHolder holder, Item item) {
        holder.llGoodsContainer.removeAllViews();
        List<BasketInfo> basketList = item.products;
        for (int index = 0; index < basketList.size(); index++) {
            // Colors repeat by index. With five colors, the basket at index 6 gets color 1.
            int colorIndex = index % colorList.length;
            BasketInfo basketInfo = basketList.get(index);
            View view = createBasketTag(Color.parseColor(colorList[colorIndex]), basketInfo.getBasket_title(), holder.llGoodsContainer);
            // The basket title tag is built for every basket but added only when there is more
            // than one basket. A single basket shows just its products.
            if (basketList.size() > 1) {
                holder.llGoodsContainer.addView(view);
            }
            List<ProductInfo> productInfoList = basketInfo.getProduct();

            // A basket whose product list is null adds no product views. Its tag may still show.
            for (int i = 0; productInfoList != null && i < productInfoList.size(); i++) {
                View productView = createProductView(productInfoList.get(i), holder.llGoodsContainer);
                holder.llGoodsContainer.addView(productView);
            }
        }
    }

    /**
     * Inflates a basket header showing the given color as a marker and the basket's title.
     */
    private View createBasketTag(@ColorInt int color, String title, ViewGroup root) {
        View view = inflater.inflate(R.layout.item_basket_layout, root, false);
        View tag = view.findViewById(R.id.v_tag);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tag.setBackgroundColor(color);
        tvName.setText(title);
        return view;
    }

    /**
     * 忽略声音提示
     */
    private void onIgnoreVolumeConfirm(DialogInterface dialog, int which) {
        // The flag is stored before notifyDataSetChanged, so the rebind hides the voice banner
        // right away.
        ValueStoreUtil.getInstance().putCached("ignoreVolume", true);
        notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * 打开通知设置
     */
    private void onPushSettingClick(View view) {
        openNotificationSettings();
    }

    /**
     * 自动接单开启关闭
     */
    private void toggleAutoReceive(View view) {
        // Reads the selected state that bindEmptyViewHolder set from the stored value, and stores
        // its opposite. The rebind then shows the new state.
        boolean currentSelected = view.isSelected();
        ValueStoreUtil.getInstance().put("autoReceiveOrder", !currentSelected);
        notifyDataSetChanged();
    }

    /**
     * 忽略打印提醒
     */
    private void onPrintIgnoreClick(View view) {
        // Uses the same dialog as the voice banner, with a confirm handler that writes the print
        // flag.
        showIgnoreDialog((dialog, which) -> onIgnorePrintConfirm(dialog, which));
    }

    /**
     * 忽略打印提醒
     */
    private void onIgnorePrintConfirm(DialogInterface dialog, int which) {
        // Stored with putCached, which is where shouldShowPrintTip reads it. The rebind then hides
        // the print banner.
        ValueStoreUtil.getInstance().putCached("ignorePrintSetting", true);
        notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * 拨打电话
     */
    private void showCallPhoneDialog(Item item) {
        // Orders with no customer mobile never open the dialog.
        if (TextUtils.isEmpty(item.mobile)) {
            return;
        }
        // The staff number is passed only when a staff entry with a non-empty mobile exists.
        // Otherwise null goes in as the first number.
        String serviceCall = item.staff != null && !TextUtils.isEmpty(item.staff.mobile) ? item.staff.mobile : null;
        CallPhoneDialog dialog = new CallPhoneDialog(context);
        dialog.setPhoneNumbers(serviceCall, item.mobile);
        dialog.show();
    }

    @NonNull
    private Intent buildMapIntent(Item item) {
        Intent intent = new Intent();
        if (MyApplication.MAP.equals(Api.GAODE)) {
            intent.setClass(context, ShopMapActivity.class);
            intent.putExtra("lat", item.lat);
            intent.putExtra("lng", item.lng);
        } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
            intent.setClass(context, ShopMapActivityGMS.class);
            intent.putExtra("lat", item.lat);
            intent.putExtra("lng", item.lng);
        }
        // If MAP matches neither constant, the intent is returned with no component or extras.
        return intent;
    }

    /**
     * Sets the card's cancel and receive buttons from a state code, then, for listType 6, may turn
     * the cancel button into a reminder-reply control.
     */
    private void bindActionButtons(final int position, @NonNull WaiMaiViewHolder holder, final Item item) {
        if (listType == 6) {
            // listType 6 works the state out from order_status, refund_status, comment_info and
            // pei_type. Any other list type lets OrderStateUtils decide from the list type and the
            // item.
            buttonState = OrderStateUtils.resolveState(item.order_status, item.refund_status, item.comment_info, item.pei_type);
        } else {
            buttonState = OrderStateUtils.resolveStateForType(listType, item);
        }
        // Rows are recycled, so old listeners are cleared and the default blue receive background,
        // the cancel background and the cancel colors are restored before a state repaints them.
        // Visibility is set by each case.
        holder.tvReceive.setOnClickListener(null);
        holder.tvCancel.setOnClickListener(null);
        holder.tvReceive.setBackgroundResource(R.drawable.bg_common_blu);
        holder.tvCancel.setBackground(holder.cancelBackground);
        holder.tvCancel.setTextColor(holder.cancelTextColors);
        holder.llBtnContainer.setVisibility(View.VISIBLE);
        switch (buttonState) {
            // Both buttons report the row position with "refuse" or "back" for the screen to act
            // on.
            case 101://待处理
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(R.string.拒绝);
                holder.tvReceive.setText(R.string.退款);
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("refuse", position);
                    }
                });
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("back", position);
                    }
                });
                break;
            case 102://已拒绝
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                // The gray states set only text and background. Their receive button has no
                // listener, because listeners were cleared above.
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已拒绝));
                break;
            case 103://已退款
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已退款));
                break;
            case 104://已经取消
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已取消));
                break;
            case 105://未接单
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.弃单));
                holder.tvReceive.setText(context.getString(R.string.接单));
                // Reports "cancel" or "receive" for this position.
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("cancel", position);
                    }
                });
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction("receive", position);
                    }
                });
                break;
            case 106://已完成
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.已回复));
                break;
            case 107://回复评价
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.回复评价));
                // Only the receive button is clickable. The cancel button just shows the finished
                // label.
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction("eva_reply", position);
                    }
                });
                break;
            case 108://待评价
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvCancel.setText(context.getString(R.string.已完成));
                holder.tvReceive.setText(context.getString(R.string.待评价));
                break;
            case 110://商家配送
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.开始配送));
                // Reports "shop_send" for this position.
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction("shop_send", position);
                    }
                });
                break;
            case 111://完成配送
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.完成配送));
                // Reports "complete" for this position.
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction("complete", position);
                    }
                });
                break;
            case 112://已配送
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.已配送));
                break;
            case 113://商家配送
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.开始配送));
                // Uses the same start-delivery text as state 110 but reports "shop_qiang".
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction("shop_qiang", position);
                    }
                });
                break;
            case 114://验证核销
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(context.getString(R.string.验证核销));
                // Reports "verifi" for this position.
                holder.tvReceive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction("verifi", position);
                    }
                });
                break;
            case 115://配送中
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setBackgroundResource(R.drawable.bg_gray);
                holder.tvReceive.setText(context.getString(R.string.配送中));
                break;
            case 116://按钮隐藏
                // Hides the whole button bar as well as both buttons, so the card shows no action
                // area.
                holder.llBtnContainer.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReceive.setVisibility(View.GONE);
                break;
        }
        //回复催单
        if (listType == 6) {
            // The overlay takes over the cancel button only when the switch left it hidden.
            if (holder.tvCancel.getVisibility() == View.GONE) {
                holder.tvCancel.setVisibility(View.VISIBLE);
                // cui_count and reply_time must be integer strings here, because Integer.parseInt
                // throws on null or text that is not a number.
                int cui_count = Integer.parseInt(item.cui_count);
                if (cui_count > 0) {
                    holder.llBtnContainer.setVisibility(View.VISIBLE);
                    // A positive reply_time means a reply was already sent, so the button shows
                    // the replied state in gray and has no listener.
                    if (Integer.parseInt(item.reply_time) > 0) {
                        holder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                        holder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tvCancel.setText("已回复");
                    } else {
                        // Otherwise the button opens the reply screen for this order_id.
                        holder.tvCancel.setBackgroundResource(R.drawable.bg_common_blu);
                        holder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tvCancel.setText("回复催单");
                        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(context, ReplyReminderActivity.class);
                                intent.putExtra("order_id", item.order_id);
                                context.startActivity(intent);
                            }
                        });
                    }
                } else if ("-1".equals(item.refund_status)) {
                    // With no reminders, refund_status "-1" shows a gray refused label on the
                    // cancel button.
                    holder.tvCancel.setBackgroundResource(R.drawable.bg_gray);
                    holder.tvCancel.setTextColor(context.getResources().getColor(R.color.white));
                    holder.llBtnContainer.setVisibility(View.VISIBLE);
                    holder.tvCancel.setText("已拒绝");
                } else {
                    // Neither reminders nor a refused refund: the cancel button is hidden again.
                    holder.tvCancel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used for paging. An empty batch shows a toast and leaves the list as it is. Neither branch
     * notifies, so the caller must call notifyDataSetChanged after a non-empty batch.
     */
    public void appendItems(final List<Item> newItems) {
        if (newItems.size() == 0) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            // New orders get no expandStates entry here, so they fall back to the collapsed
            // default when bound.
            items.addAll(newItems);
        }
    }

    /**
     * Must be called before rows with action buttons can be clicked, because the card handlers
     * call the listener directly.
     */
    public void setActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Keeps the caller's list itself and marks every order collapsed. If order_ids repeat, the
     * same key is written again. The caller must call notifyDataSetChanged to redraw.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            expandStates.put(items.get(i).order_id, true);
        }
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the placeholder at position 0 can be shown.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Item. Callers that need the order use getItems().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The three types are 0 for the card, 1 for the second layout and 2 for the empty
        // placeholder. ListView recycles views only within a type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is used only for the single placeholder row of an empty list. Otherwise the
        // order's from field picks the type: "waimai" gives 0, and anything else, including null,
        // gives 1.
        if (position == 0 && items.isEmpty()) {
            return 2;
        }
        return "waimai".equals(items.get(position).from) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides which layout is inflated and which holder class the tag is cast to. A
        // recycled convertView always has the same type.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            WaiMaiViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_order_layout, parent, false);
                holder = new WaiMaiViewHolder(convertView);
                // The holder is stored as the view's tag, so recycled views skip ButterKnife
                // binding.
                convertView.setTag(holder);
            } else {
                holder = (WaiMaiViewHolder) convertView.getTag();
            }
            bindWaiMaiViewHolder(holder, items.get(position), position);
        } else if (viewType == 1) {
            ViewHolderSecond holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_third_order_layout, parent, false);
                holder = new ViewHolderSecond(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderSecond) convertView.getTag();
            }
            bindSecondViewHolder(items.get(position), holder);
        } else if (viewType == 2) {
            EmptyViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_empty_layout, parent, false);
                holder = new EmptyViewHolder(convertView);
                convertView.setTag(holder);
                // These three settings are applied only when the placeholder is inflated. A later
                // change to showSetting does not update an existing recycled placeholder's card
                // visibility.
                holder.ivPrintTag.setOnClickListener(view -> openPrintSettingFromEmpty(view));
                holder.cvSetting.setVisibility(showSetting ? View.VISIBLE : View.GONE);
                holder.btReload.setOnClickListener(view -> onReloadClick(view));
            } else {
                holder = (EmptyViewHolder) convertView.getTag();
            }
            // With showSetting off, the banners and toggles are not bound, only the reload button.
            if(showSetting) {
                bindEmptyViewHolder(holder);
            }
        }
        return convertView;
    }

    public List<Item> getItems() {
        // Returns the live backing list, not a copy made here.
        return items;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Read in getView, so it should be set before the empty row is first bound.
     */
    public void setShowSetting(boolean showSetting) {
        this.showSetting = showSetting;
    }

    /**
     * Implemented by the screen to reload data from the empty row's reload button.
     */
    public interface ReloadListener {
        void onReload();
    }

    /**
     * Receives notifyParentRefresh calls after an OrderActionBar action in the second layout.
     */
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    static class WaiMaiViewHolder {
        View rootView;
        @BindView(R.id.ll_order_info)
        LinearLayout llOrderInfo;
        @BindView(R.id.tv_order_times)
        TextView tvOrderTimes;
        @BindView(R.id.iv_call)
        ImageView ivCall;
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.tv_delivery_status)
        TextView tvDeliveryStatus;

        @BindView(R.id.cl_refund)
        ConstraintLayout clRefund;
        @BindView(R.id.tv_refund_tip)
        TextView tvRefundTip;
        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.ll_cui)
        LinearLayout llCui;
        @BindView(R.id.tv_reply_text)
        TextView tvReplyText;
        @BindView(R.id.tv_new_customer_label)
        TextView tvNewCustomerLabel;

        @BindView(R.id.iv_huodao)
        ImageView ivHuodao;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTime;
        @BindView(R.id.tag1)
        TextView tag1;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.ll_goods_info_container)
        LinearLayout llGoodsInfoContainer;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.ll_goods_container)
        LinearLayout llGoodsContainer;
        @BindView(R.id.ll_discount_container)
        LinearLayout llDiscountContainer;
        @BindView(R.id.tv_expand)
        TextView tvExpand;
        @BindView(R.id.cl_goods_info)
        ConstraintLayout clGoodsInfo;

        @BindView(R.id.iv_expect_income)
        ImageView ivExpectIncome;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_package_price)
        TextView tvPackagePrice;
        @BindView(R.id.rl_delivery_price)
        RelativeLayout rlDeliveryPrice;
        @BindView(R.id.tv_delivery_price)
        TextView tvDeliveryPrice;
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_mark)
        TextView tvMark;

        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(R.id.ll_btn_container)
        LinearLayout llBtnContainer;

        @BindView(R.id.iv_order_type)
        ImageView ivOrderType;

        /**
         * Captured from the inflated layout so bindActionButtons can restore the cancel button's
         * original look after a state or the reminder overlay changed it.
         */
        Drawable cancelBackground;
        ColorStateList cancelTextColors;

        WaiMaiViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            // Must run after ButterKnife.bind, because tvCancel is null until binding.
            cancelBackground = tvCancel.getBackground();
            cancelTextColors = tvCancel.getTextColors();
        }
    }

    /**
     * Holds the views for the layout used by sources other than "waimai". Several fields bind to
     * the same ids as the card but have different names.
     */
    static class ViewHolderSecond {
        private View rootView;
        @BindView(R.id.iv_order_type)
        ImageView ivOrderType;
        @BindView(R.id.tv_order_num)
        TextView tvOrderDayNum;
        @BindView(R.id.tv_customer_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvReceiveAddress;
        @BindView(R.id.iv_location)
        ImageView ivLocation;
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTiem;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.ll_goods_container)
        LinearLayout llProductContainer;
        @BindView(R.id.tv_expand)
        TextView tvExpand;
        @BindView(R.id.group_goods_info)
        Group groupGoodsInfo;
        @BindView(R.id.tv_delivery_price)
        TextView tvDeliveryPrice;
        @BindView(R.id.group_price_info)
        Group llPriceInfo;
        @BindView(R.id.tv_order_id)
        TextView tvOrderNum;
        @BindView(R.id.tv_order_time)
        TextView tvPlaceOrderTime;
        @BindView(R.id.tv_mark)
        TextView tvMark;
        @BindView(R.id.iv_call)
        ImageView ivCallPhone;
        @BindView(R.id.cl_refund)
        ConstraintLayout rlOrderHeaderTuikuan;
        @BindView(R.id.tv_refund_tip)
        TextView tvRefundText;
        @BindView(R.id.tv_time)
        TextView tvRefundTime;
        @BindView(R.id.ll_btn_container)
        LinearLayout llOperationContainer;
        @BindView(R.id.tv_new_customer_label)
        TextView tvNewCustomerLabel;
        @BindView(R.id.tv_delivery_status)
        TextView tvOrderStatusLabel;

        ViewHolderSecond(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
            // This layout never shows the new-customer label. It is hidden once here, and no bind
            // method turns it back on.
            tvNewCustomerLabel.setVisibility(View.GONE);
        }
    }

    public interface RefreshListener {
        void refresh();
    }

    /**
     * Holds the views of the empty-list placeholder: the auto-receive and auto-print toggles, the
     * voice, print and push banners, and the reload button.
     */
    static class EmptyViewHolder {
        View rootView;
        @BindView(R.id.iv_auto_receive_order)
        ImageView ivAutoReceiveOrder;
        @BindView(R.id.iv_print_tag)
        ImageView ivPrintTag;
        @BindView(R.id.tv_voice_ignore)
        TextView tvVoiceIgnore;
        @BindView(R.id.cl_voice)
        ConstraintLayout clVoice;
        @BindView(R.id.tv_print_setting)
        TextView tvPrintSetting;
        @BindView(R.id.tv_print_ignore)
        TextView tvPrintIgnore;
        @BindView(R.id.cl_print)
        ConstraintLayout clPrint;
        @BindView(R.id.tv_push_setting)
        TextView tvPushSetting;
        @BindView(R.id.tv_push_ignore)
        TextView tvPushIgnore;
        @BindView(R.id.cl_push)
        ConstraintLayout clPush;
        @BindView(R.id.cv_setting)
        CardView cvSetting;
        @BindView(R.id.bt_reload)
        Button btReload;

        EmptyViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {
        @BindView(R.id.ll_allStatus)
        LinearLayout ll_AllStatus;
        @BindView(R.id.tv_extend_status)
        TextView tvExtendStatus;
        @BindView(R.id.tv_userStatus)
        TextView tvUserStatus;
        @BindView(R.id.ll_extend)
        LinearLayout llExtend;
        @BindView(R.id.ll_package_price)
        LinearLayout llPackagePrice;
        @BindView(R.id.tv_package_price)
        TextView tvPackagePrice;
        @BindView(R.id.iv_huodao)
        ImageView ivDaiShou;
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(R.id.iv_call)
        ImageView ivCall;
        @BindView(R.id.ll_distance)
        LinearLayout llDistance;
        @BindView(R.id.iv_address)
        ImageView ivAddress;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;
        @BindView(R.id.tv_contact)
        TextView tvContact;
        @BindView(R.id.tv_label_newuser)
        TextView tvLabelNewUser;
        @BindView(R.id.tv_order_status_label)
        TextView tvOrderStatusLabel;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.ll_youhui)
        LinearLayout llYouhui;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_send_time)
        TextView tvSendTime;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.iv_extend)
        ImageView iv_extend;
        @BindView(R.id.ll_product)
        LinearLayout llProduct;
        @BindView(R.id.tv_order_times)
        TextView tvOrderTimes;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.ll_product_info)
        LinearLayout llProductInfo;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.iv_price_desc)
        ImageView ivPriceDesc;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.ll_send_amount)
        LinearLayout llSendAmount;
        @BindView(R.id.tv_send_amount)
        TextView tvSendAmount;
        @BindView(R.id.tv_expected_income)
        TextView tvExpectedIncome;
    }

    /**
     * type is one of the strings sent from bindActionButtons: "refuse", "back", "cancel",
     * "receive", "eva_reply", "shop_send", "complete", "shop_qiang" or "verifi". pos is the
     * adapter position of the row.
     */
    public interface OrderActionListener {
        void onAction(String type, int pos);
    }
}
