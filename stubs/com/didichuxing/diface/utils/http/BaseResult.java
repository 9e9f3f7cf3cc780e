// Stand-in for the DiFace face-verification SDK: base of its HTTP results.
package com.didichuxing.diface.utils.http;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public int code;
    public String message;
}
