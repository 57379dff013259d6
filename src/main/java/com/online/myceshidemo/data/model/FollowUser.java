/*
 * Wraps a page of followed users as a UserBase list; the list is null when absent.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * A page of followed users.
 */
public class FollowUser extends BaseModel {
    private List<UserBase> userBaseList;

    public List<UserBase> getUserBaseList() {
        return userBaseList;
    }
}
