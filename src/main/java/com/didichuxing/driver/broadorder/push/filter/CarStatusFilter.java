/*
 * Discards an order when the driver's state forbids taking it. It checks being offline, a pending
 * end-off request, an active order, a listen-settings change and a shown intervene view, in that
 * order. The first match wins and records a filter type, which getFilterType returns until the
 * next shouldDiscard call.
 */
package com.didichuxing.driver.broadorder.push.filter;

import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.listen.ListenModeManager2;
import com.didichuxing.driver.homepage.listen.OffInterveneView;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public class CarStatusFilter implements OrderFilter {
  private DriverOrderFilterType discardType;

  @Override
  public boolean shouldDiscard(Object data) {
    // Cleared on every call, so after a kept order getFilterType returns null; read it only after
    // shouldDiscard.
    discardType = null;
    if (!ListenModeManager.getInstance().isOnline()) {
      Logger.getInstance().debug("CarStatusFilter Order discard IsOnline is false.");

      // Being offline when an order arrives also triggers an end-off request, not just a discard.
      OnlineStatusManager.getInstance().requestEndOff(true, 0);

      discardType = DriverOrderFilterType.DriverOrderFilterType_Offline;
      return true;
    } else if (OnlineStatusManager.getInstance().isRequesting()) {
      Logger.getInstance().debug("CarStatusFilter Order discard while is now endoff.");
      discardType = DriverOrderFilterType.DriverOrderFilterType_Offline;
      return true;
    } else if (OrderManager.getInstance().hasActiveOrder()) {
      Logger.getInstance().debug("CarStatusFilter Order discard while there is active order.");
      discardType = DriverOrderFilterType.DriverOrderFilterType_OnOrderShowing;
      return true;
    } else if (ListenModeManager2.getInstance().getRunning()) {
      Logger.getInstance().debug("CarStatusFilter Order discard while change order settings.");
      discardType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
      return true;
    } else if (OffInterveneView.getInstance().isShowing()) {
      Logger.getInstance().debug("CarStatusFilter Order discard when view show endoffintervene.");
      discardType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
      return true;
    }

    return false;
  }

  @Override
  public DriverOrderFilterType getFilterType() {
    return discardType;
  }

  @Override
  public FilterReportModel getReportModel() {
    return null;
  }
}
