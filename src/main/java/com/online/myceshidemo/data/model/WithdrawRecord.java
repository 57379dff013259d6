/*
 * Holds one withdrawal's time, bean amount and audit status as plain values with getters only.
 */
package com.online.myceshidemo.data.model;

/**
 * One withdrawal: auditStatus 1 review, 2 failed, 3 done.
 */
public class WithdrawRecord {
    private long recordTime;
    private int withdrawBeanAmount;
    private int auditStatus;

    public long getRecordTime() {
        return recordTime;
    }

    public int getWithdrawBeanAmount() {
        return withdrawBeanAmount;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
