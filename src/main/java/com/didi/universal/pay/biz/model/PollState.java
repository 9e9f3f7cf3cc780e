package com.didi.universal.pay.biz.model;

public enum PollState {
    GUARANTY;
}
