/*
 * Multiplies or divides two doubles through BigDecimal values built from each number's shortest
 * decimal string, then converts back. For example, multiply2(0.1, 3) gives 0.3 instead of the
 * binary product 0.30000000000000004.
 */
package app.util;

import java.math.BigDecimal;

/**
 * 高精度计算，主要用于浮点数相除和相乘<br>
 */
public class DecimalMath {

    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal multiply1 = b1.multiply(b2);
        double d = multiply1.doubleValue();
        return d;
    }

    public static double divide2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal divide1 = b1.divide(b2);
        double d = divide1.doubleValue();
        return d;
    }
}
