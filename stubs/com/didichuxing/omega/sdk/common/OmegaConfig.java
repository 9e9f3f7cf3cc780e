// Stand-in for the Omega analytics SDK's configuration callbacks.
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {

    public static final String SDK_VERSION = "3.0.0-standin";

    private OmegaConfig() {
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetUid {
        String getDidiPassengerUid();
    }

    public interface IGetCityId {
        int getCityId();
    }

    public interface IGetDailingCountryCode {
        String getDailingCountryCode();
    }

    public interface ILocale {
        String getLocale();
    }
}
