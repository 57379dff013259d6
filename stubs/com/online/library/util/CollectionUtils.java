// Stand-in for the maker's library com.online.library: null-or-empty check of collections.
package com.online.library.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
