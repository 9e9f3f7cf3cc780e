package com.garmetro.finance.dcep.net.response;

import java.io.Serializable;

/**
 * Envelope of every cashier answer: errorCode 0 is success, data holds the call's own payload.
 */
public class DcepUnifyResponse<T> implements Serializable {
    public int errorCode;
    public String errorMsg;
    public T data;
}
