// Stand-in for the TPush transport: who connects where (service, role, phone, token, server, position, device).
package com.didi.sdk.tpush.config;

import android.content.Context;
import android.os.Build;

public final class TpushConfig {

    public static final class DeviceInfo {
        public final String model;
        public final int sdkInt;

        DeviceInfo(String model, int sdkInt) {
            this.model = model;
            this.sdkInt = sdkInt;
        }

        public static DeviceInfo fromContext(Context context) {
            return new DeviceInfo(Build.MODEL, Build.VERSION.SDK_INT);
        }
    }

    public final Context context;
    public final String serviceId;
    public final int role;
    public final String phone;
    public final String token;
    public final ServerAddress server;
    public final double lat;
    public final double lng;
    public final DeviceInfo deviceInfo;

    private TpushConfig(Builder b) {
        context = b.context;
        serviceId = b.serviceId;
        role = b.role;
        phone = b.phone;
        token = b.token;
        server = b.server;
        lat = b.lat;
        lng = b.lng;
        deviceInfo = b.deviceInfo;
    }

    public static final class Builder {
        private Context context;
        private String serviceId;
        private int role;
        private String phone;
        private String token;
        private ServerAddress server;
        private double lat;
        private double lng;
        private DeviceInfo deviceInfo;

        public Builder setContext(Context v) { context = v; return this; }
        public Builder setServiceId(String v) { serviceId = v; return this; }
        public Builder setRole(int v) { role = v; return this; }
        public Builder setPhone(String v) { phone = v; return this; }
        public Builder setToken(String v) { token = v; return this; }
        public Builder setServer(ServerAddress v) { server = v; return this; }
        public Builder setLat(double v) { lat = v; return this; }
        public Builder setLng(double v) { lng = v; return this; }
        public Builder setDeviceInfo(DeviceInfo v) { deviceInfo = v; return this; }

        public TpushConfig build() {
            return new TpushConfig(this);
        }
    }
}
