package com.didi.didipay.pay.model.pay;

/**
 * 跳转到容器页面
 */
public enum PageType {

    /**
     * getType returns the numbers given here, not ordinal(). UNKNOW is -1, so every other value is
     * ordinal minus one.
     */
    UNKNOW(-1),
    BINDCARD(0),
    SIGNCARD(1),
    VERIFYPWDH5(2),
    VERIFYPWDNATIVE(3),
    MANAGECARD(4),
    QRCODEPAY(5),
    PAYORDERSETTING(6),
    WALLETBALANCE(7),
    FLASHPAYMENT(8),
    PSDCOMPONENT(9),
    QUICKPAY(10);

    private int type;

    private PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
