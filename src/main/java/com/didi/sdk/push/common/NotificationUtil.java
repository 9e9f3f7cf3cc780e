/*
 * Declares an empty class with no fields or methods.
 */
package com.didi.sdk.push.common;

public class NotificationUtil {
}
