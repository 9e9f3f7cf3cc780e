/*
 * Fetches traffic display data for the map core through the TaskListener download callback, adding
 * the traffic host in front of the given path. Each GET is tried up to three times. The first
 * non-null body is returned and recorded as a success; three failures record a failure, report it
 * and yield null. The two-argument download always returns an empty array.
 */
package com.didi.map.animation;

import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.ResultTracker;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.common.utils.ErrorReporter;
import com.didi.map.constant.HostConstant;
import com.didi.map.core.callback.TaskListener;

public class TrafficDataDownloader implements TaskListener {

    private static TrafficDataDownloader instance = null;
    private boolean loaded = false;

    /**
     * Synchronized on the class, so concurrent first calls share one instance.
     */
    public synchronized static TrafficDataDownloader getInstance() {
        if (instance == null) {
            instance = new TrafficDataDownloader();
        }
        return instance;
    }

    @Override
    public byte[] download(String url) {
        // A null or empty path returns null with no request and no failure report.
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        url = HostConstant.getDisplayTrafficUrl() + url;
        return getResponse(url);
    }

    private byte[] getResponse(String url) {
        byte[] data = null;

        // up to three attempts
        for (int i = 0; i < 3; i++) {
            byte[] bytResponse = null;
            try {
                NetUtil.NetResponse netResponse = NetUtil.doGet(url);
                // Any non-null body is accepted, even a zero-length one. A null response or body
                // goes on to the next attempt without a report, while an exception is reported on
                // each attempt.
                if (netResponse != null && netResponse.bytResponse != null) {
                    bytResponse = netResponse.bytResponse;
                    ResultTracker.trackSuccess("");
                    return bytResponse;
                }
            } catch (Exception e) {
                ErrorReporter.report("NAV_NET_FAILED", "TrafficDataDownloader.getResponse", "exception:" + e.getMessage(), url, 2);
                e.printStackTrace();
            }
        }
        ResultTracker.trackFailure("");

        ErrorReporter.report("NAV_NET_FAILED", "TrafficDataDownloader.getResponse", "reponse data is Null", url, 2);
        // data is never assigned, so running out of attempts returns null.
        return data;
    }

    @Override
    public byte[] download(String path, byte[] req) {
        // Makes no request and returns an empty array rather than null.
        return new byte[0];
    }

}
