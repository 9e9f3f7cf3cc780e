package com.didi.universal.pay.biz.model;

public class ErrorMessage {
    public static class ActionButton {
    }

    public static class ErrorButton {
    }

    public String cancelBtn;
    public String confirmBtn;
    public String errorCode;
    public String message;
}
