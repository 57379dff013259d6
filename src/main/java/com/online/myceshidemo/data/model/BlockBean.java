/*
 * Carries one int flag; a reply without isBlock reads 0, so not blocked.
 */
package com.online.myceshidemo.data.model;

/**
 * Block status of another user: isBlock 0 = not blocked.
 */
public class BlockBean extends BaseModel {
    private int isBlock;

    public int getIsBlock() {
        return isBlock;
    }
}
