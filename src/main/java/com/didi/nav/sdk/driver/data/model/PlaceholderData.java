/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.didi.nav.sdk.driver.data.model;

public class PlaceholderData {
}
