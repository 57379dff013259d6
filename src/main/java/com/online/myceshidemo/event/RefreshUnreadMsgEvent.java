package com.online.myceshidemo.event;

/**
 * @作用: 刷新未读消息数
 */
public class RefreshUnreadMsgEvent {
}
