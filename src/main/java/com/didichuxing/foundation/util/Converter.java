package com.didichuxing.foundation.util;

import java.lang.reflect.Type;

/**
 * Converts S into T; the two types are read from the subclass's type arguments.
 */
public abstract class Converter<S, T> {

    public abstract T convert(S source, Object... args);

    public Type getSourceType() {
        return TypeResolver.getTypeArgument(getClass(), 0);
    }

    public Type getTargetType() {
        return TypeResolver.getTypeArgument(getClass(), 1);
    }
}
