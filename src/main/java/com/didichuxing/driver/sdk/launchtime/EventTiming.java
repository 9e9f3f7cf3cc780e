/*
 * Wraps one event's TimeSpan; its string form is end minus start in milliseconds.
 */
package com.didichuxing.driver.sdk.launchtime;

class EventTiming {
    final TimeSpan times = new TimeSpan();


    @Override
    public String toString() {
        return String.valueOf(times.endMillis - times.startMillis);
    }
}
