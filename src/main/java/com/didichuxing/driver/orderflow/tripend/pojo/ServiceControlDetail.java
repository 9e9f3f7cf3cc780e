/*
 * Gson model of the trip-end page's service-control block: an is_duty int flag, a title with info
 * lines and one button, plus title and link pairs for the compensation rule and the cancel rule.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceControlDetail {
    @SerializedName("is_duty")
    public int hasDuty;
    @SerializedName("control_title")
    public String controlTitle;
    @SerializedName("control_info_list")
    public List<String> controlInfos;
    @SerializedName("control_button_title")
    public String controlBtnTitle;
    @SerializedName("control_button_link")
    public String controlBtnLink;

    @SerializedName("compesate_rule_title")
    public String compesateRuleTitle;
    @SerializedName("compesate_rule_link")
    public String compesateRuleLink;

    @SerializedName("cancel_rule_title")
    public String cancelRuleTitle;
    @SerializedName("cancel_rule_link")
    public String cancelRuleLink;
}
