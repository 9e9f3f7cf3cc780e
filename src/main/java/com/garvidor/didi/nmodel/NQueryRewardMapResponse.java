/*
 * Response wrapper whose data key is parsed into one NQueryRewardMapData; also Java Serializable,
 * with a fixed version id.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NQueryRewardMapResponse extends NBaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("data")
    public NQueryRewardMapData data;
}
