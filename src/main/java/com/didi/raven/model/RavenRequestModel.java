package com.didi.raven.model;

/**
 * Request, response, duration and status of one tracked request.
 */
public class RavenRequestModel {

    public final Object req;
    public final Object resp;
    public final long cost;
    public final int status;

    public RavenRequestModel(Object req, Object resp, long cost, int status) {
        this.req = req;
        this.resp = resp;
        this.cost = cost;
        this.status = status;
    }
}
