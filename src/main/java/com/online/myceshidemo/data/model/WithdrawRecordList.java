/*
 * Adds to BaseModel the withdrawal records of one page.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * A page of withdrawals.
 */
public class WithdrawRecordList extends BaseModel {
    private List<WithdrawRecord> listRecord;

    public List<WithdrawRecord> getListRecord() {
        return listRecord;
    }
}
