/*
 * Decides whether an order conflicts with the current collect listening state and records why in a
 * report model. shouldDiscard runs its checks in a fixed order and returns at the first conflict.
 * getReportModel then returns the model that call filled, and getFilterType is always null.
 */
package com.didichuxing.driver.broadorder.push.filter;

import com.didichuxing.driver.broadorder.BroadOrderFilter;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.model.FilterOrder;
import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.orderpage.order.OrderModel;
import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.homepage.listen.ListenModeManager2;
import com.didichuxing.driver.homepage.listen.OffInterveneView;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.app.OnealarmManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public class CollectModeFilter implements OrderFilter<FilterOrder> {
  FilterReportModel reportModel = new FilterReportModel();

  @Override
  public boolean shouldDiscard(FilterOrder order) {

    // The model is reset on every call, so after a kept order it holds listenStatus 2 and nulls;
    // read it before the next shouldDiscard.
    resetReportModel();

    BaseRawActivity top = BaseRawActivity.getTopActivity();
    // A null top activity skips this check and the header/footer check below; only this branch
    // sets rtStatus 1002.
    if (top != null && !BroadOrderFilter.getInstance().isOrderAllowed(top)) {
      reportModel.listenStatus = 1;
      reportModel.rtStatus = 1002;
      return true;
    }

    // 正在修改听单设置---冲突
    if (ListenModeManager2.getInstance().getRunning()) {
      reportModel.listenStatus = 1;
      return true;
    }
    // 禁听遮罩---冲突
    if (OffInterveneView.getInstance().isShowing()) {
      // Disable listening for collect order
      reportModel.listenStatus = 1;
      return true;
    }

    // 接单中---冲突
    if (OrderManager.getInstance().hasActiveOrder()) {
      // There is order in service
      reportModel.listenStatus = 1;
      // rtStatus depends on the in-service order's mType: 0 gives 1003 and 1 gives 1004, while any
      // other value, or a missing model or order, leaves it null.
      OrderModel orderModel = OrderManager.getInstance().getOrderModel();
      if (orderModel != null) {
        BroadOrder orderInService = orderModel.getOrder();
        if (orderInService != null && orderInService.mType == 0) {
          reportModel.rtStatus = 1003;
        } else if (orderInService != null && orderInService.mType == 1) {
          reportModel.rtStatus = 1004;
        }
      }
      return true;
    }
    // 闹钟---冲突
    if (OnealarmManager.getInstance().isEnabled()) {
      // Alarm is enable
      reportModel.listenStatus = 1;
      return true;
    }
    if (top != null) {
      // Only a top activity with both header and footer enabled is a conflict; either one alone
      // lets the order through to the carpool check.
      if (top.isHeaderEnabled() && top.isFooterEnabled()) {
        reportModel.listenStatus = 1;
        return true;
      }
    }

    if (order != null) {
      Logger.getInstance().debug("CollectListenMode:goPickActivity order != null, order.mIsCarPool:" + order.mIsCarPool);
      // An order whose mIsCarPool is 0 is discarded, and only this branch fills carpool and
      // orderBizType, the latter from mSid; a null order skips the check and is kept.
      if (order.mIsCarPool == 0) {
        reportModel.listenStatus = 1;
        reportModel.carpool = 1;
        reportModel.orderBizType = order.mSid;
        return true;
      }
    }
    return false;
  }

  @Override
  public DriverOrderFilterType getFilterType() {
    return null;
  }

  @Override
  public FilterReportModel getReportModel() {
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
