/*
 * Wraps the page's PayDict items; the getter returns the stored list itself, which is null if
 * absent.
 */
package com.online.myceshidemo.data.model;

import java.util.List;

/**
 * The pay items of a pay page.
 */
public class PayWay extends BaseModel {
    private List<PayDict> dictPayList;

    public List<PayDict> getDictPayList() {
        return dictPayList;
    }
}
