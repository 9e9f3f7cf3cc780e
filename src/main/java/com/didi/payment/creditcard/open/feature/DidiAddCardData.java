/*
 * Carries the parameters of a card-binding request as serializable fields, with defaults so that
 * unset text fields are empty strings rather than null and bindType starts at 5.
 */
package com.didi.payment.creditcard.open.feature;

import java.io.Serializable;

public class DidiAddCardData implements Serializable {
    public static class Param implements Serializable {
        //bindType默认值为5
        public int bindType = 5;
        // 订单ID
        public String orderId = "";
        // 业务线信息
        public String productLine = "";
        // 是否订单之后绑卡
        public boolean isSignAfterOrder = false;
        // 是否需要外部查询结果，默认false
        public boolean isNeedQueryResult = false;
        public int domain = 0;
        // 渠道ID
        public int channelId = 0;
        // 协议链接
        public String protocolUrl = "";
    }
}
