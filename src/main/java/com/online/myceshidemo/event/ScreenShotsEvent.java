package com.online.myceshidemo.event;

/**
 * @作用: 截屏
 */
public class ScreenShotsEvent {
}
