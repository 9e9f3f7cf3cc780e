/*
 * Static helpers that turn order objects into protobuf request bytes and turn incoming protobuf
 * pushes and JSON responses back into order and strive-result objects. Outgoing requests take the
 * driver's phone and ticket from SessionInfoFacade, wrap the serialized request in a BinaryMsg
 * envelope tagged with a DispatchMessageType, and either send it through PushSender
 * (sendFilterOrder) or hand the bytes to the caller (buildOrderGetBytes). Incoming pushes are
 * routed by BinaryMsg type: new-order pushes go to parseNewOrder, and strive outcomes go through
 * parseStriveResultPush, which checks OrderManager's current order model to flag results about the
 * order being held. The JSON strive response also writes wait and retry settings into static
 * fields of BaseOrderShowPresenter. Most parse failures are logged and returned as null.
 */
package com.didichuxing.driver.broadorder.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.model.OrderCancelled;
import com.didichuxing.driver.broadorder.model.OrderStrived;
import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.orderpage.order.OrderModel;
import com.didichuxing.driver.broadorder.orderpage.pojo.DiffInfo;
import com.didichuxing.driver.broadorder.orderpage.pojo.GuideView2;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.broadorder.orderpage.presenter.BaseOrderShowPresenter;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.PushSender;
import com.didichuxing.driver.sdk.push.protobuf.DispatchMessageType;
import com.didichuxing.driver.sdk.push.protobuf.DriverBroadcastOrderExtraInfo;
import com.didichuxing.driver.sdk.push.protobuf.DriverFilterOrderReq;
import com.didichuxing.driver.sdk.push.protobuf.DriverNewOrderComingReq;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderCancelledReq;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderGetReq;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderStrivedReq;
import com.didichuxing.driver.sdk.push.protobuf.GuideView;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.push.protobuf.OspreyDriverDiffInfo;
import com.didichuxing.driver.sdk.push.protobuf.OspreyOrderStriveFailReq;
import com.didichuxing.driver.sdk.push.protobuf.OspreyOrderStriveSuccReq;
import com.didichuxing.driver.sdk.push.protobuf.OspreyOrderStrivedReq;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.math.BigInteger;

import okio.ByteString;

import org.json.JSONObject;

/**
 * Has only static methods and no fields of its own; the shared state it reads or writes lives in
 * SessionInfoFacade, LocationManager, OrderManager and BaseOrderShowPresenter.
 */
public final class BroadOrderUtil {
    /**
     * 发送过滤消息到服务器
     * @return 返回MessageId 失败返回null
     */
    public static BigInteger sendFilterOrder(BroadOrder order, int filterType) {
        // A null order or one without an id gives null straight away, before any session lookup,
        // so callers must treat null as "nothing was sent".
        if (order == null || StringUtils.isEmpty(order.mOid)) {
            return null;
        }

        String orderId = order.mOid;
        String phoneNo = SessionInfoFacade.getInstance().getDriverPhone();
        String accessToken = SessionInfoFacade.getInstance().getDriverTicket();

        // The phone and ticket come from the current session; if either is empty, no message can
        // be authenticated and the method returns null without sending.
        if (StringUtils.isEmpty(orderId) || StringUtils.isEmpty(phoneNo) || StringUtils.isEmpty(accessToken)) {
            return null;
        }

        // 到服务器的消息
        DriverFilterOrderReq.LastFilter.Builder lastFilterBuilder = new DriverFilterOrderReq.LastFilter.Builder();
        lastFilterBuilder.order_id(orderId);
        lastFilterBuilder.filter_type(filterType);
        lastFilterBuilder.broadcast_type(order.mIsZhipaiOrder);
        lastFilterBuilder.history_num(order.mHistoryNum);

        // The class name of the top activity goes into the report; when no activity is on top, an
        // empty string is used instead of null.
        BaseRawActivity baseRawActivity = BaseRawActivity.getTopActivity();
        if (baseRawActivity != null) {
            lastFilterBuilder.current_page(baseRawActivity.getLocalClassName());
        } else {
            lastFilterBuilder.current_page("");
        }

        // The log line joins filter type, order id and page, for example "Order Filter
        // type:2:abc:"; the page part is empty when no activity was found.
        com.didichuxing.driver.sdk.log.Logger.getInstance().record("Order Filter type:"+filterType+":"+orderId+":"+lastFilterBuilder.current_page);
        // 发送扩展信息
        byte[] req = new DriverBroadcastOrderExtraInfo.Builder().build().toByteArray();
        // The extra-info bytes come from a DriverBroadcastOrderExtraInfo built with no fields set,
        // and are copied whole into send_info.
        lastFilterBuilder.send_info(ByteString.of(req, 0, req.length));

        // The outer request carries the credentials and the push token the order arrived with, so
        // the server can match the filter to that push.
        DriverFilterOrderReq.Builder builder = new DriverFilterOrderReq.Builder();
        builder.phone(phoneNo);
        builder.token(accessToken);
        builder.push_token(order.mPushToken);
        builder.lastFilter(lastFilterBuilder.build());

        DriverFilterOrderReq orderFilterReq = builder.build();

        //序列化请求包
        BinaryMsg.Builder msgBuidler = new BinaryMsg.Builder();

        // The request is serialized first and then placed as the payload of a BinaryMsg, whose
        // type field tells the dispatcher how to decode it.
        byte[] data = orderFilterReq.toByteArray();
        msgBuidler.payload(ByteString.of(data, 0, data.length));
        msgBuidler.type(DispatchMessageType.kDispatchMessageTypeDriverFilterOrderReq.getValue());

        byte[] payload = msgBuidler.build().toByteArray();
        if (payload != null) {
            // The message goes out under the no-response request type, so no reply is expected;
            // the returned BigInteger is whatever id PushSender assigns.
            return PushSender.getInstance().sendRawMessage(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), payload);
        }
        return null;
    }

    /**
     * Builds, but does not send, a serialized order-get request wrapped in a BinaryMsg; the caller
     * owns the transport. Returns null when there is no session ticket or the order id is empty.
     */
    public static byte[] buildOrderGetBytes(String orderId, boolean isCancelStriveResult) {
        SessionInfoFacade sessionManager = SessionInfoFacade.getInstance();
        // Only the ticket and the order id are checked here; the phone is read below without its
        // own emptiness check.
        if (TextUtils.isEmpty(sessionManager.getDriverTicket()) || TextUtils.isEmpty(orderId)) {
            return null;
        }

        DriverOrderGetReq.Builder builder = new DriverOrderGetReq.Builder();
        builder.phone(sessionManager.getDriverPhone());
        builder.token(sessionManager.getDriverTicket());

        DriverOrderGetReq.LastStatus.Builder laststatus = new DriverOrderGetReq.LastStatus.Builder();
        laststatus.oid(orderId);
        laststatus.down(0);
        // Both cancel and cancelOrder follow the same flag: true gives 1 and 1, false gives 0 and
        // 0. down and play are always sent as 0.
        laststatus.cancel(isCancelStriveResult ? 1 : 0);
        laststatus.cancelOrder(isCancelStriveResult ? 1 : 0);
        laststatus.play(0);
        builder.lastStatus(laststatus.build());
        // The driver's current coordinates from LocationManager are read when the request is
        // built, not when it is sent.
        builder.lat(LocationManager.getInstance().getLatitude());
        builder.lng(LocationManager.getInstance().getLongitude());

        DriverOrderGetReq orderGetBody = builder.build();
        byte[] body = orderGetBody.toByteArray();

        BinaryMsg.Builder msgBuidler = new BinaryMsg.Builder();
        msgBuidler.payload(ByteString.of(body, 0, body.length));
        msgBuidler.type(DispatchMessageType.kDispatchMessageTypeDriverOrderGetReq.getValue());

        BinaryMsg orderGetBinaryMsg = msgBuidler.build();
        // The envelope bytes are returned ready to go to the transport; the type was set to the
        // order-get dispatch value above.
        return orderGetBinaryMsg.toByteArray();
    }

    /**
     * Handles only the new-order push type; for any other type it returns null without touching
     * the payload.
     */
    public static BroadOrder parseBroadOrderPush(BinaryMsg msg) {

        Logger.getInstance().debug("BroadOrderUtil", "parseBroadOrderPushMsg_parsePushMsg type = " + msg.type);
        ByteString data = msg.payload;
        BroadOrder broadOrder = null;

        // msg.type is unboxed with intValue, so the message must carry a type before it is routed
        // here.
        if (msg.type.intValue() == PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue()) {
            broadOrder = parseNewOrder(data.toByteArray());

            if (broadOrder != null) {
                com.didichuxing.driver.sdk.log.Logger.getInstance().record("come order id:" + broadOrder.mOid + " ordertype:" + broadOrder.mType + " size:" + msg.payload.toByteArray().length);
            }
        }
        return broadOrder;
    }

    /**
     * Decodes a DriverNewOrderComingReq with Wire and copies each field into a BroadOrder. Returns
     * null only when Wire throws an IOException, after recording the error message.
     */
    public static BroadOrder parseNewOrder(byte[] data) {
        DriverNewOrderComingReq bid = null;
        Wire wire = new Wire();
        try {
            bid = wire.parseFrom(data, DriverNewOrderComingReq.class);
        } catch (IOException e) {
            Logger.getInstance().record("PB parseOrder InvalidProtocolBufferException: " + e.getMessage());
            return null;
        }
        BroadOrder order = new BroadOrder();
        // Wire.get gives the second argument when the field was absent, so missing strings become
        // "" and missing scalars take the message's declared defaults, never null.
        order.mPushToken = Wire.get(bid.token, "");
        order.mOid = Wire.get(bid.oid, "");
        com.didichuxing.driver.sdk.log.Logger.getInstance().debug("BroadOrderUtil", "new order > " + order.mOid);

        order.mIsZhipaiOrder = Wire.get(bid.is_zhipai_order, DriverNewOrderComingReq.DEFAULT_IS_ZHIPAI_ORDER);
        order.mType = Wire.get(bid.type, DriverNewOrderComingReq.DEFAULT_TYPE);
        order.mReceiveLevel = Wire.get(bid.receive_level, "");
        // require_level is turned into its decimal string form, for example 3 becomes "3", because
        // BroadOrder keeps it as a String.
        order.mRequireLevel = String.valueOf(Wire.get(bid.require_level, DriverNewOrderComingReq.DEFAULT_REQUIRE_LEVEL));
        order.mForcePlay = Wire.get(bid.forcePlay, DriverNewOrderComingReq.DEFAULT_FORCEPLAY);
        order.mComboType = Wire.get(bid.combo_type, DriverNewOrderComingReq.DEFAULT_COMBO_TYPE);
        order.mIsCarpoll = Wire.get(bid.is_carpoll, DriverNewOrderComingReq.DEFAULT_IS_CARPOLL);
        order.mHistoryNum = Wire.get(bid.history_num, DriverNewOrderComingReq.DEFAULT_HISTORY_NUM);
        order.mPullType = Wire.get(bid.src_type, DriverNewOrderComingReq.DEFAULT_SRC_TYPE);
        order.mSerialOrder = Wire.get(bid.is_serial, DriverNewOrderComingReq.DEFAULT_IS_SERIAL);

        // The oids list falls back to the message's declared default when absent.
        order.mOids = Wire.get(bid.oids, DriverNewOrderComingReq.DEFAULT_OIDS);

        // The whole order is written to the persistent record log as well as the debug log.
        com.didichuxing.driver.sdk.log.Logger.getInstance().record(order.toString());
        com.didichuxing.driver.sdk.log.Logger.getInstance().debug("BroadOrderUtil", order.toString());
        return order;
    }

    /**
     * 解析抢单结果push消息
     *
     * @return 抢单结果实体, 无法解析时返回null
     */
    public static NBaseResponse parseStriveResultPush(BinaryMsg msg) {
        // Routes a strive-related push by its type to a parser and returns the parsed object. An
        // unrecognised type, or a parse failure, gives null. Most branches then set a
        // strive-result flag when the push concerns the order the driver is holding right now.
        Logger.getInstance().debug("BroadOrderUtil", "parsePushMsg type = " + msg.type);
        ByteString data = msg.payload;

        NBaseResponse resultData = null;
        // 抢单中, 成功
        if (msg.type.intValue() == PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq
                .getValue()) {
            // The success push is only parsed; unlike the other branches it does not compare
            // against the held order.
            resultData = parseStriveSuccess(data.toByteArray());
        } else if (msg.type.intValue() == PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq
                .getValue()) {
            // 抢单中, 失败
            // OspreyOrderStriveFailReq
            resultData = parseStriveFail(data.toByteArray());

            // If parseStriveFail returned null, orderId stays null and the cast below is not
            // reached through a non-empty id.
            String orderId = null;
            if (resultData != null) {
                orderId = ((StriveOrderResult) resultData).getOrderID();
            }

            // OrderManager holds the single order model currently on screen; it is read separately
            // in each branch.
            OrderModel orderModel = OrderManager.getInstance().getOrderModel();

            // Marks the failure as the answer to this driver's own strive only when the ids match,
            // ignoring case, and the model reports it is holding that order; for example a fail
            // push for "A1" while holding "a1" sets the flag.
            if (!StringUtils.isEmpty(orderId) && orderModel !=null &&
                    orderModel.getOrder().mOid.equalsIgnoreCase(orderId) && orderModel.isHolding()) {
                ((StriveOrderResult)resultData).setStriveResult(true);
            }

        } else if (msg.type.intValue() == PushMessageType.kPushMessageTypeOspreyOrderStrivedReq
                .getValue()) {
            // 抢单成功之后未收到成功消息, 后发来的失败消息
            // OspreyOrderStrivedReq
            resultData = parseStriveLateMiss(data.toByteArray());

            // Same held-order check as the fail branch: a late "already strived" push counts as
            // this driver's strive result only for the order being held.
            String orderId = null;
            if (resultData !=null) {
                orderId = ((StriveOrderResult)resultData).getOrderID();
            }

            OrderModel orderModel = OrderManager.getInstance().getOrderModel();

            if (!StringUtils.isEmpty(orderId) && orderModel !=null &&
                    orderModel.getOrder().mOid.equalsIgnoreCase(orderId) && orderModel.isHolding()) {
                ((StriveOrderResult)resultData).setStriveResult(true);
            }
        } else if (msg.type.intValue() == PushMessageType.kPushMessageTypeDriverOrderCancelledReq.getValue()) {
            DriverOrderCancelledReq ocr;
            Wire wire = new Wire();

            try {
                // Cancellation pushes are decoded inline; a decode error prints the stack trace
                // and returns null, with no OrderCancelled produced.
                ocr = wire.parseFrom(data.toByteArray(), DriverOrderCancelledReq.class);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            OrderCancelled ordercancel = new OrderCancelled();
            resultData = ordercancel;
            ordercancel.mOrderId = Wire.get(ocr.oid, "");
            ordercancel.mMsg = Wire.get(ocr.msg, "");

            String orderId = Wire.get(ocr.oid, "");
            OrderModel orderModel = OrderManager.getInstance().getOrderModel();

            // This branch also checks that getOrder() is not null before comparing, and compares
            // the push id against the held order's id.
            if (!StringUtils.isEmpty(orderId) && orderModel != null && orderModel.getOrder() != null
                    && orderId.equalsIgnoreCase(orderModel.getOrder().mOid) && orderModel.isHolding()) {
                ordercancel.mIsStriveResult = true;
            }
        } else if ( msg.type.intValue() ==PushMessageType.kPushMessageTypeDriverOrderStrivedReq.getValue()) {
            DriverOrderStrivedReq odr;
            Wire wire = new Wire();

            try {
                // The strived push is decoded inline the same way as cancellation, and also copies
                // the driver info string into OrderStrived.
                odr = wire.parseFrom(data.toByteArray(), DriverOrderStrivedReq.class);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            OrderStrived orderstrived = new OrderStrived();
            resultData = orderstrived;
            orderstrived.mOrderId = Wire.get(odr.oid, "");
            orderstrived.mMsg = Wire.get(odr.msg, "");
            orderstrived.mDriverInfo = Wire.get(odr.dInfo, "");

            String orderId = Wire.get(odr.oid, "");
            OrderModel orderModel = OrderManager.getInstance().getOrderModel();

            // The flag is set only when the strived order is the one being held; otherwise the
            // OrderStrived is returned with the flag left as constructed.
            if (!StringUtils.isEmpty(orderId) && orderModel != null
                    && orderModel.getOrder().mOid.equalsIgnoreCase(orderId) && orderModel.isHolding()) {
                orderstrived.mIsStriveResult = true;
            }
        }

        // The result may be a StriveOrderResult, OrderCancelled or OrderStrived, so callers must
        // check the concrete type before casting.
        return resultData;
    }

    /**
     * parse 抢单成功
     */
    private static StriveOrderResult parseStriveSuccess(byte[] data) {
        // The result object is created before decoding, but on an IOException it is dropped and
        // null is returned.
        StriveOrderResult orderResult = new StriveOrderResult();
        OspreyOrderStriveSuccReq order = null;
        Wire wire = new Wire();
        try {
            order = wire.parseFrom(data, OspreyOrderStriveSuccReq.class);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.getInstance().logException(e);
            return null;
        }

        // Only oid, rst_tts, strive_type and multi_oid are stored on the result; the other fields
        // below are read only for the log line.
        orderResult.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
        orderResult.setOrderID(Wire.get(order.oid, ""));
        orderResult.setRstTts(Wire
                .get(order.rst_tts, ""));
        orderResult.strive_type =  Wire.get(order.strive_type,
                OspreyOrderStriveSuccReq.DEFAULT_STRIVE_TYPE);
        orderResult.multi_oid = Wire.get(order.multi_oid, "");

        // The log line is a " | " separated list of every decoded field, with absent ones shown as
        // their defaults, such as "oid:123 | phone: | ...".
        StringBuilder info = new StringBuilder();
        info.append("push | Osprey | success :");
        info.append("oid:").append(Wire.get(order.oid, "")).append(" | ");
        info.append("phone:").append(Wire.get(order.phone, "")).append(" | ");
        info.append("pushRelation:")
                .append(Wire.get(order.push_relation, OspreyOrderStriveSuccReq.DEFAULT_PUSH_RELATION))
                .append(" | ");
        info.append("strivedPoll:")
                .append(Wire.get(order.strived_poll, OspreyOrderStriveSuccReq.DEFAULT_STRIVED_POLL))
                .append(" | ");
        info.append("r_withinorder:")
                .append(Wire.get(order.r_withinorder, OspreyOrderStriveSuccReq.DEFAULT_R_WITHINORDER))
                .append(" | ");
        info.append("rst_ttl:").append(Wire.get(order.rst_tts, "")).append(" | ");
        info.append("ex_gopick:")
                .append(Wire.get(order.expect_gopick_time, OspreyOrderStriveSuccReq.DEFAULT_EXPECT_GOPICK_TIME))
                .append(" | ");
        info.append("is_protect:")
                .append(Wire.get(order.is_protect, OspreyOrderStriveSuccReq.DEFAULT_IS_PROTECT))
                .append(" | ");
        info.append("trave_id:")
                .append(Wire.get(order.travel_id, "")).append(" | ");

        info.append("strive_type:").append(Wire.get(order.strive_type, OspreyOrderStriveSuccReq.DEFAULT_STRIVE_TYPE)).append(" | ");
        info.append("multi_oid:").append(Wire.get(order.multi_oid, OspreyOrderStriveSuccReq.DEFAULT_STRIVE_TYPE)).append(" | ");

        // The same summary is written to the persistent record and the info log.
        com.didichuxing.driver.sdk.log.Logger.getInstance().record(info.toString());
        com.didichuxing.driver.sdk.log.Logger.getInstance().info("BroadOrderUtil", "striveorderrrs\n" + info.toString());

        return orderResult;
    }

    /**
     * 解析抢单成功后又收到的 kPushMessageTypeOspreyOrderStrivedReq 消息, 认为是抢单失败
     */
    private static StriveOrderResult parseStriveLateMiss(byte[] data) {
        OspreyOrderStrivedReq order;
        // Fills a StriveOrderResult with code LATE_MISS. Any exception thrown anywhere in the try
        // block, not just a decode error, is logged and turned into null.
        StriveOrderResult orderResult = new StriveOrderResult();
        Wire wire = new Wire();
        // Decoding and all field copying sit in one try, so a failure halfway means no partial
        // result is returned.
        try {
            order = wire.parseFrom(data, OspreyOrderStrivedReq.class);

            // The LATE_MISS code lets callers tell this "strived after all" push apart from the
            // direct failure push, which uses STRIVED_ORDER.
            orderResult.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.LATE_MISS);
            orderResult.setOrderID(Wire.get(order.oid, ""));
            orderResult.setTitle(Wire.get(order.title, ""));
            orderResult.setText(Wire.get(order.text, ""));
            orderResult.setRstTts(Wire.get(order.rst_tts, ""));
            orderResult.setSecondText(Wire.get(order.second_text, ""));
            orderResult.setHkBoardType(Wire.get(order.hk_board_type, OspreyOrderStrivedReq.DEFAULT_HK_BOARD_TYPE));

            StringBuilder info = new StringBuilder();
            info.append("push | Osprey | strived :");
            info.append("oid:").append(orderResult.getOrderID()).append(" | ");
            info.append("title:")
                    .append(orderResult.getTitle()).append(" | ");
            info.append("text:")
                    .append(orderResult.getText()).append(" | ");
            info.append("rst_ttl:")
                    .append(orderResult.getRstTts()).append(" | ");
            info.append("second_text:")
                    .append(orderResult.getSecondText()).append(" | ");
            info.append("hk_board_type:")
                    .append(orderResult.getHkBoardType()).append(" | ");

            // 判断是否有自己的详情描述
            if (order.self_info != null) {
                // self_info describes the receiving driver; each of its fields gets its declared
                // default or "" when absent, and the copy is stored as selfInfo.
                OspreyDriverDiffInfo ospreyDriverDiffInfo = order.self_info;
                if (ospreyDriverDiffInfo != null) {
                    DiffInfo tendererInfo = new DiffInfo();
                    tendererInfo.setMulti(Wire.get(ospreyDriverDiffInfo.multi, OspreyDriverDiffInfo.DEFAULT_MULTI));
                    tendererInfo.setLeng(Wire.get(ospreyDriverDiffInfo.leng, OspreyDriverDiffInfo.DEFAULT_LENG));
                    tendererInfo.setBuff(Wire.get(ospreyDriverDiffInfo.buff, OspreyDriverDiffInfo.DEFAULT_BUFF));
                    tendererInfo.setName(Wire.get(ospreyDriverDiffInfo.name, ""));
                    tendererInfo.setMultiDesc(Wire.get(ospreyDriverDiffInfo.multi_desc, ""));
                    tendererInfo.setLengDesc(Wire.get(ospreyDriverDiffInfo.leng_desc, ""));
                    tendererInfo.setBuffDesc(Wire.get(ospreyDriverDiffInfo.buff_desc, ""));
                    tendererInfo.setNewMulti(Wire.get(ospreyDriverDiffInfo.new_multi, ""));
                    tendererInfo.setLicense(Wire.get(ospreyDriverDiffInfo.license, ""));
                    // selfInfo stays unset when the push carries no self_info block.
                    orderResult.setSelfInfo(tendererInfo);

                    info.append("{myInfo:");
                    info.append("name:")
                            .append(tendererInfo.getName()).append(" | ");
                    info.append("license:")
                            .append(tendererInfo.getLicense()).append(" | ");
                    info.append("multi:")
                            .append(tendererInfo.getMulti()).append(" | ");
                    info.append("leng:")
                            .append(tendererInfo.getLeng()).append(" | ");
                    info.append("buff:")
                            .append(tendererInfo.getBuff()).append(" | ");
                    info.append("multi_desc:")
                            .append(tendererInfo.getMultiDesc()).append(" | ");
                    info.append("leng_desc:")
                            .append(tendererInfo.getLengDesc()).append(" | ");
                    info.append("buff_desc:")
                            .append(tendererInfo.getBuffDesc()).append(" | ");
                    info.append("new_multi:")
                            .append(tendererInfo.getNewMulti()).append(" | ");
                    info.append("}");

                }
            }

            // 判断是否有对方的详情描述
            if (order.other_info != null) {
                // other_info is copied the same way as self_info but stored as otherInfo and
                // logged under "compareInfo".
                OspreyDriverDiffInfo ospreyDriverDiffInfo = order.other_info;

                if (ospreyDriverDiffInfo != null) {
                    DiffInfo tendererInfo = new DiffInfo();
                    tendererInfo.setMulti(Wire.get(ospreyDriverDiffInfo.multi, OspreyDriverDiffInfo.DEFAULT_MULTI));
                    tendererInfo.setLeng(Wire.get(ospreyDriverDiffInfo.leng, OspreyDriverDiffInfo.DEFAULT_LENG));
                    tendererInfo.setBuff(Wire.get(ospreyDriverDiffInfo.buff, OspreyDriverDiffInfo.DEFAULT_BUFF));
                    tendererInfo.setName(Wire.get(ospreyDriverDiffInfo.name, ""));
                    tendererInfo.setMultiDesc(Wire.get(ospreyDriverDiffInfo.multi_desc, ""));
                    tendererInfo.setLengDesc(Wire.get(ospreyDriverDiffInfo.leng_desc, ""));
                    tendererInfo.setBuffDesc(Wire.get(ospreyDriverDiffInfo.buff_desc, ""));
                    tendererInfo.setNewMulti(Wire.get(ospreyDriverDiffInfo.new_multi, ""));
                    tendererInfo.setLicense(Wire.get(ospreyDriverDiffInfo.license, ""));
                    orderResult.setOtherInfo(tendererInfo);

                    info.append("{compareInfo:");
                    info.append("name:")
                            .append(tendererInfo.getName()).append(" | ");
                    info.append("license:")
                            .append(tendererInfo.getLicense()).append(" | ");
                    info.append("multi:")
                            .append(tendererInfo.getMulti()).append(" | ");
                    info.append("leng:")
                            .append(tendererInfo.getLeng()).append(" | ");
                    info.append("buff:")
                            .append(tendererInfo.getBuff()).append(" | ");
                    info.append("multi_desc:")
                            .append(tendererInfo.getMultiDesc()).append(" | ");
                    info.append("leng_desc:")
                            .append(tendererInfo.getLengDesc()).append(" | ");
                    info.append("buff_desc:")
                            .append(tendererInfo.getBuffDesc()).append(" | ");
                    info.append("new_multi:")
                            .append(tendererInfo.getNewMulti()).append(" | ");
                    info.append("}");
                }
            }

            // 判断是否有引导
            if (order.guide_view != null) {
                // The guide button text and URL are copied as they arrive, without Wire.get, so
                // they can be null when the push omits them.
                GuideView guideView = order.guide_view;
                if (guideView != null) {
                    GuideView2 guideViewInfo = new GuideView2();
                    guideViewInfo.setButtonText(guideView.guide_button_text);
                    guideViewInfo.setButtonUrl(guideView.guide_button_url);
                    orderResult.setGuideView(guideViewInfo);
                    info.append("{guideView");
                    info.append("guideButtonText:")
                            .append(guideView.guide_button_text).append(" | ");
                    info.append("guideButtonUrl:")
                            .append(guideView.guide_button_url).append(" | ");
                    info.append("}");
                }
            }

            com.didichuxing.driver.sdk.log.Logger.getInstance().record(info.toString());
            Logger.getInstance().debug("BroadOrderUtil", "striveorderrrs\n" + info.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().logException(e);
            // Returning null here makes parseStriveResultPush skip the held-order check, because
            // orderId stays null.
            return null;
        }

        return orderResult;
    }

    /**
     * 解析抢单失败
     *
     * @return 抢单结果, 解析失败返回null
     */
    private static StriveOrderResult parseStriveFail(byte[] data) {
        // Fills a StriveOrderResult with code STRIVED_ORDER from the direct failure push. Only
        // decode IOExceptions are turned into null here; other exceptions are not caught inside
        // this method.
        StriveOrderResult orderResult = new StriveOrderResult();
        OspreyOrderStriveFailReq order;
        Wire wire = new Wire();

        try {
            order = wire.parseFrom(data, OspreyOrderStriveFailReq.class);
            // The failure push uses the same code as errno 2002 in parseStriveResponse, so both
            // paths lead callers to the same handling.
            orderResult.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
            orderResult.setOrderID(Wire.get(order.oid, ""));
            orderResult.setTitle(Wire.get(order.title, ""));
            orderResult.setText(Wire.get(order.text, ""));
            orderResult.setRstTts(Wire.get(order.rst_tts, ""));
            orderResult.setSecondText(Wire.get(order.second_text, ""));
            orderResult.setHkBoardType((Wire.get(order.hk_board_type, OspreyOrderStriveFailReq.DEFAULT_HK_BOARD_TYPE)));

            StringBuilder info = new StringBuilder();
            info.append("push | Osprey | striveFail :");
            info.append("oid:")
                    .append(Wire.get(order.oid, "")).append(" | ");
            info.append("title:")
                    .append(Wire.get(order.title, "")).append(" | ");
            info.append("text:")
                    .append(Wire.get(order.text, "")).append(" | ");
            // showType is decoded only for the log and is not stored on the result.
            info.append("showType:")
                    .append(Wire.get(order.showType, OspreyOrderStriveFailReq.DEFAULT_SHOWTYPE)).append(" | ");
            info.append("rst_ttl:")
                    .append(Wire.get(order.rst_tts, "")).append(" | ");
            info.append("second_text:")
                    .append(Wire.get(order.second_text, "")).append(" | ");
            info.append("hk_broad_type")
                    .append(Wire.get(order.hk_board_type, OspreyOrderStriveFailReq.DEFAULT_HK_BOARD_TYPE)).append(" | ");

            // 判断是否有自己的详情描述
            if (order.self_info != null) {
                // self_info maps to selfInfo with the same defaults as in parseStriveLateMiss; the
                // log values are read again from the proto rather than from the DiffInfo.
                OspreyDriverDiffInfo ospreyDriverDiffInfo = order.self_info;

                if (ospreyDriverDiffInfo != null) {
                    DiffInfo tendererInfo = new DiffInfo();
                    tendererInfo.setMulti(Wire.get(ospreyDriverDiffInfo.multi, OspreyDriverDiffInfo.DEFAULT_MULTI));
                    tendererInfo.setLeng(Wire.get(ospreyDriverDiffInfo.leng, OspreyDriverDiffInfo.DEFAULT_LENG));
                    tendererInfo.setBuff(Wire.get(ospreyDriverDiffInfo.buff, OspreyDriverDiffInfo.DEFAULT_BUFF));
                    tendererInfo.setName(Wire.get(ospreyDriverDiffInfo.name, ""));
                    tendererInfo.setMultiDesc(Wire.get(ospreyDriverDiffInfo.multi_desc, ""));
                    tendererInfo.setLengDesc(Wire.get(ospreyDriverDiffInfo.leng_desc, ""));
                    tendererInfo.setBuffDesc(Wire.get(ospreyDriverDiffInfo.buff_desc, ""));
                    tendererInfo.setLicense(Wire.get(ospreyDriverDiffInfo.license, ""));
                    tendererInfo.setNewMulti(Wire.get(ospreyDriverDiffInfo.new_multi,""));
                    orderResult.setSelfInfo(tendererInfo);

                    info.append("{myInfo:");
                    info.append("name:")
                            .append(Wire.get(ospreyDriverDiffInfo.name, "")).append(" | ");
                    info.append("license:")
                            .append(Wire.get(ospreyDriverDiffInfo.license, "")).append(" | ");
                    info.append("multi:")
                            .append(Wire.get(ospreyDriverDiffInfo.multi, OspreyDriverDiffInfo.DEFAULT_MULTI)).append(" | ");
                    info.append("leng:")
                            .append(Wire.get(ospreyDriverDiffInfo.leng, OspreyDriverDiffInfo.DEFAULT_LENG)).append(" | ");
                    info.append("buff:")
                            .append(Wire.get(ospreyDriverDiffInfo.buff, OspreyDriverDiffInfo.DEFAULT_BUFF)).append(" | ");
                    info.append("multi_desc:")
                            .append(Wire.get(ospreyDriverDiffInfo.multi_desc, "")).append(" | ");
                    info.append("leng_desc:")
                            .append(Wire.get(ospreyDriverDiffInfo.leng_desc, "")).append(" | ");
                    info.append("buff_desc:")
                            .append(Wire.get(ospreyDriverDiffInfo.buff_desc, "")).append(" | ");
                    info.append("new_multi:")
                            .append(tendererInfo.getNewMulti()).append(" | ");
                    info.append("}");

                }
            }

            // 判断是否有对方的详情描述
            if (order.other_info != null) {
                // other_info is copied directly once known to be non-null and stored as otherInfo.
                OspreyDriverDiffInfo ospreyDriverDiffInfo = order.other_info;

                DiffInfo tendererInfo = new DiffInfo();
                tendererInfo.setMulti(Wire.get(ospreyDriverDiffInfo.multi, OspreyDriverDiffInfo.DEFAULT_MULTI));
                tendererInfo.setLeng(Wire.get(ospreyDriverDiffInfo.leng, OspreyDriverDiffInfo.DEFAULT_LENG));
                tendererInfo.setBuff(Wire.get(ospreyDriverDiffInfo.buff, OspreyDriverDiffInfo.DEFAULT_BUFF));
                tendererInfo.setName(Wire.get(ospreyDriverDiffInfo.name, ""));
                tendererInfo.setMultiDesc(Wire.get(ospreyDriverDiffInfo.multi_desc, ""));
                tendererInfo.setLengDesc(Wire.get(ospreyDriverDiffInfo.leng_desc, ""));
                tendererInfo.setBuffDesc(Wire.get(ospreyDriverDiffInfo.buff_desc, ""));
                tendererInfo.setLicense(Wire.get(ospreyDriverDiffInfo.license, ""));
                tendererInfo.setNewMulti(Wire.get(ospreyDriverDiffInfo.new_multi, ""));
                orderResult.setOtherInfo(tendererInfo);

                info.append("{compareInfo:");
                info.append("name:")
                        .append(tendererInfo.getName()).append(" | ");
                info.append("license:")
                        .append(tendererInfo.getLicense()).append(" | ");
                info.append("multi:")
                        .append(tendererInfo.getMulti()).append(" | ");
                info.append("leng:")
                        .append(tendererInfo.getLeng()).append(" | ");
                info.append("buff:")
                        .append(tendererInfo.getBuff()).append(" | ");
                info.append("multi_desc:")
                        .append(tendererInfo.getMultiDesc()).append(" | ");
                info.append("leng_desc:")
                        .append(tendererInfo.getLengDesc()).append(" | ");
                info.append("buff_desc:")
                        .append(tendererInfo.getBuffDesc()).append(" | ");
                info.append("new_multi:")
                        .append(tendererInfo.getNewMulti()).append(" | ");
                info.append("}");
            }

            // 判断是否有引导
            if (order.guide_view != null) {
                GuideView guideView = order.guide_view;

                if (guideView != null) {
                    GuideView2 guideViewInfo = new GuideView2();
                    // Guide button values are copied as they arrive and may be null when absent.
                    guideViewInfo.setButtonText(guideView.guide_button_text);
                    guideViewInfo.setButtonUrl(guideView.guide_button_url);
                    orderResult.setGuideView(guideViewInfo);
                    info.append("{guideView");
                    info.append("guideButtonText:")
                            .append(guideView.guide_button_text).append(" | ");
                    info.append("guideButtonUrl:")
                            .append(guideView.guide_button_url).append(" | ");
                    info.append("}");
                }
            }

            com.didichuxing.driver.sdk.log.Logger.getInstance().record(info.toString());
            Logger.getInstance().info("BroadOrderUtil", "striveorderrrs\n" + info.toString());

        } catch (IOException e) {
            // On a decode error the stack trace is printed and the exception is logged before null
            // is returned.
            e.printStackTrace();
            Logger.getInstance().logException(e);
            return null;
        }

        return orderResult;
    }


    /**
     * 解析抢单结果
     */
    public static  StriveOrderResult parseStriveResponse(String jsonInput) {
        // An empty input becomes null, so the JSONObject constructor below cannot succeed and
        // control goes to the catch, which produces the generic failure result.
        if (StringUtils.isEmpty(jsonInput)) {
            jsonInput = null;
        }

        // On a normal parse this object is always returned, except for errno 2009, which returns
        // null.
        StriveOrderResult result = new StriveOrderResult();

        try {
            JSONObject obj = new JSONObject(jsonInput);
            // optInt gives 0 when "errno" is missing, so a response without that field counts as
            // SUCCESS.
            int errno = obj.optInt("errno");
            String msg = obj.optString("errmsg");
            String text = obj.optString("title", "");
            result.setErrno(errno);
            result.setErrmsg(msg);
            result.setTitle(text);
            result.setText(obj.optString("text", ""));
            String oid = obj.optString("oid");
            result.setOrderID(oid);
            // The strive-result flag is set for every response that parses, whatever its errno.
            result.setStriveResult(true);

            result.setRstTts(obj.optString("rst_tts"));
            result.autograb_text = obj.optString("autograb_text", "");

            //连续单标识
            result.is_serial = obj.optInt("is_serial", 0);

            // succ_oids is stored in multi_oid, the same field the success push fills from its
            // multi_oid.
            result.multi_oid = obj.optString("succ_oids", "");

            // errno picks the result code: 0 is SUCCESS, 22130 is WAIT, 2002 is STRIVED_ORDER,
            // 2003 and 1004 are ORDER_CANCEL, 2009 gives null, and anything else is OTHER.
            switch (errno) {
                case 0:
                    result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
                    break;
                // WAIT writes three static fields of BaseOrderShowPresenter that any later wait
                // uses, so the latest WAIT response replaces earlier settings for the whole
                // process.
                case 22130:
                    result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.WAIT);
                    // A missing or non-positive timeout falls back to 8 seconds; for example 0
                    // becomes 8, so waitWindowMillis is 8000.
                    int timeout = obj.optInt("yuying_timeout", 8);
                    if (timeout <= 0) {
                        timeout = 8; // 未配置时使用默认值
                    }
                    BaseOrderShowPresenter.waitWindowMillis = timeout * 1000L;

                    // A missing or non-positive query count falls back to 3 retries.
                    int queryCount = obj.optInt("yuying_query_cnt", 3);
                    if (queryCount <= 0) {
                        queryCount = 3;
                    }
                    BaseOrderShowPresenter.maxRetryCount = queryCount;

                    int freq = obj.optInt("yuying_query_freq", 2);
                    // The tolerance is frequency times count, in seconds; for example freq 2 and
                    // count 3 give 6, so tolerateMillis is 6000. If the product is zero or
                    // negative, 6 is used.
                    int tolerance = freq * queryCount;
                    if (tolerance <= 0) {
                        tolerance = 6;
                    }
                    BaseOrderShowPresenter.tolerateMillis = tolerance * 1000L;
                    break;
                // The title wins over errmsg when both are present; if both are empty, a built-in
                // string is used.
                case 2002:
                    if ((TextUtils.isEmpty(msg)) && (TextUtils.isEmpty(text))) {
                        msg = DriverApplication.getInstance().getString(R.string.driver_sdk_main_order_order_grabed);
                    } else if (!TextUtils.isEmpty(text)) {
                        msg = text;
                    }
                    result.setTitle(msg);
                    result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);

                    // "info" and "winner_info" become selfInfo and otherInfo; a missing key gives
                    // "" from optString, so parseDiffInfoJson returns null and the slot stays
                    // null.
                    DiffInfo info = parseDiffInfoJson(obj.optString("info"));
                    result.setSelfInfo(info);
                    DiffInfo winnerinfo = parseDiffInfoJson(obj.optString("winner_info"));
                    result.setOtherInfo(winnerinfo);

                    break;
                case 2003:
                // 2003 and 1004 share one branch and use the same title fallback with a different
                // built-in string.
                case 1004:
                    if ((TextUtils.isEmpty(msg)) && (TextUtils.isEmpty(text))) {
                        msg = DriverApplication.getInstance().getString(R.string.driver_sdk_main_order_order_canceled);
                    } else if (!TextUtils.isEmpty(text)) {
                        msg = text;
                    }
                    result.setTitle(msg);
                    result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);
                    break;

                // 2009 is the only errno that returns null, so callers must handle a null result.
                case 2009:
                    return null;

                default:
                    // The built-in string is chosen only when both errmsg and title are empty;
                    // otherwise a non-empty title replaces errmsg, and if only errmsg is set it is
                    // kept.
                    if ((TextUtils.isEmpty(msg)) && (TextUtils.isEmpty(text))) {
                        Context context = DriverApplication.getInstance();
                        if (errno == 2004) { //账户审核中
                            msg = context.getString(R.string.driver_sdk_account_examining);
                        } else if (errno == 2005) { // 账户被封禁
                            msg = context.getString(R.string.driver_sdk_account_forbidden);
                        } else {    //  默认报错 抢单失败
                            msg = context.getString(R.string.driver_sdk_grab_order_failure);
                        }

                    } else if (!TextUtils.isEmpty(text)) {
                        msg = text;
                    }

                    result.setTitle(msg);
                    // Every errno not listed above, including 2004 and 2005, ends with code OTHER.
                    result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().logException(e);

            // 解析异常
            result.setTitle(DriverApplication.getInstance().getString(R.string.driver_sdk_grab_order_failure));
            // Fields set before the exception stay on the result; only the title and code are
            // overwritten with the generic failure values.
            result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);

        }

        return result;
    }

    /**
     * 解析驾驶员信息
     */
    private static  DiffInfo parseDiffInfoJson(String diffInfoJson) {
        // Returns null for empty input, so a missing JSON key leaves the caller's DiffInfo slot
        // null.
        if (StringUtils.isEmpty(diffInfoJson)) {
            return null;
        }

        try {
            JSONObject infoObj = new JSONObject(diffInfoJson);
            DiffInfo diffInfo = new DiffInfo();
            // When a key is missing, multi becomes 0, leng -1 and buff -99999; string fields
            // become "" through optString.
            diffInfo.setMulti(infoObj.optInt("multi"));
            diffInfo.setLeng(infoObj.optInt("leng", -1));
            diffInfo.setBuff(infoObj.optInt("buff", -99999));
            diffInfo.setName(infoObj.optString("name"));
            diffInfo.setLicense(infoObj.optString("license"));
            diffInfo.setMultiDesc(infoObj.optString("multi_desc"));
            diffInfo.setLengDesc(infoObj.optString("leng_desc"));
            diffInfo.setBuffDesc(infoObj.optString("buff_desc"));
            diffInfo.setNewMulti(infoObj.optString("new_multi"));
            return diffInfo;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().logException(e);
        }


        // Reached only when parsing threw; the exception has been logged, and null is returned as
        // with empty input.
        return null;
    }
}
