package com.online.myceshidemo.event;

/**
 * @作用: 共享关闭界面
 */
public class FinishEvent {
}
