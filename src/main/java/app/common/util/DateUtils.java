/*
 * Formats dates as text, falling back to a default pattern when none is given, and converts a
 * seconds timestamp string into the same format.
 */
package app.common.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String formatDate(@NonNull Date date, String format) {
        if (TextUtils.isEmpty(format)) {
            // A null or empty format falls back to minute precision, e.g. "2020-01-31 08:05".
            format = "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 将时间戳转为时间字符串
     *
     * @param timestamp 秒时间戳
     * @param format    日期格式化字符串
     */
    public static String formatTimestamp(String timestamp, String format) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        // Seconds are multiplied by 1000 to get the milliseconds Date expects, so "1" becomes 1000
        // ms after the epoch. Text that does not parse becomes 0, the epoch itself.
        return formatDate(new Date(NumberUtils.toLong(timestamp) * 1000), format);
    }
}
