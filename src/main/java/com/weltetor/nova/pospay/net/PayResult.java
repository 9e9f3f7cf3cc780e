package com.weltetor.nova.pospay.net;

/**
 * Answer of getPayStatus: data.status is 3 once the order is paid.
 */
public class PayResult {
    public int errno;
    public String errmsg;
    public Data data;

    public static class Data {
        public int status;
    }
}
