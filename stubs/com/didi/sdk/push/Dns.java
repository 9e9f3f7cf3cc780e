// Stand-in for the maker's push SDK's Dns: host lookup used by the long connection.
package com.didi.sdk.push;

public interface Dns {
}
