package com.didi.universal.pay.biz.ui;

public interface IUniversalPayView {
    public static class Action {
    }

    Object getView();
    public static final String Action = null;
}
