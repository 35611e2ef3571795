/*
 * Parses strings into numbers and returns 0 for null, empty or malformed input instead of
 * throwing, so a caller cannot tell a real zero from a failure.
 */
package app.common.util;

public class NumberUtils {

    public static double toDouble(String content) {
        try {
            return Double.parseDouble(content);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String intString) {
        try {
            // Values outside the int range, such as "3000000000", also fail and give 0.
            return Integer.parseInt(intString);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String longString) {
        try {
            return Long.parseLong(longString);
        } catch (Exception e) {
            return 0;
        }
    }
}
