/*
 * Mutable report of why an order was filtered; listenStatus starts at 2 and the other fields stay
 * null until a filter sets them.
 */
package com.didichuxing.driver.broadorder.push.filter;

public class FilterReportModel {
    public Integer listenStatus = 2;
    public Integer rtStatus;
    public Integer carpool;
    public Integer orderBizType;

    /**
     * Restores exactly the initial field values, so a reused instance reports the same as a fresh
     * one.
     */
    public void reset() {
        listenStatus = 2;
        rtStatus = null;
        carpool = null;
        orderBizType = null;
    }

    @Override
    public String toString() {
        return "ReportFilterModel{" +
                "mListenStatus=" + listenStatus +
                ", mRtStatus=" + rtStatus +
                ", mCarpool=" + carpool +
                ", mOrderBizType=" + orderBizType +
                '}';
    }
}
