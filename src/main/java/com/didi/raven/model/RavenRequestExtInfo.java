package com.didi.raven.model;

public class RavenRequestExtInfo {

    public final RavenRequestModel request;

    public RavenRequestExtInfo(RavenRequestModel request) {
        this.request = request;
    }
}
