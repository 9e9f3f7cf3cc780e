/*
 * Builds and sends the driver's reply to a dispatch push. buildDispatchMessage fills a
 * DriverDispatchResp with the session's driver id and ticket plus the caller's ids and flags,
 * serializes it, and wraps those bytes as the payload of a BinaryMsg tagged with the
 * dispatch-response type. Both send methods go through sendDispatchReplyWithAction, which hands
 * the wrapped bytes to PushSender as a raw message and logs the outcome.
 */
package com.didichuxing.driver.homepage.listen;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.PushSender;
import com.didichuxing.driver.sdk.push.protobuf.DispatchMessageType;
import com.didichuxing.driver.sdk.push.protobuf.DriverDispatchResp;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;

import java.math.BigInteger;

import okio.ByteString;

/**
 * 派单回复
 *
 */
public final class DispatchReplySender {
    /**
     * 生成DispatchResp PB通用接口方法
     */
    public static byte[] buildDispatchMessage(String msgId, String dispatchId, boolean isFiltered, int filterType, int actionType) {
        // dispatch
        DriverDispatchResp.Builder builder = new DriverDispatchResp.Builder();
        String driverId = SessionInfoFacade.getInstance().getDriverIdString();
        // The driver id is set only when the session holds a non-empty one, and it must then be a
        // decimal string that fits in a long, because Long.valueOf throws on anything else.
        if (!StringUtils.isEmpty(driverId)) {
            builder.driverid(Long.valueOf(driverId));
        }
        builder.token(SessionInfoFacade.getInstance().getDriverTicket());
        builder.msgId(msgId);
        builder.dispatchId(dispatchId);
        builder.isFiltered(isFiltered);
        builder.filterType(filterType);
        builder.actionType(actionType);
        DriverDispatchResp dispatch = builder.build();
        byte[] bytes = dispatch.toByteArray();
        // pb
        BinaryMsg.Builder msgBuilder = new BinaryMsg.Builder();
        // The payload covers the whole serialized response, from offset 0 to bytes.length, and the
        // receiver decodes it according to the type set on the next line.
        msgBuilder.payload(ByteString.of(bytes, 0, bytes.length));
        msgBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverDispatchResp.getValue());
        BinaryMsg pb = msgBuilder.build();
        return pb.toByteArray();
    }

    /**
     * 发送BinaryMessage
     */
    public static void sendDispatchReply(final String msgId, final String dispatchId, final boolean isFiltered, final int filterType) {
        // Plain replies carry action type 0.
        sendDispatchReplyWithAction(msgId, dispatchId, isFiltered, filterType, 0);
    }

    /**
     * 发送BinaryMessage
     */
    public static void sendDispatchReplyWithAction(final String msgId, final String dispatchId, final boolean isFiltered,
                                                   final int filterType, final int actionType) {
        byte[] pbBytes = buildDispatchMessage(msgId, dispatchId, isFiltered, filterType, actionType);
        if (pbBytes != null) {
            int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
            // The BigInteger returned by sendRawMessage is used only in the log line below.
            BigInteger dispatchResp = PushSender.getInstance().sendRawMessage(msgType, pbBytes);
            Logger.getInstance().info("DriverDispatchResp dispatchid:" + dispatchId + "，msgId：" + msgId + "，isFiltered：" + isFiltered + "，filterType：" + filterType
                    + "，DispatchResp:" + dispatchResp + "，actionType：" + actionType + " time:" + TimeUtil.now());
        }
    }
}
