// Stand-in for the maker's network diagnosis SDK (com.didi.one.netdiagnosis): detection parameters.
package com.didi.one.netdiagnosis.model;

public class DetectionParams {
    public String detectKey;
    public String networkType;
    public int accessToken;
    public String sourceType;
    public String deviceId;
    public double latitude;
    public double longitude;
    public String userId;
    public String osVersion;
    public String nickName;
}
