package com.didichuxing.foundation.gson;

/**
 * Writes a request body as json.
 */
public class JsonRequestSerializer extends GsonSerializer<Object> {
}
