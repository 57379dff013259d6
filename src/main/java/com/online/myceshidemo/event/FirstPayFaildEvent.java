package com.online.myceshidemo.event;

/**
 * @作用: 首充失败推送刷新主界面
 */
public class FirstPayFaildEvent {
}
