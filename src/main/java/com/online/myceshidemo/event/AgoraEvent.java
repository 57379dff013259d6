package com.online.myceshidemo.event;

/**
 * @作用: 声网视频通信
 */
public class AgoraEvent {
}
