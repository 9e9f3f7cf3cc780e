/*
 * Discards orders while a listen-mode value is pending in the static pendingMode, which every
 * instance shares. getReportModel moves that value into the report and clears it, so call it after
 * a discard; a second call reports 0.
 */
package com.didichuxing.driver.broadorder.push.filter;

import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public class ModeSwitchFilter implements OrderFilter {
  FilterReportModel reportModel = new FilterReportModel();
  // 待上报的听单状态，非0时丢弃订单，上报后清零
  public static int pendingMode;

  @Override
  public boolean shouldDiscard(Object data) {
    if (ModeSwitchFilter.pendingMode != 0) {
      return true;
    }
    return false;
  }

  @Override
  public FilterReportModel getReportModel() {
    resetReportModel();
    // Read before clearing; e.g. pendingMode 3 reports listenStatus 3 and leaves 0, so the next
    // shouldDiscard keeps orders.
    reportModel.listenStatus = ModeSwitchFilter.pendingMode;
    ModeSwitchFilter.pendingMode = 0;
    return reportModel;
  }

  private void resetReportModel() {
    if (reportModel == null) {
      reportModel = new FilterReportModel();
    } else {
      reportModel.reset();
    }
  }

  @Override
  public DriverOrderFilterType getFilterType() {
    return null;
  }
}
