package com.didi.pay;

public interface JsResultHandler {
}
