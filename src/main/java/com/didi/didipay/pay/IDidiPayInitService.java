package com.didi.didipay.pay;

public interface IDidiPayInitService {
}
