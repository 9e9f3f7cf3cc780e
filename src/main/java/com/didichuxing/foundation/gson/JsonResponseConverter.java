package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

/**
 * Json response codec (see {@link JsonConverter}).
 */
public class JsonResponseConverter<T> extends JsonConverter<T> {

    public JsonResponseConverter() {
    }

    public JsonResponseConverter(Type type) {
        super(type);
    }
}
