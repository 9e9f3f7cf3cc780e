/*
 * Static helpers that turn payment data into request strings.
 */
package com.didi.universal.pay.biz.util;

import android.text.TextUtils;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.sdk.method.model.DeductionInfo;

import java.util.List;

public class PaymentUtil {

    /**
     * Returns the coupon id of the first deduction whose type is 1, or an empty string for a null
     * or empty array or when nothing matches.
     */
    public static String getCouponId(DeductionInfo[] deductions) {
        String couponId = "";
        if (deductions != null && deductions.length > 0) {
            for (DeductionInfo deds : deductions) {
                if (deds.type == 1) {
                    couponId = deds.couponId;
                    break;
                }
            }
        }
        return couponId;
    }

    /**
     * Joins the ids of items whose select status is 1 with commas in list order; for example,
     * selected ids 3 and 7 give "3,7", and no selection gives an empty string.
     */
    public static String getSelectedItemIds(List<UniversalPayItemModel> models) {
        String selectedItemIds = "";
        if (models != null && models.size() > 0) {
            for (UniversalPayItemModel itemModel : models) {
                if (itemModel.getSelectStatus() == 1) {
                    if (TextUtils.isEmpty(selectedItemIds)) {
                        selectedItemIds += itemModel.id;
                    } else {
                        selectedItemIds += "," + itemModel.id;
                    }
                }
            }
        }
        return selectedItemIds;
    }

}
