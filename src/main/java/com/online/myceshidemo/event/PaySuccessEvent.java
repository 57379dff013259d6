package com.online.myceshidemo.event;

/**
 * @作用: 充值成功finish界面
 */
public class PaySuccessEvent {
}
