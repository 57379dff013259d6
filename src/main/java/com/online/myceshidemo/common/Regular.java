/*
 * Holds a compiled pattern for mainland China mobile numbers and tests whole strings against it.
 */
package com.online.myceshidemo.common;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class Regular {
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 中国大陆手机号: 11 digits, a 1 and then 3 to 9, e.g. "13812345678".
     */
    public static boolean isChinaMobile(String number) {
        // null gives false instead of an exception.
        return number != null && CHINA_MOBILE.matcher(number).matches();
    }
}
