package com.didi.universal.pay.onecar.view.interfaces;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * The pay view of the passenger cashier: its listeners and the last action of the window.
 */
public interface PayView extends IUniversalPayView {

    void setGoodsListener(GoodsListener listener);

    void setPayViewListener(PayViewListener listener);

    Action getLastAction();
}
