package com.didichuxing.foundation.gson;

/**
 * Writes a request body as json.
 */
public class GsonSerializer<T> extends JsonConverter<T> {
}
