/*
 * Response whose only added field is a string read from the JSON data key.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

public class NA3DeviceInfo extends NBaseResponse {
    @SerializedName("data")
    public String data;
}
