package com.dorronor.waimaibiz.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats prices as the currency sign followed by two decimals, e.g. "￥12.50". Callers size the
 * sign through the first character, so the result is never empty. Text prices go through
 * CommonUtils.parseDoubleSafe, so a blank or malformed value formats as zero. The other method
 * names are the same two formats under the names the screens use.
 */
public class PriceFormatter {

    public static final String CURRENCY_SIGN = "￥";

    public static final PriceFormatter instance = new PriceFormatter();

    private DecimalFormat decimalFormat;

    private PriceFormatter() {
        init();
    }

    public static PriceFormatter getInstance() {
        return instance;
    }

    public void init() {
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public String format(double price) {
        return CURRENCY_SIGN + decimalFormat.format(price);
    }

    public String format(String price) {
        return format(CommonUtils.parseDoubleSafe(price));
    }

    public String formatPrice(double price) {
        return format(price);
    }

    public String formatPrice(String price) {
        return format(price);
    }

    public String formatDouble(double price) {
        return format(price);
    }

    public String formatAmount(double price) {
        return format(price);
    }

    public String formatMoney(String price) {
        return format(price);
    }

    public String formatString(String price) {
        return format(price);
    }

    public String formatText(String price) {
        return format(price);
    }

    public String formatPriceText(String price) {
        return format(price);
    }

    public String yuanFormat(String price) {
        return format(price);
    }
}
