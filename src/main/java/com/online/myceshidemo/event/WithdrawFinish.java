package com.online.myceshidemo.event;

/**
 * @作用: 关闭钱包和订单界面
 */
public class WithdrawFinish {
}
