package com.didichuxing.diface.biz.preguide.http;

import java.io.Serializable;

/**
 * Answer of the algorithm-model update check.
 */
public class ModelUpdateResult implements Serializable {
    public int code;
    public String message;
}
