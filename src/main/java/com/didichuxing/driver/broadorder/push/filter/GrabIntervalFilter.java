/*
 * Time-window filter fed by the strive time that OrderGrabManager saves on each grab; it keeps no
 * state of its own and reports no model.
 */
package com.didichuxing.driver.broadorder.push.filter;

import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;
import com.didichuxing.driver.sdk.util.TimeUtil;

/**
 * 抢单成功后5秒内丢弃新订单
 */
public class GrabIntervalFilter implements OrderFilter {
  @Override
  public boolean shouldDiscard(Object data) {
    // Time since the last saved strive time; e.g. saved at 10000 with now at 13000 gives 3000,
    // discarded, while now at 16000 gives 6000, kept.
    long nowToGrabSuccessInterval = TimeUtil.now() - BroadOrderConfig.getInstance().getStriveOrderTime();
    // Zero or negative gaps, such as a strive time not earlier than now, are kept, as is a gap of
    // exactly 5000.
    if (nowToGrabSuccessInterval < 5000 && nowToGrabSuccessInterval > 0) {
      Logger.getInstance().debug("OrderComing MainActivity discard order NowToGrabSuccessInterval:" + nowToGrabSuccessInterval);
      return true;
    }
    return false;
  }

  @Override
  public DriverOrderFilterType getFilterType() {
    return DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
  }

  @Override
  public FilterReportModel getReportModel() {
    return null;
  }
}
