package com.online.myceshidemo.event;

/**
 * @作用: 提意见
 */
public class AdviceEvent {
}
