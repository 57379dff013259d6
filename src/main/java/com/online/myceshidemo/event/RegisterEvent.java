package com.online.myceshidemo.event;

/**
 * @作用: 注册关闭
 */
public class RegisterEvent {
}
