/*
 * Router proxy whose invokeRemote always throws a method-match exception, while
 * createPrePayActivity returns a newly constructed prepay activity instance.
 */
package com.didi.drouter.proxy;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;

public class PrePayRouterProxy implements IRouterProxy {
    @Override
    public Object invokeRemote(Object target, String name, Object[] parameters) {
        throw new IRouterProxy.RemoteMethodMatchException();
    }

    @Override
    public Object createPrePayActivity(Context context) {
        return new UniversalPrePayActivity();
    }
}
