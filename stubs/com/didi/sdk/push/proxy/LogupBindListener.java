// Stand-in for the DiDi push SDK's LogupBindListener: binds the log upload channel.
package com.didi.sdk.push.proxy;

public interface LogupBindListener {
}
