/*
 * Discards every order while the shared static isIdle flag is false; the flag is volatile, so a
 * write on another thread is seen by the next check.
 */
package com.didichuxing.driver.broadorder.push.filter;

import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public class PullingOrderFilter implements OrderFilter {
  public static volatile boolean isIdle = true;

  @Override
  public boolean shouldDiscard(Object data) {
    return !isIdle;
  }

  @Override
  public DriverOrderFilterType getFilterType() {
    String tipMsg = "there is order pulling.";
    Logger.getInstance().debug(tipMsg);
    return DriverOrderFilterType.DriverOrderFilterType_OnOrderShowing;
  }

  @Override
  public FilterReportModel getReportModel() {
    return null;
  }
}
