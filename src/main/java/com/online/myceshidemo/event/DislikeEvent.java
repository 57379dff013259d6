package com.online.myceshidemo.event;

/**
 * @作用: 取消喜欢
 */
public class DislikeEvent {
}
