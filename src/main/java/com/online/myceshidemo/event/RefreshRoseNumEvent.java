package com.online.myceshidemo.event;

/**
 * @作用: 刷新用户被赠送玫瑰数
 */
public class RefreshRoseNumEvent {
}
