package com.didichuxing.foundation.deserializer;

import com.didichuxing.foundation.util.TypeResolver;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Base of the response deserializers named on a service method: reads a response body into T.
 * The rpc client makes one per call with the callback's result type.
 */
public abstract class AbstractDeserializer<T> {

    private final Type type;

    public AbstractDeserializer() {
        this(null);
    }

    public AbstractDeserializer(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type != null ? type : TypeResolver.getTypeArgument(getClass(), 0);
    }

    public abstract T deserialize(InputStream in) throws IOException;
}
