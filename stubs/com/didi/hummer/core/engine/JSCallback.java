// Stand-in for the Hummer JS engine: a JS function handed to native code; call() runs it.
package com.didi.hummer.core.engine;

public interface JSCallback {
    Object call(Object... params);
}
