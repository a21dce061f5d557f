/*
 * Static string helpers: blank checks, numeric checks built on Double.parseDouble, and a pair of
 * StringBuffer helpers. appendWithSeparator and removeTrailing work together to build
 * separator-joined text: append each value with the separator, then strip the final separator.
 */
package com.galrono.firstp2p.util;

/**
 * 字符串工具。
 */
public class StringUtils {

    /** null、空串或只有空白时为空 */
    public static boolean isEmpty(String s) {
        // Trimming first means a string of only spaces or tabs counts as empty, the same as null.
        return s == null || s.trim().length() == 0;
    }

    /** 能解析为数字（可带小数点和正负号） */
    public static boolean isNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            // The parsed value is thrown away and only parse success matters. Because the input is
            // trimmed, " 12.5 " passes, and forms Double accepts, such as "1e3", pass too.
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 数字且大于 0 */
    public static boolean isNumeric(String s) {
        // The string is parsed a second time here; "0" and "-3" give false, while "0.01" gives
        // true.
        return isNumber(s) && Double.parseDouble(s.trim()) > 0;
    }

    /** 追加 value，后面跟分隔符 */
    public static void appendWithSeparator(StringBuffer sb, String value, String separator) {
        sb.append(value).append(separator);
    }

    /** 去掉末尾的 suffix */
    public static void removeTrailing(StringBuffer sb, String suffix) {
        int len = sb.length();
        // The length check keeps the substring start from going negative. An empty suffix always
        // matches and leaves the length unchanged.
        if (len >= suffix.length() && sb.substring(len - suffix.length()).equals(suffix)) {
            sb.setLength(len - suffix.length());
        }
    }
}
