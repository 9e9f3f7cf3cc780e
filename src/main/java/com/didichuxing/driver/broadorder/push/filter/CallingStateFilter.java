/*
 * Discards orders while the device is in a call; the order passed in is never examined.
 */
package com.didichuxing.driver.broadorder.push.filter;

import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;
import com.didichuxing.driver.sdk.util.AppUtil;

public class CallingStateFilter implements OrderFilter {
  FilterReportModel reportModel = new FilterReportModel();

  @Override
  public boolean shouldDiscard(Object data) {
    return AppUtil.isInCall(DriverApplication.getInstance().getApplication());
  }

  @Override
  public DriverOrderFilterType getFilterType() {
    // The message is logged on every call, whatever shouldDiscard last returned.
    String tipMsg = "Order discard while calling.";
    Logger.getInstance().debug(tipMsg);
    return DriverOrderFilterType.DriverOrderFilterType_OnCalling;
  }

  @Override
  public FilterReportModel getReportModel() {
    // Resets the shared model before filling it, so every call returns the same instance with only
    // rtStatus and listenStatus set and the other fields null.
    resetReportModel();
    reportModel.rtStatus = 1001;
    reportModel.listenStatus = 1;
    return reportModel;
  }

  private void resetReportModel() {
    if (reportModel == null) {
      reportModel = new FilterReportModel();
    } else {
      reportModel.reset();
    }
  }

}
