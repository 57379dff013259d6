package com.online.myceshidemo.event;

/**
 * @作用: 打招呼
 */
public class SayHelloEvent {
}
