/*
 * Holds a session's configuration: the user id and phone as fixed strings, and every device or app
 * attribute as a small provider interface. Each getter returns the provider object rather than a
 * value, so the value is produced each time a caller invokes it, such as getImei() or
 * getLatitude(). A stored value could not do this, since location or language can change during a
 * session. Every field can be null, so callers check the provider before invoking it.
 */
package com.didi.ph.foundation.session;

import java.util.Map;

/**
 * the Info of Session for configuration
 *
 */

public class SessionInfo {

    private String userId;

    private String phone;

    private ImeiProvider imei;

    private ChannelProvider channel;

    private LanguageProvider language;

    /**
     * Version and build code come back as int, while the other text attributes are strings.
     */
    private VersionProvider version;

    private BuildCodeProvider buildCode;

    private NameProvider deviceName;

    private LatitudeProvider latitude;

    private LongitudeProvider longitude;

    /**
     * Gives free-form string pairs beyond the fixed attributes; the provider may return a new map
     * on each call.
     */
    private ExtrasProvider extras;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public ImeiProvider getImei() {
        return imei;
    }

    public ChannelProvider getChannel() {
        return channel;
    }

    public LanguageProvider getLanguage() {
        return language;
    }

    public VersionProvider getVersion() {
        return version;
    }

    public BuildCodeProvider getBuildCode() {
        return buildCode;
    }

    public NameProvider getDeviceName() {
        return deviceName;
    }

    public LatitudeProvider getLatitude() {
        return latitude;
    }

    public LongitudeProvider getLongitude() {
        return longitude;
    }

    public ExtrasProvider getExtras() {
        return extras;
    }

    public interface ImeiProvider {
        String getImei();
    }

    public interface ChannelProvider {
        String getChannel();
    }

    public interface LanguageProvider {
        String getLanguage();
    }

    public interface VersionProvider {
        int getVersion();
    }

    public interface BuildCodeProvider {
        int getBuildCode();
    }

    public interface NameProvider{
        String getDeviceName();
    }

    public interface LatitudeProvider {
        double getLatitude();
    }

    public interface LongitudeProvider{
        double getLongitude();
    }

    public interface ExtrasProvider{
        Map<String,String> getExtras();
    }

}
