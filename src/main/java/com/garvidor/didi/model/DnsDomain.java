/*
 * Holds one domain and its hosts parsed from a JSON object, where hosts arrive as one string
 * separated by "|". hasHosts is true only with a non-empty domain and at least one host.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;

import org.json.JSONObject;

public class DnsDomain extends NBaseResponse {
    public String domain;
    public String[] host;

    public void parse(JSONObject jsonObject) {
        this.domain = jsonObject.optString("domain");
        String hs = jsonObject.optString("host");
        if (TextUtils.isEmpty(hs)) {
            this.host = new String[0];
        } else {
            // The pipe is escaped because split takes a regex. "a|b" gives two hosts, and trailing
            // empty pieces are dropped.
            this.host = hs.split("\\|");
        }
    }

    public boolean hasHosts() {
        if (!StringUtils.isEmpty(domain) && host != null && host.length > 0) {
            return true;
        } else {
            return false;
        }
    }
}
