/*
 * Base receiver splitting pushes into a new-order path and a result path, each given the raw
 * message and subtype.
 */
package com.didichuxing.driver.broadorder.push.api;

/**
 * 处理新订单消息与订单结果消息的接收者基类
 */
public abstract class BaseOrderReceiver implements PreReceiveOrder {
    protected abstract void processOrderComing(Object msg, int subType);

    protected abstract void processOrderResult(Object msg, int subType);
}
