/*
 * Defines two negative integer constants used as app-specific error codes.
 */
package com.ixtefen.util;

public class ErrorCodes {
    // 自定义错误码
    public static final int ERROR_CODE_FIRST = -100;
    public static final int ERROR_CODE_SECOND = -200;

}
