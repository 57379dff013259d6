package com.online.myceshidemo.event;

/**
 * @作用: 赠送礼物
 */
public class GiftSendEvent {
}
