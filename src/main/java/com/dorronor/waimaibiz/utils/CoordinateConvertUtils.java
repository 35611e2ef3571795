/*
 * Both public methods run the same conversion and each keeps one half of the returned pair, so a
 * caller that needs both coordinates computes it twice.
 */
package com.dorronor.waimaibiz.utils;

/**
 * BD-09 (Baidu) to GCJ-02 conversion; the inverse of MapUtils.convertToBd09.
 */
public class CoordinateConvertUtils {

    private static final double X_PI = 52.35987755982988;

    public static double bdToGcjLatitude(double bdLatitude, double bdLongitude) {
        return bdToGcj(bdLatitude, bdLongitude)[0];
    }

    public static double bdToGcjLongitude(double bdLatitude, double bdLongitude) {
        return bdToGcj(bdLatitude, bdLongitude)[1];
    }

    /**
     * Returns latitude, longitude in that order.
     */
    private static double[] bdToGcj(double bdLatitude, double bdLongitude) {
        // Removes the fixed BD-09 offsets, corrects the radius and angle with small sine and
        // cosine terms, then splits the result back into latitude and longitude.
        double x = bdLongitude - 0.0065, y = bdLatitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
