package com.online.myceshidemo.event;

/**
 * @作用: 用户信息更改刷新
 */
public class UserInfoChangedEvent {
}
