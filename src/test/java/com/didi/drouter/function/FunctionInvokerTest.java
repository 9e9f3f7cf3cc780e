package com.didi.drouter.function;

import android.content.Context;

import com.didi.drouter.proxy.PrePayRouterProxy;
import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.RouterStore;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FunctionInvokerTest {

    public static class Target {
    }

    public static class TargetProxy implements IRouterProxy {
        @Override
        public Object invokeRemote(Object target, String name, Object[] parameters) {
            return null;
        }

        @Override
        public Object createPrePayActivity(Context context) {
            return null;
        }
    }

    @Test
    public void eachClassGetsTheProxyRegisteredForIt() {
        RouterStore.load("host", false);
        RouterStore.registerService(Target.class, TargetProxy.class);
        RouterFunction<Runnable> function = RouterFunction.create(Runnable.class);

        assertEquals(TargetProxy.class, ProxyResolver.resolve(function, Target.class).getClass());
        assertEquals(PrePayRouterProxy.class, ProxyResolver.resolve(function, UniversalPrePayActivity.class).getClass());
    }
}
