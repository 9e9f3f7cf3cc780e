// Stand-in for the Raven tracking SDK's upload client (the maker's collection server): keeps what is sent in memory and logs it.
package com.didi.raven.net;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NetClient {

    private final List<Map<String, Object>> sent = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public void init(Context context) {
    }

    public void send(String bizId, Map<String, Object> params) {
        sent.add(params);
        Log.i("RavenNet", "send " + bizId + ": " + params);
    }

    public void sendBatch(List<Map<String, Object>> params) {
        sent.addAll(params);
        Log.i("RavenNet", "sendBatch: " + params);
    }

    public void flush(String bizId) {
        Log.i("RavenNet", "flush " + bizId);
    }

    /** What has been sent so far. */
    public List<Map<String, Object>> getSent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
