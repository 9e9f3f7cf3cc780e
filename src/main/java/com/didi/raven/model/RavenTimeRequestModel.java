package com.didi.raven.model;

public class RavenTimeRequestModel {

    public final long cost;
    public final int status;

    public RavenTimeRequestModel(long cost, int status) {
        this.cost = cost;
        this.status = status;
    }
}
