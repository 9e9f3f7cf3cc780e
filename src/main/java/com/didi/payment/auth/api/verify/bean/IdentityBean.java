package com.didi.payment.auth.api.verify.bean;

public class IdentityBean {
}
