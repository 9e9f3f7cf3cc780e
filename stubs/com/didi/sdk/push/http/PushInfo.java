// Stand-in for the maker's push SDK's PushInfo: what a push component reports about itself.
package com.didi.sdk.push.http;

public class PushInfo {
}
