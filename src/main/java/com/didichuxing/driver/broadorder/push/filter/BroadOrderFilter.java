/*
 * Push-side filter deciding whether an incoming BroadOrder is dropped, based on the top
 * BaseRawActivity. shouldDiscard asks the com.didichuxing.driver.broadorder.BroadOrderFilter
 * singleton whether that screen allows orders and whether it blocks them. A blocked screen still
 * lets a carpool order through only if it is the settings screen and the carpool type matches the
 * trip in progress. The reason for a discard is kept in filterType and read through getFilterType
 * right after the call.
 */
package com.didichuxing.driver.broadorder.push.filter;

import android.content.ComponentName;
import android.content.Intent;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.IntentProviderFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public class BroadOrderFilter implements OrderFilter<BroadOrder> {

    private DriverOrderFilterType filterType;


    @Override
    public boolean shouldDiscard(BroadOrder order) {

        // Reset first, so an order that passes leaves no stale reason behind.
        filterType =null;
        if(order == null)
        {
            return false;
        }
        // Serial orders (mSerialOrder 1) always pass, before any screen checks.
        if(order.mSerialOrder == 1)
        {
            return false;
        }

        BaseRawActivity baseRawActivity = BaseRawActivity.getTopActivity();

        // With no top activity the order is kept; that branch only logs.
        if(baseRawActivity != null)
        {
            if(!com.didichuxing.driver.broadorder.BroadOrderFilter.getInstance().isOrderAllowed(baseRawActivity))
            {
                Logger.getInstance().e("OrderComing BaseRawActivity discard order" + baseRawActivity.getClass().getName());
                filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                return true;
            }

            if (com.didichuxing.driver.broadorder.BroadOrderFilter.getInstance().isOrderBlocked(baseRawActivity))
            {
                String orderId = SessionInfoFacade.getInstance().getCurrentOrderId();
                NOrderInfo nOrderInfo = OrderCache.getInstance().getOrder(orderId);
                // A current order id missing from OrderCache counts as a screen that cannot show
                // orders.
                if (nOrderInfo == null) {
                    filterType = DriverOrderFilterType.DriverOrderFilterType_IsServerCanNotShowOrder;
                    return true;
                }

                // If the trip in progress is not carpool (0), a blocked screen discards every
                // order.
                if(nOrderInfo.mIsCarPool == 0)
                {
                    filterType = DriverOrderFilterType.DriverOrderFilterType_IsServerCanNotShowOrder;
                    return true;
                }

                DriverApplication baseApp = DriverApplication.getInstance();
                Intent intent = IntentProviderFacade.getInstance().getSettingsIntent(baseApp);

                ComponentName topComponent = new ComponentName(baseApp,baseRawActivity.getClass());
                // Compares the top activity with the component of the settings intent; only the
                // settings screen can reach the pass branch.
                if (topComponent.equals(intent.getComponent()))
                {
                    // Example: current trip 2 with incoming 2 is kept, while incoming 1, or an
                    // incoming 3 that is not a carpool type, is discarded.
                    if (isCarpoolType(order.mIsCarpoll) && order.mIsCarpoll == nOrderInfo.mIsCarPool) {
                        return false;
                    }
                    else
                    {
                        filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                        return true;
                    }
                }
                else
                {
                    filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                    return true;
                }

            }
        }
        else
        {
            Logger.getInstance().e("OrderComing Should not be reached");
        }

        return false;

    }

    @Override
    public FilterReportModel getReportModel() {
        // Always null, so callers get no report data from this filter.
        return null;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return filterType;
    }

    private boolean isCarpoolType(int type) {
        return type == 1 || type == 2;
    }


}
