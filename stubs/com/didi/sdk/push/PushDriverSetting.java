// Stand-in for the maker's push SDK's PushDriverSetting: the SDK's own (empty) driver settings.
package com.didi.sdk.push;

public class PushDriverSetting implements ISetting {

    @Override
    public String getSettings() {
        return "{}";
    }
}
