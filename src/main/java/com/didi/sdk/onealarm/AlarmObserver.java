/*
 * Marker interface with no methods, used to register with AlarmCenter's observer list.
 */
package com.didi.sdk.onealarm;

public interface AlarmObserver {


}
