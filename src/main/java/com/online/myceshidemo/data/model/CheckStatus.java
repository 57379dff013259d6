/*
 * Holds two int statuses, audit and show, each with a getter; a missing one reads 0.
 */
package com.online.myceshidemo.data.model;

/**
 * Audit and show status of the user's media.
 */
public class CheckStatus extends BaseModel {
    private int auditStatus;
    private int showStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }
}
