package com.didichuxing.foundation.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reads the type arguments an object was declared with, e.g. T of {@code new Listener<T>() {...}}.
 */
public final class TypeResolver {

    private TypeResolver() {
    }

    /** The first type argument of the generic super class or interface of obj's class. */
    public static Type resolve(Object obj) {
        return getTypeArgument(obj);
    }

    public static Type getTypeArgument(Object obj) {
        return obj == null ? Object.class : getTypeArgument(obj.getClass(), 0);
    }

    /** The index-th type argument of the first generic supertype found walking up from type. */
    public static Type getTypeArgument(Class<?> type, int index) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                return concrete(((ParameterizedType) sup).getActualTypeArguments()[index]);
            }
            for (Type itf : c.getGenericInterfaces()) {
                if (itf instanceof ParameterizedType) {
                    return concrete(((ParameterizedType) itf).getActualTypeArguments()[index]);
                }
            }
        }
        return Object.class;
    }

    /** The type argument of {@code base} as implemented by {@code type} (walks the hierarchy). */
    public static Type getTypeArgument(Type type, Class<?> base, int index) {
        Class<?> raw = getRawType(type);
        if (type instanceof ParameterizedType && raw == base) {
            return concrete(((ParameterizedType) type).getActualTypeArguments()[index]);
        }
        if (raw == null || raw == Object.class) {
            return null;
        }
        for (Type itf : raw.getGenericInterfaces()) {
            if (base.isAssignableFrom(getRawType(itf))) {
                Type t = getTypeArgument(itf, base, index);
                if (t != null) {
                    return t;
                }
            }
        }
        Type sup = raw.getGenericSuperclass();
        if (sup != null && base.isAssignableFrom(getRawType(sup))) {
            return getTypeArgument(sup, base, index);
        }
        return null;
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Class<?> c = getRawType(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(c, 0).getClass();
        } else if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    private static Type concrete(Type t) {
        if (t instanceof WildcardType) {
            return ((WildcardType) t).getUpperBounds()[0];
        }
        if (t instanceof TypeVariable) {
            Type[] b = ((TypeVariable<?>) t).getBounds();
            return b.length > 0 ? b[0] : Object.class;
        }
        return t;
    }
}
