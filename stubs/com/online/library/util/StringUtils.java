// Stand-in for the maker's library com.online.library: another name of StringUtil.
package com.online.library.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return StringUtil.isEmpty(text);
    }
}
