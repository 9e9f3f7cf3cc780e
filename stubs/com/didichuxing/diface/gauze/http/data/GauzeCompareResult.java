// Stand-in for the DiFace face-verification SDK: result data of the mask (gauze) check (GauzeCompareResult).
package com.didichuxing.diface.gauze.http.data;

import java.io.Serializable;

public class GauzeCompareResult implements Serializable {
    public int code;
    public String message;
}
