/*
 * Detects and masks characters outside a set of allowed UTF-16 code-unit ranges. filterEmoji first
 * turns surrogates into "*" and then replaces any remaining disallowed char, such as most control
 * characters, with "*".
 */
package com.online.myceshidemo.common;

import android.text.TextUtils;

public class EmojiFilter{

    /**
     * 是否含有 isRegularCharacter 判定为假的字符（表情等非常规字符）
     */
    public static boolean containsEmoji(String source) {
        // Null or empty input counts as containing no emoji.
        if (TextUtils.isEmpty(source)) return false;
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isRegularCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String filterEmoji(String source) {
        if (TextUtils.isEmpty(source)) return source;
        // A surrogate pair matches the pair range and becomes a single "*", and so does a lone
        // surrogate; for example, "a" followed by a pair emoji becomes "a*".
        source = source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        if (!containsEmoji(source))
            return source;//如果不包含，直接返回
        //到这里铁定包含
        StringBuilder buf = null;
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isRegularCharacter(codePoint)) {
                if (buf == null)
                    buf = new StringBuilder(source.length());
                buf.append(codePoint);
            } else {
                if (buf == null)
                    buf = new StringBuilder(source.length());
                //过滤到的字符串用*代替
                buf.append("*");
            }
        }
        if (buf == null)
            return source;//如果没有找到 emoji表情，则返回源字符串
        // Returns the original instance when masking changed nothing.
        if (buf.toString().equals(source)) {
            return source;
        }
        return buf.toString();
    }




    // 字符是否落在常规字符范围内（含 \0、制表符、换行符、回车符）
    private static boolean isRegularCharacter(char codePoint) {
        // Tests single UTF-16 units, so surrogate halves from 0xD800 to 0xDFFF always fail. A pair
        // emoji therefore makes containsEmoji return true at its first half.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 65536) && (codePoint <= 1114111));
    }
}
