/*
 * Supplies the push settings as a JSON string of the form {"l": [item]}, with one item describing
 * the push_new channel. If building that item throws, the array is left empty.
 */
package com.didichuxing.driver.sdk.push;

import com.didi.sdk.push.ISetting;
import com.didi.sdk.push.PushItem;
import com.didi.sdk.push.PushSwitcher;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AutoRegister
public class PushSettings implements ISetting {

    @Override
    public String getSettings() {
        return buildSettings();
    }

    private static String buildSettings() {
        JSONArray pushItems = new JSONArray();
        JSONObject pushObj = buildPushItem();
        if (pushObj != null) {
            pushItems.put(pushObj);
        }

        JSONObject settings = new JSONObject();
        try {
            settings.put("l", pushItems);
        } catch (JSONException e) {
            // Either branch returns a JSON string; if the put fails it is the empty object "{}".
            return settings.toString();
        }
        return settings.toString();
    }

    private static JSONObject buildPushItem() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", "push_new");
            obj.put("type", PushItem.LoadType.LOAD_FROM_NAME);
            obj.put("ver", "2");
            obj.put("supportJni2", true);


            obj.put("priority", 2);

            //  Adapter new push and old push (Begin)
            if (PushSwitcher.getDefault().isUseNewPush() && PushSwitcher.getDefault().isSupportTLS()) {
                // TLS is enabled only when the new push and TLS support are both on, and only then
                // is a port set.
                obj.put("tls", true);
                obj.put("port", 25443);
            } else {
                obj.put("tls", false);
            }
            //  Adapter new push and old push (End)

            obj.put("writeBufCheckRepeat", PushSwitcher.getDefault().getWriteBufCheckRepeat());
            return obj;
        } catch (JSONException e) {
            // Any JSONException from these puts drops the whole item, and buildSettings then
            // leaves it out of the array.
            return null;
        }
    }
}
