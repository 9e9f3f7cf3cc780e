package com.didi.didipay.pay.model;

public class DidipayEncKey {
    public String enc_alg_type;
    public boolean enc_key;
    public String enc_key_id;
    public int key_expire_time;
}
