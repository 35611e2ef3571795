/*
 * Maps a third-party delivery order's Data object onto the receipt layout of ReceiptTemplate. This
 * receipt returns an address, contact, mobile and delivery time, so the template prints those
 * lines. After the products, appendItems adds an other-fees section: package price, delivery fee
 * plus tip, and each discount whose value is above zero.
 */
package com.common.bleutils.receipt;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductAddInfo;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.utils.AppUtilsKt;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.PriceFormatter;
import com.jusssh.waimai.R;
import app.common.util.DateUtils;
import app.common.util.NumberUtils;

import java.text.NumberFormat;
import java.util.List;

public class ThirdPartyReceipt extends ReceiptTemplate {
    private final Data data;

    public ThirdPartyReceipt(@NonNull Data data) {
        this.data = data;
    }

    @Override
    @NonNull
    public String getShopName() {
        // A null or empty shop_title prints as a blank line.
        if (!TextUtils.isEmpty(data.shop_title)) {
            return data.shop_title;
        } else return "";
    }

    @Override
    public String getReceiptTitle(Context context) {
        return "三方单";
    }

    @Override
    public boolean isHeaderShown() {
        return false;
    }

    @Override
    @NonNull
    public String getAddress(Context context) {
        // Joins addr and house with no separator; an empty house leaves addr on its own. The
        // template prints the result as a large centered heading.
        return TextUtils.isEmpty(data.house) ? data.addr : data.addr + data.house;
    }

    @Override
    @NonNull
    public String getContact(Context context) {
        // If this is null, the template skips the contact line.
        return data.contact;
    }

    @Override
    @NonNull
    public String getMobile(Context context) {
        return data.mobile;
    }

    @Override
    @NonNull
    public String getDeliveryTime(Context context) {
        // If the label is null, the template leaves out the delivery time line.
        return data.pei_time_label;
    }

    @Override
    @Nullable
    public String getDayTag(Context context) {
        return String.format("#%s", data.day_num);
    }

    @Override
    @NonNull
    public String getRemark(Context context) {
        return data.intro;
    }

    @Override
    @NonNull
    public String getOrderNumber(Context context) {
        return String.format("%s#%s", DateUtils.formatTimestamp(data.dateline, "MM-dd"), data.day_num);
    }

    @Override
    @NonNull
    public String getOrderTime(Context context) {
        return DateUtils.formatTimestamp(data.dateline, "MM-dd HH:mm");
    }

    @Override
    @NonNull
    public String getPayStatus(Context context) {
        // Only online_pay "1" prints as online payment. Any other value, including null, prints as
        // cash on delivery.
        return context.getString("1".equals(data.online_pay) ? R.string.在线支付 : R.string.货到付款);
    }

    /**
     * Add-on quantity and price are both multiplied by the parent product's count, in cells of 16,
     * 4 and 12 bytes.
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
     * Product rows use 16, 8 and 8 byte cells, and the price is unit price times count.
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
        List<BasketInfo> basketInfoList = data.products;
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
        // The other-fees title is printed even when the product list is null.
        EscPosPrinter.printCenteredTitle(outData, context.getString(R.string.其他费用), false, false);
        // The package price string is printed as given and only when it is non-empty.
        if (!TextUtils.isEmpty(data.package_price))
            EscPosPrinter.printLeftRight(
                    outData,
                    context.getString(R.string.餐盒), data.package_price, false);
        // Delivery fee plus tip is printed even when it is zero, with exactly two decimals in the
        // default locale: pei_amount 3 and tip 1.5 print as 4.50.
        final double pay = CommonUtils.parseDoubleSafe(data.pei_amount) + CommonUtils.parseDoubleSafe(data.tip);
        NumberFormat kit = NumberFormat.getInstance();
        kit.setMaximumFractionDigits(2);
        kit.setMinimumFractionDigits(2);
        EscPosPrinter.printLeftRight(
                outData,
                context.getString(R.string.配送费), kit.format(pay), false
        );
        // Each discount line appears only when its value parses to more than zero. It shows the
        // raw string with a leading minus, so "5" prints as -5. The same variable is reused for
        // all four discount fields.
        String discount = data.first_youhui;
        if (NumberUtils.toDouble(discount) > 0)
            EscPosPrinter.printLeftRight(
                    outData,
                    context.getString(R.string.首单优惠),
                    String.format("-%s", discount),
                    false
            );
        discount = data.order_youhui;
        if (NumberUtils.toDouble(discount) > 0)
            EscPosPrinter.printLeftRight(
                    outData,
                    context.getString(R.string.满减优惠),
                    String.format("-%s", discount),
                    false
            );
        discount = data.hongbao;
        if (NumberUtils.toDouble(discount) > 0)
            EscPosPrinter.printLeftRight(
                    outData,
                    context.getString(R.string.红包抵扣),
                    String.format("-%s", discount),
                    false
            );
        discount = data.coupon;
        if (NumberUtils.toDouble(discount) > 0)
            EscPosPrinter.printLeftRight(
                    outData,
                    context.getString(R.string.优惠券),
                    String.format("-%s", discount),
                    false
            );
    }

    @Override
    @NonNull
    public String getTotal(Context context) {
        // The total is the order's amount field, not a sum of the lines above.
        return PriceFormatter.getInstance().format(NumberUtils.toDouble(data.amount));
    }

}
