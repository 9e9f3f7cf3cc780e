// Stand-in for the MAS quality-monitoring SDK's configuration callbacks.
package com.didichuxing.mas.sdk.quality.report;

public final class MasConfig {

    public static boolean logEnabled;

    private MasConfig() {
    }

    public interface GetUid { String getUid(); }

    public interface GetPhone {
        default String getPhone() {
            return null;
        }
    }

    public interface GetCityId { int getCityId(); }

    public interface GetChannel { String getChannel(); }

    public interface GetUiCid { String getUiCid(); }

    public interface GetDidiDeviceId { String getDidiDeviceId(); }
}
