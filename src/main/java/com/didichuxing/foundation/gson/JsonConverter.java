package com.didichuxing.foundation.gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Json both ways: deserialize(stream) into T, serialize(object) into a json stream.
 */
public class JsonConverter<T> extends JsonDeserializer<T> {

    public JsonConverter() {
    }

    public JsonConverter(Type type) {
        super(type);
    }

    public InputStream serialize(Object value) {
        return new ByteArrayInputStream(GSON.toJson(value).getBytes(Charset.forName("UTF-8")));
    }
}
