package com.didi.universal.pay.sdk.method.model;

public class GoodList {
    public String goods_desc;
    public String goods_name;
    public boolean goods_url;
    public String original_price;
    public String price;
    public String priceTitle;
    public boolean selected;
    public String title;
}
