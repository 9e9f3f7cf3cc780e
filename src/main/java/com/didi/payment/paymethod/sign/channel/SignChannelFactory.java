package com.didi.payment.paymethod.sign.channel;

public class SignChannelFactory {
    public static Object getChannel(android.content.Context p0, boolean p1) { return null; }
    public static Object getChannelById(boolean p0) { return null; }
}
