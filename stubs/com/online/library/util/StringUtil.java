// Stand-in for the maker's library com.online.library: null-or-empty check of strings.
package com.online.library.util;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
