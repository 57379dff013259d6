package com.online.myceshidemo.event;

/**
 * @作用: 发私信
 */
public class SendPrivateMessageEvent {
}
