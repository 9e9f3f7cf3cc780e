/*
 * Package-private view contract for the order-grab page. A presenter calls it to show the order,
 * toggle the grab button, show loading or dismiss dialogs, and report cancellation, errors or the
 * grab result. getOrderText is the only member that returns a value.
 */
package com.didichuxing.driver.broadorder.orderpage.presenter;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.garvidor.didi.tnet.NBaseResponse;

interface StriveOrderView {

    void showOrderDisplay(BroadOrder broadOrder);

    void setStriveButtonEnabled(boolean enabled);

    void showLoading();

    void dismissDialog();

    void showOrderCancel(BroadOrder broadOrder);

    void showOrderError(NBaseResponse response);

    String getOrderText(BroadOrder top);

    void showStriveResult(StriveOrderResult result);

    void showStriveResultWithOrder(StriveOrderResult result, BroadOrder broadOrder);

    void showResponseError(NBaseResponse response);

    void showBroadOrder(BroadOrder data);
}
