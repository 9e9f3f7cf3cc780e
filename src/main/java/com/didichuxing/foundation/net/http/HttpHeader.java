package com.didichuxing.foundation.net.http;

public interface HttpHeader {

    String getName();

    String getValue();
}
