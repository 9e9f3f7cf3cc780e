/*
 * Builds the attribute map for a tracking event, adds the calling context's name, and sends the
 * event through RavenUtils when a name is given. Both overloads return the map, so callers can
 * reuse it even when nothing was sent.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

public class RavenTrackUtils {

    public static Map<String,Object> getParamsAndTrack(Context context, AbsParams param, String trackName){

        Map<String, Object> traceParams;

        if(param != null){

            traceParams = DidipayCovertUtils.objToMap(param);

        }else {

            // A null parameter object still yields a map, so the context name can be added.
            traceParams = new HashMap<>();
        }

        if(context != null){

            traceParams.put("r_context_name", DidipayUtils.getContextName(context));
        }

        // An empty or null event name only builds the map without sending anything.
        if(!TextUtils.isEmpty(trackName)){

            RavenUtils.trackEvent(trackName, traceParams);
        }

        return traceParams;
    }

    public static Map<String,Object> getParamsAndTrack(Context context, Map<String,Object> params, String trackName){

        Map<String, Object> traceParams;

        if(CollectionUtil.isEmpty(params)){

            traceParams = new HashMap<>();

        }else {

            // A non-empty caller map is used directly, so the added context name is written into
            // the caller's own map.
            traceParams = params;
        }

        if(context != null){

            traceParams.put("r_context_name", DidipayUtils.getContextName(context));
        }

        if(!TextUtils.isEmpty(trackName)){

            RavenUtils.trackEvent(trackName, traceParams);
        }

        return traceParams;
    }
}
