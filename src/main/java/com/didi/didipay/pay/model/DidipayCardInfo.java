/*
 * Card payment option as sent by the server, mapped by Gson with every value kept as a String.
 * Flag fields use "1"/"0" codes, which the is... helpers read. The discounts arrive as JSON array
 * text in discounts_list, and getDiscountList parses them lazily into DidipayDiscount objects on
 * first request, then caches them.
 */
package com.didi.didipay.pay.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DidipayCardInfo implements Serializable {

    @SerializedName("card_id")
    public String card_id;   //卡ID
    @SerializedName("selected")
    public String selected;
    @SerializedName("tail_number")
    public String tail_number;
    @SerializedName("need_sign")
    public String need_sign;  //是否需要签约
    @SerializedName("contract_no")
    public String contract_no;
    @SerializedName("special_hint")
    public String special_hint; //内卡标记
    @SerializedName("bank_name")
    public String bank_name;  //银行卡名称
    @SerializedName("bank_card_type")
    public String bank_card_type;   //不可用 提升额度时返回
    @SerializedName("icon")
    public String icon; //卡icon
    @SerializedName("display_type")
    public String display_type;  //卡支付方式是否可显示
    @SerializedName("detail_type")
    public String detail_type;  //卡支付方式标识
    @SerializedName("bank_alias")
    public String bank_alias;
    @SerializedName("dispay_name")
    public String dispay_name;
    @SerializedName("info")
    public String info;
    @SerializedName("desc")
    public String desc; // 特殊文案
    @SerializedName("discounts_list")
    public String discounts_list;

    /**
     * Parsed cache of discounts_list, filled by getDiscountList.
     */
    private List<DidipayDiscount> discountList;

    public List<DidipayDiscount> getDiscountList() {
        // Parses only when nothing is cached and the text is non-empty; a null or empty
        // discounts_list returns null on every call.
        if (discountList == null && !TextUtils.isEmpty(discounts_list)) {
            // The list is assigned before parsing. If a JSONException stops the loop, this call
            // returns null, but later calls find discountList non-null and return the entries
            // added before the failure.
            discountList = new ArrayList<>();
           try{
               JSONArray jsonArray = new JSONArray(discounts_list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is turned back into JSON text and mapped by Gson; for
                    // example, a two-element array yields two DidipayDiscount objects in array
                    // order.
                    DidipayDiscount discountInfo = new Gson().fromJson(jsonArray.get(i).toString(), DidipayDiscount.class);
                    discountList.add(discountInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return discountList;
    }

    public boolean isSelected() {
        return "1".equals(selected);
    }

    /**
     * display_type "1" means shown and "0" hidden; any other value, such as "2", makes both
     * isDisplay and isInVisible false.
     */
    public boolean isDisplay() {
        return "1".equals(display_type);
    }

    public boolean isInVisible() {
        return "0".equals(display_type);
    }

    public boolean needSign() {
        return "1".equals(need_sign);
    }

}
