/*
 * Supplies a dine-in order's fields to the receipt layout in ReceiptTemplate, which calls these
 * getters while it builds the byte stream and calls appendItems for the item section. Each value
 * comes straight from the wrapped order bean or is formatted from its dateline timestamp and day
 * number. The address, contact, mobile and delivery-time getters return null, so the template
 * leaves those lines out.
 */
package com.common.bleutils.receipt;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.ProductAddInfo;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;
import app.common.util.DateUtils;
import app.common.util.NumberUtils;

import java.util.List;

public class DineInReceipt extends ReceiptTemplate {
    private TangShiOrderDetailBean order;

    public DineInReceipt(TangShiOrderDetailBean order) {
        this.order = order;
    }

    @Override
    @NonNull
    public String getShopName() {
        // An empty name still produces a blank line, because the template always prints the shop
        // name with printLine.
        return "";
    }

    @Override
    public boolean isHeaderShown() {
        // False keeps the template from printing the bracketed reservation label.
        return false;
    }

    @Override
    @Nullable
    public String getDayTag(Context context) {
        // For day_num 12 this yields "#12", which the template prints after the app name on the
        // first large line.
        return String.format("#%s", order.day_num);
    }

    @Override
    @NonNull
    public String getRemark(Context context) {
        return order.intro;
    }

    @Override
    @NonNull
    public String getOrderNumber(Context context) {
        // Joins the dateline's month and day in MM-dd form with the day number, so day_num 7 gives
        // a string ending in "#7".
        return String.format("%s#%s", DateUtils.formatTimestamp(order.dateline, "MM-dd"), order.day_num);
    }

    @Override
    @NonNull
    public String getOrderTime(Context context) {
        return DateUtils.formatTimestamp(order.dateline, "MM-dd HH:mm");
    }

    @Override
    @NonNull
    public String getPayStatus(Context context) {
        // pay_status "0" prints as unpaid whatever online_pay is. Otherwise online_pay "0" means
        // offline payment, and any other value, including null, means online payment.
        return context.getString("0".equals(order.pay_status)
                ? R.string.未支付
                : "0".equals(order.online_pay)
                ? R.string.线下支付 : R.string.线上支付);
    }

    /**
     * The cell widths 4, 1 and 3 add up to 8, so printRow gives the cells 16, 4 and 12 bytes. Both
     * quantity and price are multiplied by the parent product's count: num 1 and amount 2 on a
     * product ordered 3 times print x3 and the formatted value of 6.
     */
    private ReceiptRow buildAddonRow(ProductAddInfo addInfo, int productCount) {
        ReceiptRow.ReceiptCell left = new ReceiptRow.ReceiptCell(4, "  -" + addInfo.title);
        int addNum = NumberUtils.toInt(addInfo.num);
        ReceiptRow.ReceiptCell center = new ReceiptRow.ReceiptCell(1, String.format("x%d", addNum * productCount));
        double price = NumberUtils.toDouble(addInfo.amount);
        ReceiptRow.ReceiptCell right = new ReceiptRow.ReceiptCell(3, PriceFormatter.getInstance().format(price * productCount));
        return new ReceiptRow(left, center, right);
    }

    /**
     * The cell widths 2, 1 and 1 give 16, 8 and 8 bytes. The price cell shows unit price times
     * count, so price 12.5 with count 2 shows the formatted value of 25.
     */
    private ReceiptRow buildProductRow(ProductInfo item) {
        ReceiptRow.ReceiptCell left = new ReceiptRow.ReceiptCell(2, AppUtilsKt.getSpliceName(item));
        int count = NumberUtils.toInt(item.product_number);
        ReceiptRow.ReceiptCell center = new ReceiptRow.ReceiptCell(1, String.format("x%d", count));
        double price = NumberUtils.toDouble(item.product_price) * count;
        ReceiptRow.ReceiptCell right = new ReceiptRow.ReceiptCell(1, PriceFormatter.getInstance().format(price));
        return new ReceiptRow(left, center, right);
    }

    @Override
    public void appendItems(List<Byte> outData, Context context) {
        List<BasketInfo> basketInfoList = order.products;
        if (basketInfoList != null) {
            boolean isCombo = basketInfoList.size() > 1;
            for (int i = 0; i < basketInfoList.size(); ++i) {
                BasketInfo basketInfo = basketInfoList.get(i);
                if (!isCombo) {
                    EscPosPrinter.printCenteredTitle(outData, basketInfo.getBasket_title(), false, false);
                    EscPosPrinter.printBlankLines(outData, 1);
                }
                for (ProductInfo item : basketInfo.getProduct()) {
                    EscPosPrinter.printRow(outData, buildProductRow(item), true);
                    List<ProductAddInfo> addProducts = item.add_product;
                    if (addProducts != null && !addProducts.isEmpty()) {
                        for (ProductAddInfo ad : addProducts) {
                            EscPosPrinter.printRow(outData,
                                    buildAddonRow(ad, CommonUtils.parseIntSafe(item.product_number)),
                                    true
                            );
                        }
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public String getTotal(Context context) {
        // Reformats the order amount as given; it is not summed from the item rows.
        return PriceFormatter.getInstance().format(NumberUtils.toDouble(order.amount));
    }

    @Nullable
    @Override
    public String getAddress(Context context) {
        // Returning null here and in the three getters below makes the template skip those lines.
        return null;
    }

    @Nullable
    @Override
    public String getContact(Context context) {
        return null;
    }

    @Nullable
    @Override
    public String getMobile(Context context) {
        return null;
    }

    @Nullable
    @Override
    public String getDeliveryTime(Context context) {
        return null;
    }

    @Override
    public String getReceiptTitle(Context context) {
        return "堂食单";
    }
}
