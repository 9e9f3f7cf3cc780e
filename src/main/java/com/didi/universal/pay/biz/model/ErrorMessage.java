package com.didi.universal.pay.biz.model;

public class ErrorMessage {
}
