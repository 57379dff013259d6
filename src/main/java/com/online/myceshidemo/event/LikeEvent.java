package com.online.myceshidemo.event;

/**
 * @作用: 喜欢
 */
public class LikeEvent {
}
