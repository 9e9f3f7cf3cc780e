/*
 * Package-private contract for adding and removing PushListener registrations.
 */
package com.didi.sdk.dpush;

interface PushRegistrar {

    void register(PushListener listener);

    void unregister(PushListener listener);

}
