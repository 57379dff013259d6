package com.online.myceshidemo.event;

/**
 * @作用: 刷新用户选择过的自动回复
 */
public class AutoReplyEvent {
}
