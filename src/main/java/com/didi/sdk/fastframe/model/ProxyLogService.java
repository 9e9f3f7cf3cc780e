/*
 * Invocation handler for BaseModel's service proxies: each proxied call is invoked reflectively on
 * the wrapped service object and its result returned as is.
 */
package com.didi.sdk.fastframe.model;

import android.util.Log;

import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *<p>描述: 主要用于 展示rpc模块 的日志 </p>
 *<br>
 */
public class ProxyLogService implements InvocationHandler {
    /**
     * Target the proxy forwards to; it must be an instance of the called method's declaring type,
     * or Method.invoke throws IllegalArgumentException.
     */
    private Object sub;

    public ProxyLogService(Object sub) {
        this.sub = sub;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] arg) throws Throwable {
        // 通过反射来调用方法
        try {
            // arg is null for methods without parameters, which Method.invoke accepts as an empty
            // argument list.
            return method.invoke(sub, arg);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the real method so proxy callers see it rather than
            // the reflection wrapper; with no recorded cause the wrapper itself is rethrown.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    /**
     * 请求参数log
     * @param method 被代理的方法
     * @param args 被代理方法的参数
     */
    private void showParamsLog(Method method, Object[] args) {

        String name = null == method ? "" : method.getName();

        int n = CollectionUtil.size(args);

        if (n > 0) {
            Gson gson  = new Gson();
            for (int i = 0 ; i < n; i++){
                Object object = args[i];

                if (null == object || object instanceof RpcService.Callback ) {
                    continue;
                }
                Log.d("ProxyLogService", "request:" + name + "--" + gson.toJson(object));

            }
        }
    }

}
