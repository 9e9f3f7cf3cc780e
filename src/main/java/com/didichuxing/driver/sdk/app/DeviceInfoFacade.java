/*
 * Singleton view of device id, model and phone country code, each read on every call from the
 * DeviceInfoProvider component that ComponentLoader resolves once at first use. Nothing is cached
 * here, and with no component all three getters return null rather than throwing.
 */
package com.didichuxing.driver.sdk.app;

public final class DeviceInfoFacade implements DeviceInfoProvider {

    private DeviceInfoFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(DeviceInfoProvider.class).get();
    }

    public static final DeviceInfoFacade getInstance() {
        return DeviceInfoFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final DeviceInfoFacade instance = new DeviceInfoFacade();
    }

    private final DeviceInfoProvider delegate;

    @Override
    public final String getDeviceId() {
        return delegate != null ? delegate.getDeviceId() : null;
    }

    @Override
    public final String getDeviceModel() {
        return delegate != null ? delegate.getDeviceModel() : null;
    }

    @Override
    public final String getCountryCode() {
        return delegate != null ? delegate.getCountryCode() : null;
    }
}
