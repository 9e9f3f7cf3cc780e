package com.didichuxing.diface.biz.preguide.http;

import java.io.Serializable;

/**
 * Answer of the face-engine licence request.
 */
public class FppAuthResult implements Serializable {
    public int code;
    public String message;
}
