package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.gson.JsonConverter;

/**
 * Turns the response body into the callback type (json).
 */
public class HttpResponseConverter<T> extends JsonConverter<T> {
}
