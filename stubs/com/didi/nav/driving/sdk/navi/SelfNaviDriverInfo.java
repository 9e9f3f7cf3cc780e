// Stand-in for the maker's self-driving navigation SDK's driver info (maker SDK, not in the tree).
package com.didi.nav.driving.sdk.navi;

import java.io.Serializable;

public class SelfNaviDriverInfo implements Serializable {
    private int width;
    private int height;
    private String nickName;
    private String userId;
    private String phone;
    private String from;
    private String dest;
    private String realTimeCalc;

    public void setWidth(int v) { width = v; }
    public int getWidth() { return width; }
    public void setHeight(int v) { height = v; }
    public int getHeight() { return height; }
    public void setNickName(String v) { nickName = v; }
    public String getNickName() { return nickName; }
    public void setUserId(String v) { userId = v; }
    public String getUserId() { return userId; }
    public void setPhone(String v) { phone = v; }
    public String getPhone() { return phone; }
    public void setFrom(String v) { from = v; }
    public String getFrom() { return from; }
    public void setDest(String v) { dest = v; }
    public String getDest() { return dest; }
    public void setRealTimeCalc(String v) { realTimeCalc = v; }
    public String getRealTimeCalc() { return realTimeCalc; }
}
