package com.online.myceshidemo.event;

/**
 * @作用: 回复
 */
public class ReplyEvent {
}
