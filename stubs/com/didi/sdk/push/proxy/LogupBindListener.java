// Stand-in for the maker's push SDK's LogupBindListener: binds the log upload channel.
package com.didi.sdk.push.proxy;

public interface LogupBindListener {
}
