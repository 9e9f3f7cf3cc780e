package com.didi.payment.paymethod.sign.channel;

public class SignManager {
    public static class ChannelCallback {
    }

    public void cancel() {}
    public void cancelSign(int p0, int p1, java.lang.String p2, com.didi.payment.paymethod.open.callback.SignResultCallback p3) {}
    public Object querySign(int p0, int p1, java.lang.String p2, com.didi.payment.paymethod.open.callback.SignResultCallback p3) { return null; }
    public static Object sign(androidx.fragment.app.FragmentActivity p0, com.didi.payment.paymethod.open.param.SignParam p1, com.didi.payment.paymethod.open.callback.SignCallback p2) { return null; }
    public Object requestSign(boolean p0, java.lang.String p1, Object p2, Object p3, java.lang.String p4, com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback p5) { return null; }
    public Object requestWebSign(boolean p0, java.lang.String p1, com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback p2) { return null; }
    public void startSign(boolean p0, java.lang.String p1, com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback p2) {}
    public void startSign(boolean p0, java.lang.String p1, Object p2, java.lang.String p3, java.lang.String p4, com.didi.payment.paymethod.sign.channel.SignManager.ChannelCallback p5) {}
}
