/*
 * Holds a user's tag name; only a getter exists here.
 */
package com.online.myceshidemo.data.model;

/**
 * A label of a user.
 */
public class UserTag {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
