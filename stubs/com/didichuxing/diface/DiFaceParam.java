// Stand-in for the DiFace face-verification SDK: one verification request.
package com.didichuxing.diface;

public class DiFaceParam {
    private int bizCode;
    private String token;
    private String sessionId;
    private String extra;

    public void setBizCode(int bizCode) { this.bizCode = bizCode; }
    public int getBizCode() { return bizCode; }
    public void setToken(String token) { this.token = token; }
    public String getToken() { return token; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getSessionId() { return sessionId; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getExtra() { return extra; }
}
