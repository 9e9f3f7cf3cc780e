/*
 * Response whose data key is parsed by Gson into a list of IntercityRoute records.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.ArrayList;

public class NIntercityResponse extends NBaseResponse {

    @SerializedName("data")
    public ArrayList<IntercityRoute> data;

}
