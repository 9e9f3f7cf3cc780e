/*
 * Contract for one discard check: shouldDiscard decides, and the other two methods describe why,
 * so read them after calling it.
 */
package com.didichuxing.driver.broadorder.push.api;

import com.didichuxing.driver.broadorder.push.filter.FilterReportModel;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public interface OrderFilter<T> {
    boolean shouldDiscard(T data);

    DriverOrderFilterType getFilterType();

    FilterReportModel getReportModel();
}
