// Stand-in for the maker's library com.online.library: another name of CollectionUtils.
package com.online.library.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
