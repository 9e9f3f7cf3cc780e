package com.didichuxing.driver.orderflow;

import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.net.model.NFinishOrderResponse;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

/**
 * These callbacks all run on the UI thread, so implementations may touch views directly.
 */
public interface IOrderServingCallbacks {

    /**
     * This is Serializable so it can travel in a Bundle or Intent, and implementations must be
     * serializable too.
     */
    interface ITripEndCallback extends Serializable {

        /**
         * 完成结束行程 invoke on UIThread
         */
        void onTripEndFinish(NFinishOrderResponse response);

        /**
         * 完成结束行程 failure invoke on UIThread
         */
        void onTripEndError(NBaseResponse response);

        /**
         * 完成结束行程 rollback invoke on UIThread
         */
        void onTripEnd();

    }

    interface OrderServingCallback {

        /**
         * 获取态Order Detail response invoke on UIThread
         */
        void onResult(final Bundle bundle);

        /**
         * 开始或者确认Order Detail response invoke on UIThread
         */
        void onFailure(final NBaseResponse errorResponse);

    }

    /**
     * This gets no data; the receiver must read the loaded order from the cache itself.
     */
    interface OrderDetailCallback {

        /**
         * get order detail response invoke on UIThread
         *
         */
        void onGetOrderDetailData();

    }

}
