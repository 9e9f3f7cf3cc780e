// Stand-in for the Beatles IM SDK: who chats with whom, in which order.
package com.didi.beatles.im.module.entity;

public class IMBusinessParam {
    private String sceneKey;
    private long sessionId;
    private int sessionType;
    private int businessId;
    private long selfUid;
    private long peerUid;
    private String secret;
    private String selfUserName;
    private String selfUserAvatar;
    private String peerUserName;
    private String peerUserAvatar;
    private String cityID;
    private String sOrderId;
    private int bottomInputConfig;

    public void setSceneKey(String v) { sceneKey = v; }
    public String getSceneKey() { return sceneKey; }
    public void setSessionId(long v) { sessionId = v; }
    public long getSessionId() { return sessionId; }
    public void setSessionType(int v) { sessionType = v; }
    public int getSessionType() { return sessionType; }
    public void setBusinessId(int v) { businessId = v; }
    public int getBusinessId() { return businessId; }
    public void setSelfUid(long v) { selfUid = v; }
    public long getSelfUid() { return selfUid; }
    public void setPeerUid(long v) { peerUid = v; }
    public long getPeerUid() { return peerUid; }
    public void setSecret(String v) { secret = v; }
    public String getSecret() { return secret; }
    public void setSelfUserName(String v) { selfUserName = v; }
    public String getSelfUserName() { return selfUserName; }
    public void setSelfUserAvatar(String v) { selfUserAvatar = v; }
    public void setPeerUserName(String v) { peerUserName = v; }
    public String getPeerUserName() { return peerUserName; }
    public void setPeerUserAvatar(String v) { peerUserAvatar = v; }
    public void setCityID(String v) { cityID = v; }
    public void setsOrderId(String v) { sOrderId = v; }
    public String getsOrderId() { return sOrderId; }
    public void setBottomInputConfig(int v) { bottomInputConfig = v; }
}
