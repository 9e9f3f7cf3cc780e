package com.didi.didipay.pay.util;

import java.util.Map;

/**
 * 打点工具
 *
 */
public interface IEventTracker {

  /**
   * 第一个接口为通用事件接口，会根据事件ID和事件属性上报
   *
   * @param eventId 事件ID
   * @param params  事件属性
   */
  void trackEvent(String eventId, Map<String, Object> params);

  /**
   * 第二个接口为错误上报接口
   *
   * @param eventId      事件ID
   * @param errorCode    错误码
   * @param errorMessage 错误信息
   * @param params       事件属性
   */
  void trackError(String eventId, String errorCode, String errorMessage, Map<String, Object> params);

}
