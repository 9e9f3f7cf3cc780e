package com.didi.universal.pay.biz.model;

/**
 * A pay channel row of the cashier as the server describes it: what it shows, whether it is
 * selected, and what a click does (action type 1 unselect, 2 select, 3 open its url).
 */
public class UniversalPayItemModel {
    public int id;
    public String name;
    public String url;
    public String iconURL;
    public String value;
    public String descFirstLine;
    public String descSecondLine;
    public String marketDesc;
    public boolean canCancel;
    public boolean isHidden;
    public int actionType;
    public int itemType;
    public int selectStatus;
    public int state;
    public int status;

    public int getActionType() { return actionType; }
    public int getItemType() { return itemType; }
    public int getSelectStatus() { return selectStatus; }
    public int getState() { return state; }
    public int getStatus() { return status; }
    public void setState(int state) { this.state = state; }
}
