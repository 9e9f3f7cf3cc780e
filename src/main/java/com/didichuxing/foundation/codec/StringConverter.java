package com.didichuxing.foundation.codec;

/**
 * Converts a response body to text; see {@link StringDeserializer}.
 */
public class StringConverter extends StringDeserializer {
}
