/*
 * Receives real-time fare pushes and hands them to registered ChargeFeeListeners. The constructor
 * registers two push listeners with the same message type, one per fee subtype. Each payload goes
 * through handlePush, then dispatchFeeMessage, then parseOrderFee or parseTravelFee, with Wire
 * decoding first the outer BinaryMsg and then the fee message. Parsing also stores each push's
 * plutus data in OrderCache, keyed by order or travel ID.
 */
package com.didichuxing.driver.charge;

import android.text.TextUtils;

import com.didi.sdk.dpush.PushDispatcher;
import com.didi.sdk.dpush.PushListener;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.FeeInfoItem;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.push.protobuf.OrderRealtimeFeeReqV2;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.didichuxing.driver.sdk.push.protobuf.TravelRealtimeFeeReqV2;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ChargeReceiverManager {

    /**
     * Dispatch iterates a snapshot of this copy-on-write list, so a listener removing itself in
     * its callback doesn't disturb the loop. Duplicates are allowed and each copy is called.
     */
    private List<ChargeFeeListener> mFeeListeners = new CopyOnWriteArrayList<>();

    /**
     * Each instance registers its own pair of push listeners; ChargeManager builds one.
     */
    public ChargeReceiverManager() {
        //AppPushMessageReq
        PushDispatcher.getInstance().register(
                new PushListener(MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2.getValue()) {
                    @Override
                    public void onData(byte[] data) {
                        // false selects order-fee parsing in dispatchFeeMessage.
                        handlePush(data, false, getMsgType(), getSubType());
                    }
                }
        );

        PushDispatcher.getInstance().register(
                new PushListener(MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeTravelRealtimeFeeReqV2.getValue()) {
                    @Override
                    public void onData(byte[] data) {
                        // true selects travel-fee parsing in dispatchFeeMessage.
                        handlePush(data, true, getMsgType(), getSubType());
                    }
                }
        );
    }

    /**
     * Returns null for null bytes, a null decode or an empty oid. If Wire throws, an OrderFee with
     * every field unset is returned instead. A malformed total_fee such as "abc" returns the fee
     * with totalFee "abc" and totalFeeValue 0.
     */
    private OrderFee parseOrderFee(byte[] pbData) {
        if (pbData == null) {
            return null;
        }
        OrderFee orderFee = new OrderFee();
        try {
            Wire wire = new Wire();
            OrderRealtimeFeeReqV2 req = wire.parseFrom(pbData, OrderRealtimeFeeReqV2.class);
            if (req == null) {
                return null;
            }
            orderFee.orderId = Wire.get(req.oid, "");
            if (StringUtils.isEmpty(orderFee.orderId)) {
                return null;
            }
            orderFee.timestamp = Wire.get(req.timestamp, OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP).intValue();
            List<FeeInfoItem> items = Wire.get(req.fee_info, null);
            // items is non-null from here on, and empty when the push has no fee entries.
            orderFee.items = new ArrayList<>();
            if (items != null && items.size() > 0) {
                for (FeeInfoItem item : items) {
                    OrderFee.FeeItem feeItem = new OrderFee.FeeItem();
                    feeItem.key = item.fee_key;
                    feeItem.label = item.fee_label;
                    feeItem.type = item.fee_type;
                    feeItem.value = item.fee_value;
                    orderFee.items.add(feeItem);
                }
            }

            String plutusData = Wire.get(req.plutus_data, "");
            // Stored before the total is parsed, so the plutus data is cached even when total_fee
            // is malformed.
            OrderCache.getInstance().setPlusData(orderFee.orderId, plutusData);

            String tottal = Wire.get(req.total_fee, "");
            // A missing total becomes "0", giving totalFee "0" and totalFeeValue 0.0 instead of a
            // parse failure.
            if (StringUtils.isEmpty(tottal)) {
                tottal = "0";
            }
            orderFee.totalFee = tottal;
            Logger.getInstance().log("ChargeReceiverManager", ">> getFee >>tottal= " + orderFee.totalFee + " , OrderID=  " + orderFee.orderId);
            Logger.getInstance().info(">> getFee >>tottal= " + orderFee.totalFee + " , OrderID=  " + orderFee.orderId);
            orderFee.totalFeeValue = Double.parseDouble(tottal);
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }

        return orderFee;
    }

    /**
     * Follows the same null rules as parseOrderFee, with travel_id as the key. An absent total is
     * not replaced by "0" and no numeric value exists. After an exception, the fee with whatever
     * fields were set is returned and still logged.
     */
    private TravelFee parseTravelFee(byte[] pbData) {
        if (pbData == null) {
            return null;
        }
        TravelFee fee = new TravelFee();
        try {
            Wire wire = new Wire();
            TravelRealtimeFeeReqV2 req = wire.parseFrom(pbData, TravelRealtimeFeeReqV2.class);
            if (req == null) {
                return null;
            }
            String travelId = Wire.get(req.travel_id, "");
            if (TextUtils.isEmpty(travelId)) {
                return null;
            }
            fee.travelId = travelId;
            fee.totalFee = Wire.get(req.travel_total_fee, "");
            fee.timestamp = Wire.get(req.timestamp, TravelRealtimeFeeReqV2.DEFAULT_TIMESTAMP).intValue();
            String plutusData = Wire.get(req.plutus_data, "");
            OrderCache.getInstance().setTravelPlusData(fee.travelId, plutusData);
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
        Logger.getInstance().log("ChargeReceiverManager", ">> getFee >>tottal= " + fee.totalFee + " , TravelID=  " + fee.travelId);
        Logger.getInstance().info(">> getFee >>tottal= " + fee.totalFee + " , TravelID=  " + fee.travelId);
        return fee;
    }

    /**
     * A missing payload notifies no one. Otherwise listeners are called even when parsing returned
     * null, and all of them share the same fee object.
     */
    private void dispatchFeeMessage(BinaryMsg binaryMsg, boolean isTravel) {
        if (binaryMsg.payload == null) {
            return;
        }
        if (isTravel) {
            TravelFee fee = parseTravelFee(binaryMsg.payload.toByteArray());
            for (ChargeFeeListener listener : mFeeListeners) {
                if (listener != null) {
                    listener.onTravelFeeReceived(fee);
                }
            }
        } else {
            OrderFee fee = parseOrderFee(binaryMsg.payload.toByteArray());
            for (ChargeFeeListener listener : mFeeListeners) {
                if (listener != null) {
                    listener.onOrderFeeReceived(fee);
                }
            }
        }

    }

    /**
     * msgType and subType come from the registering PushListener and are used only for logging. A
     * Wire failure on the outer message leaves msg null and the push reaches no listener.
     */
    private void handlePush(byte[] data, boolean isTravel, int msgType, int subType) {
        Logger.getInstance().info("push | receive | msgType :" + msgType + " , pushType:" + subType);
        Logger.getInstance().log("ChargeReceiverManager", "push | receive | msgType :" + msgType + " , pushType:" + subType);

        Wire wire = new Wire();
        BinaryMsg msg = null;
        try {
            msg = wire.parseFrom(data, BinaryMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().error(e);
        }
        if (msg == null) {
            return;
        }
        dispatchFeeMessage(msg, isTravel);
    }

    public void addFeeListener(ChargeFeeListener feeListener) {
        mFeeListeners.add(feeListener);
    }

    public void removeFeeListener(ChargeFeeListener feeListener) {
        // Removes one matching registration, so a listener added twice must be removed twice.
        mFeeListeners.remove(feeListener);
    }
}
