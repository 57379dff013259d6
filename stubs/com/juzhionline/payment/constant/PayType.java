// Stand-in for the maker's billing SDK (com.juzhionline.payment, not served): the pay channels.
package com.juzhionline.payment.constant;

public enum PayType {
    ALIPAY,
    WXPAY
}
