package com.online.myceshidemo.event;

/**
 * @作用: 关注刷新
 */
public class FollowEvent {
}
