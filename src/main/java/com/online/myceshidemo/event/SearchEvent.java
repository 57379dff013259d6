package com.online.myceshidemo.event;

/**
 * @作用: 搜索界面关闭
 */
public class SearchEvent {
}
