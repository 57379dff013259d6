package com.online.myceshidemo.event;

/**
 * @作用: 我的界面更改关注数值
 */
public class UpdataFollowUser {
}
