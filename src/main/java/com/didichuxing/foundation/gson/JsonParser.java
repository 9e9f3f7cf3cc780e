package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

/**
 * Json response codec (see {@link JsonConverter}).
 */
public class JsonParser<T> extends JsonConverter<T> {

    public JsonParser() {
    }

    public JsonParser(Type type) {
        super(type);
    }
}
