/*
 * Adapts one order's Data to the ReceiptTemplate hooks. Each getter turns an order field into a
 * display string, and appendItems writes the item and fee lines into the caller's byte list
 * through EscPosPrinter. Products are grouped by basket, and each product line is followed by its
 * add-on lines. A fees section follows, even when the order has no products. The only state is the
 * order passed to the constructor, and nothing is cached, so every call reads the order as it is
 * at that moment.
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

import java.util.List;

public class OrderReceiptPrinter extends ReceiptTemplate {
    /**
     * The order this receipt prints; it is set once and read by every getter.
     */
    private final Data order;
    /**
     * Builds one add-on line scaled by the parent product's count: the quantity is the add-on's
     * num times productNumber, and the price is amount times productNumber. For example, num "2"
     * and amount "1.5" under a product counted 3 give "x6" and the formatted 4.5. Its cell
     * arguments are 4, 1 and 3, where the product row uses 2, 1 and 1.
     */
    private ReceiptRow buildAddProductRow(ProductAddInfo addInfo, int productNumber) {
        ReceiptRow.ReceiptCell titleCell = new ReceiptRow.ReceiptCell(4, "  -" + addInfo.title);
        int num = NumberUtils.toInt(addInfo.num);
        ReceiptRow.ReceiptCell numCell = new ReceiptRow.ReceiptCell(1, String.format("x%d", num * productNumber));
        double price = NumberUtils.toDouble(addInfo.amount);
        ReceiptRow.ReceiptCell priceCell = new ReceiptRow.ReceiptCell(3, PriceFormatter.getInstance().format(price * productNumber));
        return new ReceiptRow(titleCell, numCell, priceCell);
    }

    /**
     * Builds one product line whose price is the line total, not the unit price; product_number
     * "2" and product_price "12.5" give "x2" and the formatted 25.0.
     */
    private ReceiptRow buildProductRow(ProductInfo productInfo) {
        ReceiptRow.ReceiptCell titleCell = new ReceiptRow.ReceiptCell(2, AppUtilsKt.getSpliceName(productInfo));
        int num = NumberUtils.toInt(productInfo.product_number);
        ReceiptRow.ReceiptCell numCell = new ReceiptRow.ReceiptCell(1, String.format("x%d", num));
        double price = NumberUtils.toDouble(productInfo.product_price) * num;
        ReceiptRow.ReceiptCell priceCell = new ReceiptRow.ReceiptCell(1, PriceFormatter.getInstance().format(price));
        return new ReceiptRow(titleCell, numCell, priceCell);
    }

    public OrderReceiptPrinter(@NonNull Data order) {
        this.order = order;
    }

    @Override
    public boolean isHeaderShown() {
        // The header is hidden only when pei_time is exactly "0"; a null or any other value shows
        // it.
        return !"0".equals(order.pei_time);
    }

    @NonNull
    @Override
    public String getAddress(Context context) {
        // TextUtils.isEmpty treats null as empty, so a missing house gives just addr; otherwise
        // house is appended to addr with no separator.
        return TextUtils.isEmpty(order.house) ? order.addr : order.addr + order.house;
    }

    @Nullable
    @Override
    public String getDayTag(Context context) {
        // A null day_num prints as "#null", since String.format renders null as "null".
        return String.format("#%s", order.day_num);
    }

    @NonNull
    @Override
    public String getDeliveryTime(Context context) {
        return order.pei_time_label;
    }

    @Override
    public String getReceiptTitle(Context context) {
        // Comparing the constant against pei_type keeps a null pei_type from throwing; only "3"
        // picks the first title.
        return "3".equals(order.pei_type) ? "自提单" : "外卖单";
    }

    @NonNull
    @Override
    public String getMobile(Context context) {
        return order.mobile;
    }

    @NonNull
    @Override
    public String getOrderNumber(Context context) {
        // The month-day from dateline comes first, then "#" and day_num, so this repeats getDayTag
        // with the date in front.
        return String.format("%s#%s", DateUtils.formatTimestamp(order.dateline, "MM-dd"), order.day_num);
    }

    @NonNull
    @Override
    public String getOrderTime(Context context) {
        return DateUtils.formatTimestamp(order.dateline, "MM-dd HH:mm");
    }

    @NonNull
    @Override
    public String getPayStatus(Context context) {
        // online_pay "1" selects R.string.在线支付; any other value, null included, selects
        // R.string.货到付款.
        return context.getString("1".equals(order.online_pay) ? R.string.在线支付 : R.string.货到付款);
    }

    @NonNull
    @Override
    public String getShopName() {
        // Never returns null: a null or empty shop_title becomes "".
        return !TextUtils.isEmpty(order.shop_title) ? order.shop_title : "";
    }

    @NonNull
    @Override
    public String getContact(Context context) {
        return order.contact;
    }

    @NonNull
    @Override
    public String getTotal(Context context) {
        // amount is held as a string, so it is parsed first and then goes through the same
        // formatter as the item lines.
        return PriceFormatter.getInstance().format(NumberUtils.toDouble(order.amount));
    }

    @NonNull
    @Override
    public String getRemark(Context context) {
        return order.intro;
    }

    @Override
    public void appendItems(List<Byte> data, Context context) {
        if (order.products != null) {
            List<BasketInfo> basketList = order.products;
            // Basket titles print only when there is exactly one basket; with several baskets,
            // their items run together with no titles.
            boolean hasMultipleBaskets = basketList.size() > 1;
            for (int i = 0; i < basketList.size(); i++) {
                BasketInfo basketInfo = basketList.get(i);
                if (!hasMultipleBaskets) {
                    EscPosPrinter.printCenteredTitle(data, basketInfo.getBasket_title(), false, false);
                    EscPosPrinter.printBlankLines(data, 1);
                }
                List<ProductInfo> productInfoList = basketInfo.getProduct();

                for (ProductInfo productInfo : productInfoList) {
                    ReceiptRow product = buildProductRow(productInfo);
                    EscPosPrinter.printRow(data, product, true);
                    // 打印加料
                    List<ProductAddInfo> addProductList = productInfo.add_product;
                    if (addProductList != null && !addProductList.isEmpty()) {
                        for (ProductAddInfo addInfo : addProductList) {
                            // The multiplier is the product count parsed with
                            // CommonUtils.parseIntSafe, while the product line itself parses the
                            // same field with NumberUtils.toInt.
                            ReceiptRow addRow = buildAddProductRow(addInfo, CommonUtils.parseIntSafe(productInfo.product_number));
                            EscPosPrinter.printRow(data, addRow, true);
                        }
                    }
                }
            }
        }

        // The fees section follows whether or not any products were printed.
        EscPosPrinter.printCenteredTitle(data, context.getString(R.string.其他费用), false, false);
        // 餐盒费
        String boxFee = order.package_price;
        // The box fee line is skipped only when package_price is null or empty, so a "0" still
        // prints.
        if (!TextUtils.isEmpty(boxFee)) {
            EscPosPrinter.printLeftRight(data, context.getString(R.string.餐盒), boxFee, false);
        }
        // 配送费
        String freightFee = order.freight;
        // Freight prints unconditionally as the raw string, even when it is empty or zero.
        EscPosPrinter.printLeftRight(data, context.getString(R.string.配送费), freightFee, false);

        // 首单优惠
        String first_youhui = order.first_youhui;
        // Each discount prints only when its parsed value is above zero. It prints as the raw
        // string with a "-" prefix, so first_youhui "3.00" prints "-3.00".
        if (NumberUtils.toDouble(first_youhui) > 0) {
            EscPosPrinter.printLeftRight(data, context.getString(R.string.首单优惠), String.format("-%s", first_youhui), false);
        }
        // 满减优惠
        String order_youhui = order.order_youhui;
        if (NumberUtils.toDouble(order_youhui) > 0) {
            EscPosPrinter.printLeftRight(data, context.getString(R.string.满减优惠), String.format("-%s", order_youhui), false);
        }
        // 红包抵扣
        String hongbao = order.hongbao;
        if (NumberUtils.toDouble(hongbao) > 0) {
            EscPosPrinter.printLeftRight(data, context.getString(R.string.红包抵扣), String.format("-%s", hongbao), false);
        }
        // 优惠券
        String coupon = order.coupon;
        if (NumberUtils.toDouble(coupon) > 0) {
            EscPosPrinter.printLeftRight(data, context.getString(R.string.优惠券), String.format("-%s", coupon), false);
        }
    }
}
