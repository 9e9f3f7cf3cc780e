/*
 * Serializable snapshot of driver and order state that is put into a Bundle for the upload service
 * and read back when the coordinate message is built.
 */
package com.didichuxing.driver.collect;

import com.didichuxing.driver.broadorder.model.FilterOrder;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderMoneyGetReqV2;

import java.io.Serializable;

public class CollectInfo implements Serializable {

    public FilterOrder mOrder;
    public int bizStatus;
    public int gpsSource;
    public int sStatus;

    //计费信息
    public DriverOrderMoneyGetReqV2 plutus_data;
    public Boolean isBilling;
    public int orderStatus;

    public String carLevel;

    @Override
    public String toString() {
        // Omits isBilling, orderStatus and carLevel, so logged output does not show them.
        return "CollectInfo{" +
                "mOrder=" + mOrder +
                ", bizStatus=" + bizStatus +
                ", gpsSource=" + gpsSource +
                ", sStatus=" + sStatus +
                ", plutus_data=" + plutus_data +
                '}';
    }
}
