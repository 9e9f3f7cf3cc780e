package com.weltetor.nova.pospay;

/**
 * What the POS pay screen shows and polls for: the order, the trade id, the amount in fen and
 * the QR code text.
 */
public class PosPayParams {
    public String orderId;
    public String outTradeId;
    public int payAmount;
    public String qrCode;
}
