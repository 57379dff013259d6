/*
 * Fixed binding-variable ids: tabListener is 1, title is 2.
 */
package com.online.myceshidemo;

/**
 * Ids of the data binding variables, as passed to notifyPropertyChanged.
 */
public class BR {
    public static final int tabListener = 1;

    public static final int title = 2;
}
