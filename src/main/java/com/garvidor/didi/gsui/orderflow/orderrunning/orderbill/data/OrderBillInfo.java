/*
 * Wraps an end-of-charge response together with the order it belongs to and answers billing
 * questions about them. The constructor fetches the order from OrderServingClient by id and seeds
 * the offline-paid flag from it. Later reads go through null-checking getters that fall back to an
 * empty string, zero or false. The fee queries scan the response's bill_info list by fee_type
 * code, either returning the first match, summing matches or testing for a nonzero amount.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.data;

import com.didichuxing.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.util.DecimalUtils;

public class OrderBillInfo {
    private NOrderEndChargeResponse response;
    private NOrderInfo orderInfo;

    public OrderBillInfo(NOrderEndChargeResponse response, String oid) {
        this.response = response;
        // When no order is found, orderInfo stays null, getOrderId and getSid return an empty
        // string, and paidOffline keeps its default of false.
        orderInfo = OrderServingClient.getOrderById(oid);
        if(orderInfo != null) {
            paidOffline = orderInfo.mIsOfflinePay == 1;
        }
    }

    public NOrderEndChargeResponse getResponse() {
        return response;
    }

    public NOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getOrderId() {
        if (orderInfo == null) {
            return "";
        }
        return orderInfo.mOrderId;
    }

    public String getSid() {
        if (orderInfo == null) {
            return "";
        }
        return String.valueOf(orderInfo.mSid);
    }

    public String getMoneyChangeReason() {
        if (response == null) {
            return "";
        }
        return response.money_change_reason;
    }

    /**
     * Field initializers run before the constructor body, so this false default never overwrites
     * the value the constructor derived from the order; setPaidOffline can still change it
     * afterwards.
     */
    private boolean paidOffline = false;

    public void setPaidOffline(boolean paidOffline) {
        this.paidOffline = paidOffline;
    }

    public boolean isPaidOffline() {
        return paidOffline;
    }

    public double getTotalFee() {
        // A missing bill_info list returns 0 even when total_fee is set.
        if (response == null || response.bill_info == null) {
            return 0;
        }

        // 总费用
        double totalPrice = DecimalUtils.parseDouble(response.total_fee);

        // 陆续出现的一些补贴，我们默认它的符号都是已经算上去的，即要相加
        int length = response.bill_info.size();
        // Every bill_info fee_value is added to total_fee with its own sign; for example total_fee
        // 30 with entries of -5 and 2 gives 27.
        for (int index = 0; index < length; index++) {
            totalPrice += DecimalUtils.parseDouble(response.bill_info.get(index).fee_value);
        }

        return totalPrice;
    }


    /**
     * 是否有 fee_type 为 36 且金额非零的费用，无账单信息时返回 true
     **/
    public boolean hasType36Fee() {
        // An empty list returns false, unlike a missing one, and a type 36 entry whose amount
        // parses to 0 does not count.
        if (response == null || response.bill_info == null) {
            return true;
        } else {
            int size = response.bill_info.size();
            for (int i = 0; i < size; i ++) {
                NOrderEndChargeResponse.OrderFeeInfo fee  = response.bill_info.get(i);
                if (fee != null) {
                    if (fee.fee_type == 36 && DecimalUtils.parseDouble(fee.fee_value) != 0) {
                        return true;
                    }
                }
            }

            return false;
        }
    }


    /**
     * 是否有 fee_type 为 37 且金额非零的费用，无账单信息时返回 true
     **/
    public boolean hasType37Fee() {
        // Same scan as hasType36Fee with code 37; getFee37 reads the amount of the first such
        // entry.
        if (response == null || response.bill_info == null) {
            return true;
        } else {
            int size = response.bill_info.size();
            for (int i = 0; i < size; i ++) {
                NOrderEndChargeResponse.OrderFeeInfo fee  = response.bill_info.get(i);
                if (fee != null) {
                    if (fee.fee_type == 37 && DecimalUtils.parseDouble(fee.fee_value) != 0) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * 交通费窗口
     */
    public boolean isTrafficFeeWindow() {
        // Response flags count as set only when equal to 1; any other value, or no response, gives
        // false.
        return response != null && response.traffic_fee_window == 1;
    }
    /**
     * 预估高速费
     */
    public double getEstimateHighwayFee() {
        // Returns the raw response value, or 0 without a response.
        return response != null ? response.estimate_highway_fee : 0;
    }

    /**
     * Returns the amount of the first type 22 entry only; later entries of that type are ignored,
     * and 0 comes back when none exists.
     */
    public double getFee22() {
        if (response == null || response.bill_info == null) {
            return 0;
        } else {
            for (NOrderEndChargeResponse.OrderFeeInfo fee : response.bill_info) {
                if (fee != null && fee.fee_type == 22) {
                    return DecimalUtils.parseDouble(fee.fee_value);
                }
            }
        }
        return 0;
    }

    public double getFee23() {
        if (response == null || response.bill_info == null) {
            return 0;
        } else {
            for (NOrderEndChargeResponse.OrderFeeInfo fee : response.bill_info) {
                if (fee != null && fee.fee_type == 23) {
                    return DecimalUtils.parseDouble(fee.fee_value);
                }
            }
        }
        return 0;
    }

    /**
     * Unlike getFee22 and getFee23, this adds every entry of either type: two type 22 entries of 3
     * and 4 plus a type 23 entry of 5 give 12, while getFee22 alone gives 3.
     */
    public double getFee22And23Total() {
         double feeTotal = 0;
        if (response == null || response.bill_info == null) {
            return feeTotal;
        } else {
            for (NOrderEndChargeResponse.OrderFeeInfo fee : response.bill_info) {
                if (fee == null) {
                    continue;
                }
                if (fee.fee_type == 22) {
                    feeTotal += DecimalUtils.parseDouble(fee.fee_value);
                } else if (fee.fee_type == 23) {
                    feeTotal += DecimalUtils.parseDouble(fee.fee_value);
                }
            }
        }
        return feeTotal;
    }

    /**
     * 停车费验证
     */
    public boolean isParkingVerified() {
        return response != null && response.parking_verify == 1;
    }

    /**
     * First type 24 entry only, or 0 if there is none.
     */
    public double getFee24() {
        if (response == null || response.bill_info == null) {
            return 0;
        } else {
            for (NOrderEndChargeResponse.OrderFeeInfo fee : response.bill_info) {
                if (fee != null && fee.fee_type == 24) {
                    return DecimalUtils.parseDouble(fee.fee_value);
                }
            }
        }
        return 0;
    }

    /**
     * 其他窗口
     */
    public boolean isOtherFeeWindow() {
        return response != null && response.other_fee_window == 1;
    }

    /**
     * 其他收费金额阈值
     */
    public double getOtherFeeThreshold() {
        return response != null ? response.other_fee_threshold : 0;
    }

    public double getFee37() {
        if (response == null || response.bill_info == null) {
            return 0;
        } else {
            for (NOrderEndChargeResponse.OrderFeeInfo fee : response.bill_info) {
                if (fee != null && fee.fee_type == 37) {
                    return DecimalUtils.parseDouble(fee.fee_value);
                }
            }
        }
        return 0;
    }
    

    /**
     * 乘客是否选择线下支付
     */
    public boolean isPassengerChooseOffline() {
        // Read by TaxiBillFragment.updateBill to decide which fee block to highlight and which
        // button texts to show.
        return response != null && response.is_passenger_choose_offline_pay == 1;
    }

}
