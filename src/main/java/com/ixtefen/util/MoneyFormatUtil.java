package com.ixtefen.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化: thousands separators in amounts given as text.
 */
public class MoneyFormatUtil {

    /**
     * "1234567.5" gives "1,234,567.5": the whole part grouped by thousands, the decimals kept as
     * given. Text that is not an amount is given back as it is, null as "0.00".
     */
    public static String format(String money) {
        if (money == null) {
            return "0.00";
        }
        String text = money.trim().replace(",", "");
        if (!text.matches("-?\\d+(\\.\\d*)?")) {
            return money;
        }
        boolean negative = text.startsWith("-");
        if (negative) {
            text = text.substring(1);
        }
        int dot = text.indexOf('.');
        String whole = dot >= 0 ? text.substring(0, dot) : text;
        String fraction = dot >= 0 ? text.substring(dot) : "";
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (i > 0 && (whole.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(whole.charAt(i));
        }
        return (negative ? "-" : "") + grouped + fraction;
    }

    /** As format, rounded (half up) to exactly two decimals: "1234.5" gives "1,234.50". */
    public static String formatMoney(String money) {
        if (money == null || money.trim().length() == 0) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(money.trim().replace(",", ""));
            return format(value.setScale(2, RoundingMode.HALF_UP).toPlainString());
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
