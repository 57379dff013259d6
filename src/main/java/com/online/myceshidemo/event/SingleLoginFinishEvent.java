package com.online.myceshidemo.event;

/**
 * @作用: 个人关闭界面
 */
public class SingleLoginFinishEvent {
}
