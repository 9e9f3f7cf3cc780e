package com.didi.universal.pay.onecar.view.interfaces;

public class Action {
    public void execute() {}
}
