package com.didi.universal.pay.onecar.view;

public class UniversalPayMethodView extends android.widget.LinearLayout {
    public Object hasHiddenItems() { return null; }
    public void setData(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) {}
    public void setItemClickListener(com.didi.universal.pay.onecar.view.interfaces.ItemClickListener p0) {}
    public void setItemClickListener(com.didi.universal.pay.onecar.view.interfaces.ItemClickListener p0) {}
    public void setLoadingItem(int p0) {}
    public void setPayItems(java.util.List<com.didi.universal.pay.biz.model.UniversalPayItemModel> p0) {}
}
