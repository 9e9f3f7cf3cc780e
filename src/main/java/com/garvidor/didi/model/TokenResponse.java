/*
 * Gson maps the JSON key newticket onto the public newticket field.
 */
package com.garvidor.didi.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

public class TokenResponse extends NBaseResponse {

    @SerializedName("newticket")
    public String newticket;
}
