package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "add card" entry of the card list and the H5 pages for binding and signing a card.
 */
public class DidipayBindCardInfo implements Serializable {
    @SerializedName("bind_card_url")
    public String bind_card_url;
    @SerializedName("card_sign_url")
    public String card_sign_url;
    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("card_disc_desc")
    public String card_disc_desc;
}
