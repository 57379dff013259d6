package com.online.myceshidemo.event;

/**
 * @作用: 关闭一对一邀请视频流界面
 */
public class OpenVideoEvent {
}
