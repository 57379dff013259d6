/*
 * Wraps one page of SearchUser entries; the list is null when absent.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * A page of found users.
 */
public class SearchUserList extends BaseModel {
    private List<SearchUser> searchUserList;

    public List<SearchUser> getSearchUserList() {
        return searchUserList;
    }
}
