/*
 * Lays out a whole receipt as ESC/POS bytes in a fixed order and gets each field from a subclass
 * through the abstract getters. Each getPrintData call builds a new list: printer reset, app name
 * and day tag, shop name, title, optional reservation label, pay status, order number and times,
 * remark, the subclass's item lines, a dashed rule, the total, then the optional address, contact
 * and mobile, and a final feed. A null from a @Nullable getter leaves its line out.
 */
package com.common.bleutils.receipt;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clj.fastble.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ReceiptTemplate {
    public List<Byte> getPrintData(Context context) {
        return composeReceipt(context);
    }

    private List<Byte> composeReceipt(Context context) {
        List<Byte> outData = new ArrayList<>();
        EscPosPrinter.initPrinter(outData);
        EscPosPrinter.printBlankLines(outData, 2);
        String appName = context.getString(R.string.app_name);
        String dayTag = getDayTag(context);
        EscPosPrinter.printText(
                outData,
                String.format(
                        "%s %s",
                        appName,
                        TextUtils.isEmpty(dayTag) ? "" : dayTag
                ),
                true
        );
        EscPosPrinter.printLine(outData, getShopName());
        EscPosPrinter.printLine(outData, getReceiptTitle(context));
        if (isHeaderShown())
            EscPosPrinter.printText(
                    outData,
                    String.format("【%s】", context.getString(com.jusssh.waimai.R.string.预定单)),
                    true
            );
        // The pay status is printed as a dashed centered title at double height.
        EscPosPrinter.printCenteredTitle(outData, getPayStatus(context), false, true);
        EscPosPrinter.printLine(outData, context.getString(com.jusssh.waimai.R.string.订单编号f, getOrderNumber(context)));
        EscPosPrinter.printLine(outData, context.getString(com.jusssh.waimai.R.string.下单时间f, getOrderTime(context)));
        // The getter is called a second time to print, so it must return the same value both
        // times; the address, contact and mobile checks below work the same way.
        if (getDeliveryTime(context) != null)
            EscPosPrinter.printLine(outData, context.getString(com.jusssh.waimai.R.string.送达时间f, getDeliveryTime(context)));
        // Remark and total are printed in large text; at double width the total's label and amount
        // share a 16-byte line.
        EscPosPrinter.printText(outData, context.getString(com.jusssh.waimai.R.string.订单备注f, getRemark(context)), true);
        appendItems(outData, context);
        EscPosPrinter.printBlankLines(outData, 1);
        EscPosPrinter.printDashes(outData, 16);
        EscPosPrinter.printLeftRight(outData, context.getString(com.jusssh.waimai.R.string.总计), getTotal(context), true);
        if (getAddress(context) != null)
            EscPosPrinter.printHeading(outData, getAddress(context), true);
        if (getContact(context) != null)
            EscPosPrinter.printText(outData, getContact(context), true);
        if (getMobile(context) != null)
            EscPosPrinter.printText(outData, getMobile(context), true);
        EscPosPrinter.printBlankLines(outData, 2);
        EscPosPrinter.feedAndCut(outData);
        return outData;
    }

    @NonNull
    public abstract String getShopName();

    public abstract String getReceiptTitle(Context context);

    public abstract boolean isHeaderShown();

    @Nullable
    public abstract String getDayTag(Context context);

    @NonNull
    public abstract String getOrderNumber(Context context);

    @NonNull
    public abstract String getPayStatus(Context context);

    @NonNull
    public abstract String getOrderTime(Context context);

    @Nullable
    public abstract String getDeliveryTime(Context context);

    @NonNull
    public abstract String getRemark(Context context);

    public abstract void appendItems(List<Byte> outData, Context context);

    @NonNull
    public abstract String getTotal(Context context);

    @Nullable
    public abstract String getAddress(Context context);

    @Nullable
    public abstract String getContact(Context context);

    @Nullable
    public abstract String getMobile(Context context);
}
