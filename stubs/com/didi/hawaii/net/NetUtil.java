// Stand-in for the maker's map/navigation SDK class NetUtil (maker SDK, not in the tree).
package com.didi.hawaii.net;

public class NetUtil {
    public static com.didi.hawaii.net.NetUtil.NetResponse doGet(String p0) { return null; }
    public static com.didi.hawaii.net.NetUtil.NetResponse doPost(String p0, byte[] p1) { return null; }
    public static Object initNet(android.content.Context p0, Object p1) { return null; }
    public static class NetResponse {
        public byte[] bytResponse;
    }
}
