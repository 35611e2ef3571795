/*
 * Multiplies two Doubles through BigDecimal.valueOf so that, for example, 0.1 × 3 gives 0.3 rather
 * than 0.30000000000000004.
 */
package com.dorronor.waimaibiz.utils;

import java.math.BigDecimal;

/**
 * 精度计算
 */
public class BigDecimalUtils {
    public static Double multiplyPrecise(Double a, Double b) {
        BigDecimal multiply = BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b));
        return multiply.doubleValue();
    }
}
