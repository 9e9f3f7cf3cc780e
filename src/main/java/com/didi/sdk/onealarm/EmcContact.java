/*
 * Plain contact record: the list shows name, and a tap passes phone.
 */
package com.didi.sdk.onealarm;

public class EmcContact {
    public String name;
    public String phone;
}
