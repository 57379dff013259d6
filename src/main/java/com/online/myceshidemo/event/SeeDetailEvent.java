package com.online.myceshidemo.event;

/**
 * @作用: 详情关闭
 */
public class SeeDetailEvent {
}
