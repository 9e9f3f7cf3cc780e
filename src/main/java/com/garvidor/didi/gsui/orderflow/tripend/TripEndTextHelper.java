/*
 * Maps trip-end scenes, order status and payment fields to titles, flags and text codes. Each
 * method is stateless, so callers create a new instance wherever they need one.
 */
package com.garvidor.didi.gsui.orderflow.tripend;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.driver.orderflow.tripend.helper.TripEndOrderHelper;
import com.didichuxing.driver.orderflow.tripend.pojo.OrderDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.TripEndDetail;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;

public class TripEndTextHelper {
    /**
     * Scenes 1, 2 and 3 map to the trip detail, trip end and trip canceled titles. Any other scene
     * returns null, so callers must accept a null title.
     */
    public String getTitle(final Context context, int scene) {
        String title;
        switch (scene) {
            case 1:
                title = context.getString(R.string.title_trip_detail);
                break;
            case 2:
                title = context.getString(R.string.title_trip_end);
                break;
            case 3:
                title = context.getString(R.string.title_trip_canceled);
                break;
            default:
                title = null;
        }
        return title;
    }

    public boolean isDetailScene(int scene) {
        return (scene == 1);
    }

    /**
     * Only the scene is checked and the detail is ignored, so this gives the same result as
     * isDetailScene.
     */
    public boolean isDetailSceneForOrder(int param_scene, TripEndDetail detail) {
        return (param_scene == 1);
    }

    /**
     * Product id 260 gives "35" for a carpool and "34" otherwise; any other product gives "18".
     */
    public String getRatingType(TripEndOrderHelper order) {
        if (260 == order.getSid()) {
            if (order.isCarPool()) {
                return "35";
            }
            return "34";
        }
        return "18";
    }

    /**
     * 获取支付状态文案
     */
    public String getPayText(OrderDetail detail) {
        if (!StringUtils.isEmpty(detail.payTypeTxt)) { //服务器提供文案时直接显示
            return detail.payTypeTxt;
        }

        final Context context = AppContextHolder.getApplication();
        // An isPay value of 1 shows the paid text and 10 shows the WeChat-paid text. Every other
        // value, including 0, shows the awaiting-payment text.
        if (1 == detail.isPay) {
            return context.getString(R.string.trip_end_order_pay);
        } else if (10 == detail.isPay) {
            return context.getString(R.string.main_driver_info_order_pay_wx);
        } else {
            return context.getString(R.string.trip_end_order_wait_pay);
        }
    }

    public boolean hasPaidFee(OrderDetail detail) {
        return !TextUtils.isEmpty(detail.paidFeeTxt);
    }

    /**
     * Order status 7, 11 or 12 forces scene 3 (canceled). For example, status 11 with requested
     * scene 2 returns 3, so getTitle then gives the canceled title. A null orderDetail keeps the
     * requested scene.
     */
    public int resolveScene(int scene, TripEndDetail tripEndDetail) {
        if (tripEndDetail.orderDetail != null) {
            if (7 == tripEndDetail.orderDetail.status
                    || 11 == tripEndDetail.orderDetail.status
                    || 12 == tripEndDetail.orderDetail.status) {
                return 3;
            }
        }
        return scene;
    }
}
