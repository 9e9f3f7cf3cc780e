/*
 * Gson reads result into a List<Object>, so elements arrive as generic maps or primitives.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.List;

public class NPlaceSuggestionResponse extends NBaseResponse {

    @SerializedName("result") public List<Object> mPoiList;
}
