package com.online.myceshidemo.event;

/**
 * @作用: 关闭一对一语音流界面
 */
public class RingtoneEvent {
}
