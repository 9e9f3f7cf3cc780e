package com.didi.commoninterfacelib.web;

import org.json.JSONObject;

/**
 * A web page of the platform container.
 */
public class PlatformWebPage {

    /**
     * A function exported to the page's JavaScript.
     */
    public interface JsFunction {

        JSONObject execute(JSONObject params);
    }
}
