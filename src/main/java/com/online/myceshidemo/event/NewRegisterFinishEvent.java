package com.online.myceshidemo.event;

/**
 * @作用: 引导页关闭
 */
public class NewRegisterFinishEvent {
}
