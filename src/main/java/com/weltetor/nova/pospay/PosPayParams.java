package com.weltetor.nova.pospay;

public class PosPayParams {
    public String orderId;
    public String outTradeId;
    public double payAmount;
    public android.graphics.Bitmap qrCode;
}
