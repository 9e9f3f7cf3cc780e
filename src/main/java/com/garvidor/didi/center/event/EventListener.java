package com.garvidor.didi.center.event;

/**
 * 监听基类
 */
public interface EventListener {
}
