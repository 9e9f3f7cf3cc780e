/*
 * Maps script calls on "UPPush" to a UPPush instance. createInstance builds one each time that
 * hook runs, and invoke routes setTopic, startListen and stopListen by name through
 * callPushMethod, returning null for each.
 */
package com.didi.payment.hummer.push;

import com.didi.hummer.render.component.base.BaseInvoker;

public class UPPushComponent extends BaseInvoker {

    @Override
    public String getName() {
        return "UPPush";
    }

    @Override
    protected Object invoke(Object object, String name, Object[] args) {
        return callPushMethod((UPPush) object, name, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createUPPush(context, args);
    }

    /**
     * The instance is bound to the Context returned by this.context.k(), not to the engine context argument.
     */
    protected UPPush createUPPush(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new UPPush(this.context.k());
    }

    /**
     * Methods are called on the instance passed in, so the topic and callback state stay in that
     * object across calls.
     */
    protected Object callPushMethod(UPPush object, String name, Object[] args) {
        switch (name) {
            case "setTopic":
                // An absent or null argument becomes a null topic. Other values go through
                // String.valueOf, so 42 becomes "42".
                object.setTopic(
                        args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null
                );
                return null;
            case "startListen":
                // A non-null first argument is cast to JSCallback and fails with
                // ClassCastException if it is any other type.
                object.startListen(
                        args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null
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
