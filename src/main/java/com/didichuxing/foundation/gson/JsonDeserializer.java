package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.util.TypeResolver;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Reads json into the given type (or the type argument of an anonymous subclass).
 */
public class JsonDeserializer<T> {

    static final Gson GSON = new Gson();

    private final Type type;

    public JsonDeserializer() {
        this.type = null;
    }

    public JsonDeserializer(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type != null ? type : TypeResolver.getTypeArgument(getClass(), 0);
    }

    public T deserialize(InputStream in) throws IOException {
        return deserialize(in, getType());
    }

    public T deserialize(InputStream in, Type type) throws IOException {
        if (in == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            return GSON.fromJson(reader, type);
        } catch (RuntimeException e) {
            throw new IOException("bad json for " + type, e);
        }
    }
}
