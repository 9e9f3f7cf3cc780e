/*
 * Gson-mapped balance payment option whose selected and display_type codes use "1" for true.
 */
package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayChangeInfo implements Serializable {
    @SerializedName("selected")
    public String selected;
    @SerializedName("display_type")
    public String display_type;
    @SerializedName("detail_name")
    public String detail_name;
    @SerializedName("balance_name")
    public String balance_name;
    @SerializedName("detail_type")
    public String detail_type;

    public boolean isSelected() {
        return "1".equals(selected);
    }

    public boolean isDisplay() {
        return "1".equals(display_type);
    }
    /**
     * Valid only when the option is both shown and selected, that is, both codes are exactly "1";
     * null fields give false.
     */
    public boolean isValid() {
        return isDisplay() && isSelected();
    }
}
