package com.didi.universal.pay.onecar.view.interfaces;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

/**
 * The prepay / guaranty view.
 */
public interface PrepayBase extends IUniversalPayView {

    void setActionListener(PrepayActionListener listener);
}
