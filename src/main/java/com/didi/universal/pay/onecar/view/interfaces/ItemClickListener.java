package com.didi.universal.pay.onecar.view.interfaces;

public interface ItemClickListener {
    void onItemClick(int position, com.didi.universal.pay.biz.model.UniversalPayItemModel item);
}
