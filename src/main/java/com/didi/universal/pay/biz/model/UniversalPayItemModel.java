package com.didi.universal.pay.biz.model;

public class UniversalPayItemModel {
    public Object getActionType() { return null; }
    public Object getItemType() { return null; }
    public Object getSelectStatus() { return null; }
    public int getState() { return 0; }
    public int getStatus() { return 0; }
    public void setState(int p0) {}
    public boolean canCancel;
    public boolean descFirstLine;
    public boolean descSecondLine;
    public boolean iconURL;
    public String id;
    public boolean isHidden;
    public boolean marketDesc;
    public String name;
    public String url;
    public boolean value;
}
