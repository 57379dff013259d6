/*
 * Two read-only int balances, counts and rose; absent values read 0.
 */
package com.online.myceshidemo.data.model;

/**
 * A user's diamonds (counts) and roses.
 */
public class UserBean {
    private int counts;
    private int rose;

    public int getCounts() {
        return counts;
    }

    public int getRose() {
        return rose;
    }
}
