package com.didi.didipay.pay;

public class DiDiPaySDK {
}
