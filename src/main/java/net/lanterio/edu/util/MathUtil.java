package net.lanterio.edu.util;

import java.math.BigDecimal;

public class MathUtil {
    /**
     * 提供(相对)精确的除法运算。 当发现除不尽的情况时，精确到 scale 参数指定的精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) {
        try {
            if (scale < 0) {
                throw new IllegalAccessException(
                        "精确度不能小于0");
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Parsing through Double.toString keeps the decimal text, so 0.1 stays 0.1. Example:
        // divide2(2, 3, 2) gives 0.67. A zero divisor throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
