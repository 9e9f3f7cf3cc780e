// Stand-in for the maker's push SDK's SocketHttpDns (HTTP DNS for the push socket).
package com.didi.sdk.push;

public class SocketHttpDns implements Dns {
}
