package com.online.myceshidemo.event;

/**
 * @作用: 关闭匹配界面
 */
public class MatcherEvent {
}
