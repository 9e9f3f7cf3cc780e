/*
 * View contract that adds refusal-detail and deal-rate display to the base deal-rate view.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.refuse;

import com.didichuxing.driver.broadorder.orderpage.dealrate.DealRateView;

interface AppointRefuseView extends DealRateView {

    void showRefuseDetail(String refuseDetail);

    void showDealRate(String dealRate);

}
