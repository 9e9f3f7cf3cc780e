package com.didi.universal.pay.onecar.view.interfaces;

public class Action {
}
