/*
 * Gson-mapped reply with grab-rate display data: a flag for whether to show the rate, the rate
 * itself, today's rejected-order title and description, and a reject rate. It is Serializable with
 * a fixed serialVersionUID.
 */
package com.didichuxing.driver.broadorder.orderpage.pojo;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NAssignDealRate extends NBaseResponse implements Serializable {
    private static final long serialVersionUID = 5151102;
    @SerializedName("is_show_rate")
    public int mShowRateFlag;//是否显示抢单率
    @SerializedName("deal_rate")
    public int mDealRate;//抢单率
    @SerializedName("today_assign_reject_num")
    public String mRejectTitle;//今日放弃订单数标题
    @SerializedName("exchange_text")
    public String mRejectDes;//今日放弃订单数描述
    @SerializedName("reject_deal_rate")
    public int mRejectDealRate;
}
