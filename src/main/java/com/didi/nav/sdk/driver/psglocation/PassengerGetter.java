package com.didi.nav.sdk.driver.psglocation;

public class PassengerGetter {
    public Object destroy() { return null; }
    public Object setListener(Object p0) { return null; }
    public Object setOrderIds(Object p0) { return null; }
    public Object setParams(Object p0) { return null; }
    public Object setPassengerListener(com.didi.nav.sdk.driver.psglocation.PassengerGetter.PassengerListener p0) { return null; }
    public Object setPassengerProvider(com.didi.nav.sdk.driver.psglocation.PassengerGetter.PassengerProvider p0) { return null; }
    public Object setProvider(Object p0) { return null; }
    public Object start() { return null; }
    public Object stop() { return null; }
    public static class PassengerListener {
        public Object onPassengersChanged(java.util.List p0) { return null; }
        public Object onPassengersUpdated(java.util.List p0) { return null; }
    }
    public static class PassengerProvider {
        public Object getPassengers() { return null; }
        public Object providePassengers() { return null; }
    }
}
