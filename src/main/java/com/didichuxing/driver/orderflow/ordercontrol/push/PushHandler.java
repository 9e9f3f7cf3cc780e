/*
 * Base for push listeners on coordinate messages. onData logs the message type, decodes the bytes
 * as a CdntSvrDownReq protobuf with Wire and turns its peer entries into PositionInfo objects for
 * the subclass's handlePeers. An IOException while decoding is logged and the message dropped, so
 * handlePeers sees only parsed messages.
 */
package com.didichuxing.driver.orderflow.ordercontrol.push;

import com.didi.sdk.dpush.PushListener;
import com.didichuxing.driver.orderflow.ordercontrol.data.PositionInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.CdntSvrDownReq;
import com.didichuxing.driver.sdk.push.protobuf.Coordinate;
import com.didichuxing.driver.sdk.push.protobuf.PeerCoordinateInfo;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PushHandler extends PushListener {

    public PushHandler(int threadMode) {
        super(threadMode);
    }

    @Override public void onData(byte[] data) {
        // Logs the type in decimal and hex, e.g. 256 appears as msgType=256(0x100).
        Logger.getInstance().error("PUSH_RECEIVE_PUSH_MSG msgType=" + getMsgType()
                + "(0x" + Integer.toHexString(getMsgType()) + ")");

        Wire wire = new Wire();
        try {
            CdntSvrDownReq notify = wire.parseFrom(data, CdntSvrDownReq.class);
            List<PositionInfo> peers = toPeerArrivals(notify);
            if (peers == null) {
                return;
            }
            handlePeers(peers);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.getInstance().logException(e);
        }
    }

    private List<PositionInfo> toPeerArrivals(CdntSvrDownReq notify) {
        // Wire.get substitutes the default list when the field is null, so a message without peers
        // yields an empty list.
        List<PeerCoordinateInfo> infos = Wire.get(notify.peer_coordinate_infos,
                CdntSvrDownReq.DEFAULT_PEER_COORDINATE_INFOS);
        List<PositionInfo> positionInfos = new ArrayList<PositionInfo>();
        for (PeerCoordinateInfo info : infos) {
            PositionInfo positionInfo = new PositionInfo();
            Coordinate coordinate = info.coordinate;
            // Coordinate x is stored as latitude and y as longitude.
            positionInfo.latitude = coordinate.x;
            positionInfo.longitude = coordinate.y;

            // Arrival flag and distance fall back to protobuf defaults when unset; distance
            // becomes accuracy, and the local id becomes address, empty when missing.
            positionInfo.valid = Wire.get(info.is_arrived_limited,
                    PeerCoordinateInfo.DEFAULT_IS_ARRIVED_LIMITED).booleanValue();
            positionInfo.accuracy = Wire.get(info.distance, PeerCoordinateInfo.DEFAULT_DISTANCE).intValue();
            positionInfo.address = Wire.get(info.local_id, "");

            positionInfos.add(positionInfo);
        }
        return positionInfos;
    }

    public abstract void handlePeers(List<PositionInfo> peers);

}
