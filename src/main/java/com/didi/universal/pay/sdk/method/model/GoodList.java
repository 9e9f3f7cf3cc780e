package com.didi.universal.pay.sdk.method.model;

public class GoodList {
    public String goods_desc;
    public String goods_name;
    public String goods_url;
    public int type;
    public String original_price;
    public String price;
    public String priceTitle;
    public int selected;
    public String title;
}
