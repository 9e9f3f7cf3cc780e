package com.didi.raven.model;

import com.didi.raven.RavenSdk;

import java.util.Map;

/**
 * Times one request from its creation; track() reports it when the response arrives.
 */
public class RavenRequestTrack {

    private final String url;
    private final Map<String, ?> request;
    private final long beginTime = System.currentTimeMillis();

    public RavenRequestTrack(String url, Map<String, ?> request) {
        this.url = url;
        this.request = request;
    }

    public void track(String bizId, String stid, Object response) {
        RavenSdk.getInstance().trackRequest(bizId, url, stid, request, response, beginTime, System.currentTimeMillis(), 0);
    }
}
