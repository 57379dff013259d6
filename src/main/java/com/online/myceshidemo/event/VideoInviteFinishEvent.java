package com.online.myceshidemo.event;

/**
 * @作用: 关闭视频弹窗
 */
public class VideoInviteFinishEvent {
}
