// Stand-in for the Hummer JS engine: the base of a class exported to JS. The context calls it by
// the JS class name: createInstance for `new X(...)`, invoke for `x.method(...)`.
package com.didi.hummer.render.component.base;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseInvoker<T> {

    protected HummerContext context;

    public void setHummerContext(HummerContext context) {
        this.context = context;
    }

    public abstract String getName();

    protected abstract T createInstance(JSContext jsValue, Object[] args);

    protected abstract Object invoke(T instance, String methodName, Object[] args);

    /** Runs `new Name(args)`: makes the instance and keeps it under a new object id. */
    public long onCreate(JSContext jsValue, Object... args) {
        T instance = createInstance(jsValue, args == null ? new Object[0] : args);
        if (instance instanceof HummerComponent) {
            ((HummerComponent<?>) instance).onCreate();
        }
        return InstancePool.put(instance);
    }

    /** Runs a method of the object with that id (a static method when the id is unknown). */
    @SuppressWarnings("unchecked")
    public Object onInvoke(long objectId, String methodName, Object... args) {
        return invoke((T) InstancePool.get(objectId), methodName, args == null ? new Object[0] : args);
    }

    /** The native objects JS holds, by object id. */
    public static final class InstancePool {
        private static final AtomicLong NEXT_ID = new AtomicLong(1);
        private static final Map<Long, Object> POOL = new ConcurrentHashMap<>();

        public static long put(Object instance) {
            long id = NEXT_ID.getAndIncrement();
            if (instance != null) {
                POOL.put(id, instance);
            }
            return id;
        }

        public static Object get(long id) {
            return POOL.get(id);
        }

        public static Object remove(long id) {
            return POOL.remove(id);
        }
    }
}
