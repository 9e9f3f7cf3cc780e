/*
 * Gson-mapped base for API responses, carrying an errno code and errmsg text; getErrorCode and
 * getErrorMessage are aliases of the plain getters.
 */
package com.garvidor.didi.tnet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NBaseResponse implements Serializable {

    /**
     * Starts at -1, so an instance built locally, or parsed from JSON that has no errno, reports
     * -1 rather than 0.
     */
    @SerializedName("errno")
    protected int errno = -1;

    @SerializedName("errmsg")
    protected String errmsg;

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrorCode() {
        return errno;
    }

    public String getErrorMessage() {
        return errmsg;
    }

    @Override
    public String toString() {
        return "NBaseResponse{" +
                "errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
