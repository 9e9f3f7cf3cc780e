package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.gson.JsonConverter;

/**
 * Converts a request's values to json and its response from json.
 */
public class RequestConverter extends JsonConverter<Object> {
}
