package com.didichuxing.foundation.net.rpc.http;

/**
 * Writes the request parameters as a form body.
 */
public class HttpRequestSerializer extends FormSerializer {
}
