package com.didichuxing.foundation.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.garvidor.didi.tnet.HttpComParamReqInterceptor;
import com.garvidor.didi.tnet.HttpHeaderReqInterceptor;
import com.garvidor.didi.tnet.HttpReqInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentLoaderTest {

    @Test
    public void loaderReturnsTheTablesProvider() {
        assertTrue(ComponentLoader.load(RpcClientFactory.class).get() instanceof HttpRpcClientFactory);
    }

    @Test
    public void loaderKeepsTheTableOrder() {
        List<Class<?>> types = new ArrayList<>();
        for (RpcInterceptor i : ComponentLoader.load(RpcInterceptor.class)) {
            types.add(i.getClass());
        }
        assertEquals(HttpComParamReqInterceptor.class, types.get(0));
        assertEquals(HttpHeaderReqInterceptor.class, types.get(1));
        assertEquals(HttpReqInterceptor.class, types.get(2));
    }

    @Test
    public void unregisteredServiceGivesNothing() {
        assertNull(ComponentLoader.load(Runnable.class).get());
        assertTrue(!ComponentLoader.load(Runnable.class).iterator().hasNext());
    }
}
