package com.online.myceshidemo.event;

/**
 * @作用: 钱包订单界面关闭
 */
public class FinishPayEvent {
}
