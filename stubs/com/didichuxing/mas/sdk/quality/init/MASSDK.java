// Stand-in for the MAS quality-monitoring SDK (reports go to the maker's collection server): keeps what is sent in memory and logs it.
package com.didichuxing.mas.sdk.quality.init;

import android.content.Context;
import android.util.Log;

import com.didichuxing.mas.sdk.quality.report.MasConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MASSDK {

    private static final List<Map<String, Object>> HTTP_EVENTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private MASSDK() {
    }

    public static void launch(Context context) {
        Log.i("MasStandIn", "launch");
    }

    public static void setOmegaSDKVersion(String version) {
    }

    public static void trackHttpTransactionEvent(Map<String, Object> attrs) {
        HTTP_EVENTS.add(new HashMap<>(attrs));
        Log.d("MasStandIn", "http transaction " + attrs);
    }

    /** The http transactions reported so far. */
    public static List<Map<String, Object>> getHttpEvents() {
        synchronized (HTTP_EVENTS) {
            return new ArrayList<>(HTTP_EVENTS);
        }
    }

    public static void setGetUid(MasConfig.GetUid g) { }
    public static void setGetPhone(MasConfig.GetPhone g) { }
    public static void setGetCityId(MasConfig.GetCityId g) { }
    public static void setGetChannel(MasConfig.GetChannel g) { }
    public static void setGetUiCid(MasConfig.GetUiCid g) { }
    public static void setGetDidiDeviceId(MasConfig.GetDidiDeviceId g) { }
}
