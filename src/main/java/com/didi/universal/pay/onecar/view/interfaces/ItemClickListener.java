package com.didi.universal.pay.onecar.view.interfaces;

public interface ItemClickListener {
    void onItemClick(int p0, com.didi.universal.pay.biz.model.UniversalPayItemModel p1);
}
