package com.dorronor.waimaibiz.utils;

import android.text.TextUtils;

import com.biz.httputils.mode.Comment;
import com.biz.httputils.mode.Item;

/**
 * Button state of an order row in OrderAdapter (101 to 116, see its switch). Status values:
 * order_status -1 cancelled, 0 not accepted, 2 accepted, 3 delivering, 4 delivered, 8 completed;
 * refund_status 1 requested, -1 refused, 2 refunded; pei_type 1 third-party delivery, 3 pickup.
 */
public class OrderStateUtils {

    /**
     * From the order's own fields, for lists that mix every state.
     */
    public static int resolveState(String orderStatus, String refundStatus, Comment comment, String peiType) {
        if ("1".equals(refundStatus)) {
            return 101;
        }
        if ("-1".equals(refundStatus)) {
            return 102;
        }
        if ("2".equals(refundStatus)) {
            return 103;
        }
        switch (orderStatus == null ? "" : orderStatus) {
            case "-1":
                return 104;
            case "0":
                return 105;
            case "8":
                return hasComment(comment) ? 107 : 108;
            case "2":
            case "3":
            case "4":
                return deliveryState(orderStatus, peiType);
            default:
                return 116;
        }
    }

    /**
     * From the list the row is in: 1 new, 2 to deliver, 3 pickup, 7 completed, 8 cancelled.
     */
    public static int resolveStateForType(int listType, Item item) {
        switch (listType) {
            case 1:
                return 105;
            case 2:
                return deliveryState(item.order_status, item.pei_type);
            case 3:
                return 114;
            case 7:
                if (!hasComment(item.comment_info)) {
                    return 108;
                }
                return TextUtils.isEmpty(item.reply) ? 107 : 106;
            case 8:
                return 104;
            default:
                return resolveState(item.order_status, item.refund_status, item.comment_info, item.pei_type);
        }
    }

    private static int deliveryState(String orderStatus, String peiType) {
        if ("3".equals(peiType)) {
            return 114;
        }
        if ("4".equals(orderStatus)) {
            return 112;
        }
        if ("1".equals(peiType)) {
            // A third-party rider delivers; the shop has nothing to press, except while the order
            // waits for one (accepted): then the shop may grab the delivery itself (shop_qiang).
            return "2".equals(orderStatus) ? 113 : 115;
        }
        if ("2".equals(orderStatus)) {
            return 110;
        }
        if ("3".equals(orderStatus)) {
            return 111;
        }
        return 116;
    }

    private static boolean hasComment(Comment comment) {
        return comment != null && CommonUtils.parseIntSafe(comment.comment_id) > 0;
    }
}
