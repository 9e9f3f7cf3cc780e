/*
 * Copies a protobuf push message into plain public fields, from either a broadcast request or a
 * payment request. Each value passes through Wire.get, which returns the message's declared
 * default when the field was not set. For text fields that default is the empty string, so copied
 * strings are never null.
 */
package com.garvidor.didi.model;

import com.didichuxing.driver.sdk.push.protobuf.DriverMsgBroadcastReq;
import com.didichuxing.driver.sdk.push.protobuf.DriverMsgPayReq;
import com.squareup.wire.Wire;

public class PushMessage2 {

    public String oid;
	public int posType;
    public int showType;
	public long pushTime;
	public int expireTime;
	public String title;
	public String text;
    public int portalType;
    public String portalUrl;
    public int urgent;
    public String voiceUrl;
    public String picUrl;
    public int redirectType;
	/**
	 * These initializers run before either constructor body. The payment constructor never sets
	 * these fields, so for a payment message they stay 0 or the empty string.
	 */
	public int bcType = 0;
	public String h5Text = "";
	public String msgId = "";
    public int needShow;
    public String extendValue = "";

    /**
     * Sets every field except oid, which stays null for a broadcast message.
     */
    public PushMessage2(DriverMsgBroadcastReq push) {
    	 posType = Wire.get(push.posType, DriverMsgBroadcastReq.DEFAULT_POSTYPE);
         showType = Wire.get(push.showType, DriverMsgBroadcastReq.DEFAULT_SHOWTYPE);
    	 pushTime = Wire.get(push.pushTime, DriverMsgBroadcastReq.DEFAULT_PUSHTIME).intValue();
    	 expireTime = Wire.get(push.expireTime, DriverMsgBroadcastReq.DEFAULT_EXPIRETIME).intValue();
    	 title = Wire.get(push.title, "");
    	 text = Wire.get(push.text, "");
         portalType = Wire.get(push.portalType, DriverMsgBroadcastReq.DEFAULT_PORTALTYPE);
         portalUrl = Wire.get(push.portalUrl, "");
         urgent = Wire.get(push.urgent, DriverMsgBroadcastReq.DEFAULT_URGENT);
         voiceUrl = Wire.get(push.voiceUrl, "");
         picUrl = Wire.get(push.picUrl, "");
         redirectType = Wire.get(push.redirect_type, DriverMsgBroadcastReq.DEFAULT_REDIRECT_TYPE);
         bcType = Wire.get(push.bc_type, DriverMsgBroadcastReq.DEFAULT_BC_TYPE);
         h5Text = Wire.get(push.h5_text, "");
         msgId = Wire.get(push.msg_id, "");
         needShow = Wire.get(push.needShow, DriverMsgBroadcastReq.DEFAULT_NEEDSHOW);
         extendValue = Wire.get(push.extendValue, "");

    }

    /**
     * Sets only the order id and the shared display fields. urgent, picUrl, redirectType and
     * needShow keep their Java defaults of 0 or null.
     */
    public PushMessage2 (DriverMsgPayReq payReq) {
        oid = Wire.get(payReq.oid, "");
        posType = Wire.get(payReq.posType, DriverMsgPayReq.DEFAULT_POSTYPE);
        showType = Wire.get(payReq.showType, DriverMsgPayReq.DEFAULT_SHOWTYPE);
        pushTime = Wire.get(payReq.pushTime, DriverMsgPayReq.DEFAULT_PUSHTIME).intValue();
        expireTime = Wire.get(payReq.expireTime, DriverMsgPayReq.DEFAULT_EXPIRETIME).intValue();
        title = Wire.get(payReq.title, "");
        text = Wire.get(payReq.text, "");
        portalType = Wire.get(payReq.portalType, DriverMsgPayReq.DEFAULT_PORTALTYPE);
        portalUrl = Wire.get(payReq.portalUrl, "");
        voiceUrl = Wire.get(payReq.voiceUrl, "");
    }
}
