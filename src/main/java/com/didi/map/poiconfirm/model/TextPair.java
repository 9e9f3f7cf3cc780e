/*
 * Mutable key/value pair of strings, both public and null until set.
 */
package com.didi.map.poiconfirm.model;

public class TextPair {
    public String key;
    public String value;
}
