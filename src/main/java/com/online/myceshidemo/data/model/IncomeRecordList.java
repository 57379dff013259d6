/*
 * Wraps one page of IncomeRecord entries in incomeFlowList; the list is null if absent.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * A page of income records.
 */
public class IncomeRecordList extends BaseModel {
    private List<IncomeRecord> incomeFlowList;

    public List<IncomeRecord> getIncomeFlowList() {
        return incomeFlowList;
    }
}
