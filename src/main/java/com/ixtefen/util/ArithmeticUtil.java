/*
 * Static helpers that add, subtract, multiply, divide and round doubles through BigDecimal. Each
 * converts its operands with Double.toString so the arithmetic runs on their shortest decimal
 * form, then returns a double.
 */
package com.ixtefen.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 功能描述：浮点数运算，用于精确计算
 */
public class ArithmeticUtil implements Serializable {

    private static final long serialVersionUID = -3345205828566485102L;

    //默认精度
    private static final Integer DEFAULT_SCALE = 2;

    /**
     * 两个Double数相加
     *
     * @return Double
     */
    public static Double add2(Double d1, Double d2) {
        // Going through Double.toString makes 0.1 + 0.2 come out as 0.3 rather than
        // 0.30000000000000004; a null argument throws NullPointerException on unboxing, and NaN or
        // infinity makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 两个Double数相减
     *
     * @return double
     */
    public static double subtract2(Double d1, Double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 两个Double数相乘
     *
     * @return Double
     */
    public static Double multiply2(Double d1, Double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 两个Double数相除
     *
     * @return Double
     */
    public static Double divideDefaultScale(Double d1, Double d2) {
        // Rounds the quotient HALF_UP to two places, so 2.0 / 3.0 gives 0.67.
        return divide2(d1, d2, DEFAULT_SCALE);
    }

    /**
     * 两个Double数相除，并保留scale位小数
     *
     * @param scale 精度
     * @return Double
     */
    public static Double divide2(Double d1, Double d2, Integer scale) {
        // 当然在此之前，你要判断分母是否为0，
        // 为0你可以根据实际需求做相应的处理

        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // A zero divisor throws ArithmeticException; 10.0 / 3.0 with scale 2 gives 3.33.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 四舍五入
     *
     * @param value 需要进行四舍五入的数字
     * @param scale 精确的小数点位数
     * @return double 四舍五入后的结果
     */
    public static double round(double value, int scale) {
        // 如果精确范围小于 0
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");

        // Dividing by one only sets the scale with HALF_UP, so round(2.345, 2) reads "2.345" and
        // yields 2.35.
        return b.divide(one, scale, RoundingMode.HALF_UP).doubleValue();
    }


}
