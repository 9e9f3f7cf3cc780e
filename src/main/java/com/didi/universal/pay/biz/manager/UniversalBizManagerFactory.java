package com.didi.universal.pay.biz.manager;

public class UniversalBizManagerFactory {
    public static com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager get(androidx.fragment.app.Fragment p0, com.didi.universal.pay.sdk.model.UniversalPayParams p1, com.didi.universal.pay.onecar.view.interfaces.PayView p2) { return new UniversalPayBizManager(p0.getContext(), p1, p2); }
    public static com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager get(android.app.Activity p0, com.didi.universal.pay.sdk.model.UniversalPayParams p1, com.didi.universal.pay.onecar.view.interfaces.PayView p2) { return new UniversalPayBizManager(p0, p1, p2); }
    public static com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager get(androidx.fragment.app.Fragment p0, com.didi.universal.pay.sdk.model.UniversalPayParams p1, com.didi.universal.pay.onecar.view.interfaces.PrepayBase p2) { return new UniversalPayBizManager(p0.getContext(), p1, p2); }
    public static com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager get(android.app.Activity p0, com.didi.universal.pay.sdk.model.UniversalPayParams p1, com.didi.universal.pay.onecar.view.interfaces.PrepayBase p2) { return new UniversalPayBizManager(p0, p1, p2); }
    public static com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager get(androidx.fragment.app.Fragment p0, com.didi.universal.pay.sdk.model.UniversalPayParams p1, com.didi.universal.pay.onecar.view.interfaces.BillPayView p2) { return new UniversalPayBizManager(p0.getContext(), p1, p2); }
    public static com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager get(android.app.Activity p0, com.didi.universal.pay.sdk.model.UniversalPayParams p1, com.didi.universal.pay.onecar.view.interfaces.BillPayView p2) { return new UniversalPayBizManager(p0, p1, p2); }
}
