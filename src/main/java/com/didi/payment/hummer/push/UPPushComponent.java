package com.didi.payment.hummer.push;

import com.didi.hummer.render.component.a.c;

public class UPPushComponent extends c {

    @Override
    public String a() {
        return "UPPush";
    }

    @Override
    protected Object a(Object object, String name, Object[] args) {
        return callPushMethod((UPPush) object, name, args);
    }

    @Override
    protected Object b(com.didi.hummer.core.engine.c context, Object[] args) {
        return createUPPush(context, args);
    }

    /**
     * The instance is bound to the Context returned by a.k(), not to the engine context argument.
     */
    protected UPPush createUPPush(com.didi.hummer.core.engine.c context, Object[] args) {
        return new UPPush(a.k());
    }

    /**
     * Routes setTopic, startListen and stopListen by name; every branch, including unknown names,
     * returns null.
     */
    protected Object callPushMethod(UPPush object, String name, Object[] args) {
        switch (name) {
            case "setTopic":
                object.setTopic(
                        args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null
                );
                return null;
            case "startListen":
                object.startListen(
                        args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.a_2) args[0] : null
                );
                return null;
            case "stopListen":
                object.stopListen();
                return null;
            default:
                return null;
        }

    }
}
