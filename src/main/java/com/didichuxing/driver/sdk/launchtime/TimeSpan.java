/*
 * Mutable start and end times in milliseconds; an end of zero means not yet ended.
 */
package com.didichuxing.driver.sdk.launchtime;

class TimeSpan {
    long startMillis;
    long endMillis;
}
