package com.didichuxing.driver.orderflow.tripend.helper;

import android.content.Intent;

import com.didichuxing.driver.orderflow.tripend.pojo.OrderDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.PassengerInfo;
import com.didichuxing.driver.orderflow.tripend.pojo.TripEndDetail;
import com.didichuxing.driver.orderflow.tripend.pojo.TripMoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情帮助类
 */
public class TripEndOrderHelper {
    /**
     * Null until setDetail is called; every getter falls back to a default instead of failing.
     */
    private TripEndDetail detail;

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 获取sid
     *
     * @return 订单服务id
     */
    public int getSid() {
        // Returns 0 when there is no order detail, so callers cannot tell a missing sid from a
        // real 0.
        if (hasOrderDetail()) {
            return detail.orderDetail.sid;
        } else {
            return 0;
        }
    }

    /**
     * 获取combo order type.
     */
    public int getComboType() {
        if (hasOrderDetail()) {
            return detail.orderDetail.comboType;
        }
        return 0;
    }

    /**
     * 获取处置url
     *
     * @return 处置url
     */
    public String getHandlingUrl() {
        // Empty string, not null, when the detail is absent.
        if (hasOrderDetail()) {
            return detail.orderDetail.handling_url;
        } else {
            return "";
        }
    }

    /**
     * 获取“区域”信息
     *
     * @return 订单所在区域
     */
    public int getArea() {
        if (hasOrderDetail()) {
            return detail.orderDetail.area;
        } else {
            return 0;
        }
    }

    public boolean isCarPool() {
        if (hasOrderDetail()) {
            // 1、2 均为拼车订单
            return detail.orderDetail.isCarPool == 1
                    || detail.orderDetail.isCarPool == 2;
        } else {
            return false;
        }
    }

    public boolean isCombo310() {
        // Uses getComboType, so with no detail this is false (0 is neither 310 nor 311).
        return getComboType() == 310;
    }

    public boolean isCombo311() {
        return getComboType() == 311;
    }

    /**
     * A prospect order is combo type 310 (the bottom bar's prospect texts).
     */
    public boolean isProspect() {
        return isCombo310();
    }

    /**
     * A falcon order is combo type 311 (the bottom bar's falcon texts).
     */
    public boolean isFalcon() {
        return isCombo311();
    }

    /**
     * A carpool travel ends its orders one after another on this page: the next one is served
     * from here while the travel still has orders.
     */
    public boolean isSimpleFlow() {
        return isCarPool();
    }

    /**
     * The order whose cost detail the loaded final detail carries; null before the detail is
     * loaded (or when it names no order), when there is no cost detail to open.
     */
    public String getCostDetail() {
        return hasOrderDetail() ? detail.orderDetail.oid : null;
    }

    /**
     * 获取乘客信息
     */
    public List<PassengerInfo> getPassengers() {
        // Checks orderDetail, not orders: if orderDetail is present but orders is absent, this
        // returns null.
        if (hasOrderDetail()) {
            return detail.orders;
        } else {
            return new ArrayList<PassengerInfo>();
        }
    }

    /**
     * 获取<code>orderDetail</code>中的sid。
     *
     * @return 转化为字符串形式的sid，若获取失败则返回null
     */
    public String getSidText() {
        // Unlike getTravelId, returns null rather than "" when there is no detail.
        return hasOrderDetail() ? String.valueOf(detail.orderDetail.sid) : null;
    }

    public String getTravelId() {
        // A null travel_id yields the string "null" through String.valueOf.
        return hasOrderDetail() ? String.valueOf(detail.orderDetail.travel_id) : "";
    }

    public TripEndDetail getDetail() {
        return detail;
    }

    public OrderDetail getOrderDetail() {
        // The fallback is a fresh object each call, so writes to it are not kept.
        return hasOrderDetail() ? detail.orderDetail : new OrderDetail();
    }

    public List<TripMoreInfo> getMoreInformation() {
        return detail != null && detail.moreInformation != null ? detail.moreInformation : new ArrayList<>();
    }

    public void applyPayResult(Intent data) {
        // Does nothing while no detail is loaded; each field is replaced only when its extra is
        // present.
        if (hasOrderDetail()) {
            if (data.hasExtra("params_pay_status")) {
                // -1 is only a fallback and cannot be reached, since the extra was just checked.
                detail.orderDetail.isPay = data.getIntExtra("params_pay_status", -1);
            }
            if (data.hasExtra("params_pay_type_txt")) {
                detail.orderDetail.payTypeTxt = data.getStringExtra("params_pay_type_txt");
            }
            if (data.hasExtra("params_pay_offline_txt")) {
                detail.orderDetail.offlinePaymentTips = data.getStringExtra(
                        "params_pay_offline_txt");
            }
            if (data.hasExtra("params_pay_offline")) {
                detail.orderDetail.isOfflinePay = data.getIntExtra("params_pay_offline", 1);
            }
        }
    }

    private boolean hasOrderDetail() {
        return detail != null && detail.orderDetail != null;
    }

    public void setDetail(TripEndDetail detail) {
        this.detail = detail;
    }

}
