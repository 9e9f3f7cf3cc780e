/*
 * View contract the order show presenter drives, adding countdown text, remaining seconds and a
 * failure display on top of BaseOrderShowView.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.ordershow;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.orderpage.presenter.BaseOrderShowView;
import com.garvidor.didi.tnet.NBaseResponse;

interface OrderShowView extends BaseOrderShowView {

    void  showCountText(String oid,String content);

    void  showCountDown(long second);

    void   showGrabFailed(BroadOrder broadOrder,NBaseResponse response);

}
