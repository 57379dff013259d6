/*
 * Carries one PayDict reference, set only by the constructor and handed back unchanged by
 * getPayDict.
 */
package com.online.myceshidemo.event;

import com.online.myceshidemo.data.model.PayDict;

/**
 * @作用: 刷新用户钻石显示
 */
public class RefreshDiamondEvent {

    private PayDict payDict;

    public RefreshDiamondEvent(PayDict payDict) {
        this.payDict = payDict;
    }

    public PayDict getPayDict() {
        return payDict;
    }
}
