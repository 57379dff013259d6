package com.online.myceshidemo.event;

/**
 * @作用: 充值界面关闭
 */
public class PayOriginEvent {
}
