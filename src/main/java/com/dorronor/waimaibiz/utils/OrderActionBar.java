/*
 * Turns one order item into a status code and a list of action buttons. setItem recomputes both
 * when the new item differs from the current one, and buildButtons adds one ButtonItem for each
 * show_btn flag set to "1". Each button's listener runs an OrderApi call for the current item's
 * order_id: it shows a loading dialog on start, toasts the resulting message and hides the dialog
 * on finish. Only on success does it notify the ActionListener. The context is held weakly, so
 * loading dialogs, toasts and the tip dialog are skipped once it is gone.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.dialog.AddTipDialog;
import com.jusssh.waimai.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderActionBar {
    /**
     * A weak reference does not keep the context alive, so every use calls get() and has to handle
     * null.
     */
    private WeakReference<Context> contextRef;

    /**
     * Called only after a button's server call reports success, never on an error or a failed
     * input check.
     */
    public interface ActionListener {
        void onDone();
    }

    /**
     * Display data for one button: a string resource, a color int, a drawable resource and the
     * click handler. The builders below pair white text with bg_btn_jiedan, or #999999 text with
     * bg_btn_peisong.
     */
    public static class ButtonItem {
        @StringRes
        public int textRes;
        @ColorInt
        public int textColor;
        @DrawableRes
        public int iconRes;
        public View.OnClickListener listener;
    }

    /**
     * Button handlers read order_id from this field when clicked, not when built, so they act on
     * whatever item is current at that moment.
     */
    private Item item;
    /**
     * Stays 0 until a branch in updateStatus matches, and keeps its previous value whenever no
     * branch matches.
     */
    private int statusCode;
    private ActionListener actionListener;

    /**
     * The same list is reused: buildButtons clears and refills it in place, so a reference from
     * getButtons sees the new buttons after the next rebuild.
     */
    private ArrayList<ButtonItem> buttons = new ArrayList<>();

    public OrderActionBar(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Sends "0" as the tip when requesting delivery; the loading, toast and listener steps match
     * every other action here.
     */
    private void requestDelivery(View view) {
        OrderApi.getInstance().setDeliveryman(item.order_id, "0", new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    private void cancelOrder(View view) {
        OrderApi.getInstance().cancelOrder(item.order_id, new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    private void confirmDelivery(View view) {
        OrderApi.getInstance().confirmDelivery(item.order_id, new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    /**
     * A null listener is allowed, and the success is then shown only as a toast.
     */
    private void notifyActionDone() {
        if (actionListener != null)
            actionListener.onDone();
    }

    /**
     * Returns early once the context is collected; dismissLoading still runs later and needs no
     * context.
     */
    private void showLoading() {
        if (contextRef.get() == null) {
            return;
        }
        LoadingDialogUtils.showProgress(contextRef.get());
    }

    private void showToast(String msg) {
        if (contextRef.get() != null) {
            ToastUtils.showToastText(contextRef.get(), msg);
        }
    }

    /**
     * Cleared first so repeated calls do not accumulate buttons. Only the exact value "1" adds a
     * button; missing keys or other values add nothing. Buttons follow the fixed order of the
     * checks below, not the map's order, so cancel=1 and jiedan=1 give cancel-order then accept. A
     * null or empty map leaves the list empty.
     */
    private void buildButtons() {
        buttons.clear();

        HashMap<String, String> show_btn = item.show_btn;

        if (show_btn == null || show_btn.isEmpty()) {
            return;
        }

        if ("1".equals(show_btn.get("cancel"))) {
            buttons.add(buildCancelOrderButton());
        }

        if ("1".equals(show_btn.get("jiedan"))) {
            buttons.add(buildAcceptButton());
        }

        if ("1".equals(show_btn.get("setpei"))) {
            buttons.add(buildRequestDeliveryButton());
        }

        if ("1".equals(show_btn.get("cancelpei"))) {
            buttons.add(buildCancelDeliveryButton());
        }

        if ("1".equals(show_btn.get("setconfirm"))) {
            buttons.add(buildConfirmDeliveryButton());
        }

        if ("1".equals(show_btn.get("addtip"))) {
            buttons.add(buildAddTipButton());
        }

        if ("1".equals(show_btn.get("agree"))) {
            buttons.add(buildAgreeRefundButton());
        }

        if ("1".equals(show_btn.get("refuse"))) {
            buttons.add(buildRefuseRefundButton());
        }
    }

    /**
     * Branches are tried top to bottom and the first match wins. For example, order_status "2",
     * online_pay "1", p_order_id "0" and refund_status "0" give 293, and the same with online_pay
     * "0" gives 309. The 294 and 295 branches need a non-null staff and a p_order_id that
     * parseIntSafe reads above 0. Since order statuses "-1" and "0" are caught first, the last
     * branch is reached only for 2, 3 or 4 with refund_status "-1". A null item leaves statusCode
     * unchanged.
     */
    private void updateStatus() {
        if (item == null) {
            return;
        }

        if ("-1".equals(item.order_status)) {
            statusCode = 291;
        } else if ("0".equals(item.order_status)) {
            statusCode = 292;
        } else if ("2".equals(item.order_status) && "1".equals(item.online_pay) && "0".equals(item.p_order_id) && "0".equals(item.refund_status)) {
            statusCode = 293;
        } else if ("2".equals(item.order_status) && !"1".equals(item.online_pay) && "0".equals(item.p_order_id) && "0".equals(item.refund_status)) {
            statusCode = 309;
        } else if ("2".equals(item.order_status) && "1".equals(item.online_pay) && CommonUtils.parseIntSafe(item.p_order_id) > 0 && item.staff != null && "0".equals(item.staff.staff_id) && "0".equals(item.refund_status)) {
            statusCode = 294;
        } else if ("2".equals(item.order_status) && "1".equals(item.online_pay) && CommonUtils.parseIntSafe(item.p_order_id) > 0 && item.staff != null && CommonUtils.parseIntSafe(item.staff.staff_id) > 0 && "0".equals(item.refund_status)) {
            statusCode = 295;
        } else if ("2".equals(item.order_status) && "1".equals(item.refund_status)) {
            statusCode = 296;
        } else if ("3".equals(item.order_status) && "0".equals(item.refund_status)) {
            statusCode = 297;
        } else if ("3".equals(item.order_status) && "1".equals(item.refund_status)) {
            statusCode = 304;
        } else if ("4".equals(item.order_status) && "0".equals(item.refund_status)) {
            statusCode = 305;
        } else if ("4".equals(item.order_status) && "1".equals(item.refund_status)) {
            statusCode = 306;
        } else if ("8".equals(item.order_status)) {
            statusCode = 307;
        } else if ("-1".equals(item.refund_status) && ("2".equals(item.order_status) || "3".equals(item.order_status) || "4".equals(item.order_status) || "0".equals(item.order_status))) {
            statusCode = 308;
        }
    }

    private void dismissLoading() {
        LoadingDialogUtils.dismissProgress();
    }

    /**
     * Each builder returns a new ButtonItem whose listener is a method reference on this bar, so
     * the click uses the item current at click time.
     */
    @NonNull
    private ButtonItem buildAddTipButton() {
        ButtonItem addTip = new ButtonItem();
        addTip.textRes = R.string.追加小费2;
        addTip.textColor = Color.WHITE;
        addTip.iconRes = R.drawable.bg_btn_jiedan;
        addTip.listener = this::showAddTipDialog;
        return addTip;
    }

    @NonNull
    private ButtonItem buildAgreeRefundButton() {
        ButtonItem agreeRefund = new ButtonItem();
        agreeRefund.textRes = R.string.同意退款;
        agreeRefund.textColor = Color.WHITE;
        agreeRefund.iconRes = R.drawable.bg_btn_jiedan;
        agreeRefund.listener = this::agreeRefund;
        return agreeRefund;
    }

    /**
     * Grey #999999 text on bg_btn_peisong, the style it shares with cancel order, request delivery
     * and refuse refund.
     */
    private ButtonItem buildCancelDeliveryButton() {
        ButtonItem cancelDelivery = new ButtonItem();
        cancelDelivery.textRes = R.string.取消配送;
        cancelDelivery.textColor = Color.parseColor("#999999");
        cancelDelivery.iconRes = R.drawable.bg_btn_peisong;
        cancelDelivery.listener = this::cancelDeliveryAction;
        return cancelDelivery;
    }

    @NonNull
    private ButtonItem buildRefuseRefundButton() {
        ButtonItem refuseRefund = new ButtonItem();
        refuseRefund.textRes = R.string.拒绝退款;
        refuseRefund.textColor = Color.parseColor("#999999");
        refuseRefund.iconRes = R.drawable.bg_btn_peisong;
        refuseRefund.listener = this::refuseRefund;
        return refuseRefund;
    }

    @NonNull
    private ButtonItem buildAcceptButton() {
        ButtonItem acceptItem = new ButtonItem();
        acceptItem.textRes = R.string.接单;
        acceptItem.textColor = Color.WHITE;
        acceptItem.iconRes = R.drawable.bg_btn_jiedan;
        acceptItem.listener = this::acceptOrderAction;
        return acceptItem;
    }

    @NonNull
    private ButtonItem buildRequestDeliveryButton() {
        ButtonItem requestDeliveryItem = new ButtonItem();
        requestDeliveryItem.textRes = R.string.申请配送;
        requestDeliveryItem.textColor = Color.parseColor("#999999");
        requestDeliveryItem.iconRes = R.drawable.bg_btn_peisong;
        requestDeliveryItem.listener = this::requestDelivery;
        return requestDeliveryItem;
    }

    @NonNull
    private ButtonItem buildCancelOrderButton() {
        ButtonItem cancelOrderItem = new ButtonItem();
        cancelOrderItem.textRes = R.string.取消订单;
        cancelOrderItem.textColor = Color.parseColor("#999999");
        cancelOrderItem.iconRes = R.drawable.bg_btn_peisong;
        cancelOrderItem.listener = this::cancelOrder;
        return cancelOrderItem;
    }

    @NonNull
    private ButtonItem buildConfirmDeliveryButton() {
        ButtonItem confirmDelivery = new ButtonItem();
        confirmDelivery.textRes = R.string.确认送达;
        confirmDelivery.textColor = Color.WHITE;
        confirmDelivery.iconRes = R.drawable.bg_btn_jiedan;
        confirmDelivery.listener = this::confirmDelivery;
        return confirmDelivery;
    }

    /**
     * Bound as the AddTipDialog confirm listener. The second argument is cast to String, so any
     * other type throws ClassCastException, and an empty string is turned away by OrderApi.addTip
     * through onError.
     */
    private void addTipConfirmed(View view, Object price) {
        OrderApi.getInstance().addTip(item.order_id, (String) price, new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    /**
     * The price line is the delivery-fee label followed by pei_amount plus tip formatted as one
     * amount, then the tip_format text when tip is above zero. For example, pei_amount "5" and tip
     * "2" give the label, a formatted 7, and then tip_format filled with the formatted 2.
     * Confirming calls addTipConfirmed.
     */
    private void showAddTipDialog(View v) {
        if (contextRef.get() == null) {
            return;
        }
        AddTipDialog addTipDialog = new AddTipDialog(contextRef.get());
        StringBuilder builder = new StringBuilder(contextRef.get().getString(R.string.配送费));
        double delivery_amount = CommonUtils.parseDoubleSafe(item.pei_amount);
        double tip = CommonUtils.parseDoubleSafe(item.tip);
        builder.append(PriceFormatter.getInstance().format(delivery_amount + tip));
        if (CommonUtils.parseDoubleSafe(item.tip) > 0) {
            String string = contextRef.get().getString(R.string.tip_format, PriceFormatter.getInstance().formatText(item.tip));
            builder.append(string);
        }
        addTipDialog.setPrice(builder.toString());
        addTipDialog.setConfirmListener(this::addTipConfirmed);
        addTipDialog.show();
    }

    private void agreeRefund(View v) {
        OrderApi.getInstance().agreeOrder(item.order_id, new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    private void cancelDeliveryAction(View view) {
        OrderApi.getInstance().cancelDelivery(item.order_id, new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    private void refuseRefund(View v) {
        OrderApi.getInstance().refuseOrder(item.order_id, new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    private void acceptOrderAction(View view) {
        OrderApi.getInstance().acceptOrder(item.order_id, new OrderApi.ActionCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                notifyActionDone();
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * An item equal to the current one under Item.equals only replaces the reference, so
     * statusCode and buttons are not rebuilt. Any other item recomputes the status first and then
     * the buttons.
     */
    public void setItem(Item item) {
        if (this.item != null && this.item.equals(item)) {
            this.item = item;
        } else {
            this.item = item;
            updateStatus();
            buildButtons();
        }
    }

    /**
     * Value from the last rebuild; see updateStatus.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<ButtonItem> getButtons() {
        return buttons;
    }
}
