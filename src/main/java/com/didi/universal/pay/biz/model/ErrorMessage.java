package com.didi.universal.pay.biz.model;

import android.view.View;

/**
 * What an error view or dialog shows: the message, the server's code and up to two buttons.
 */
public class ErrorMessage {

    /** A button of the error view: its text and what a click does. */
    public class ActionButton {
        public String text;
        public View.OnClickListener listener;

        public ActionButton(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    /** The same button under the name the prepay and psnger managers use. */
    public class ErrorButton extends ActionButton {
        public ErrorButton(String text, View.OnClickListener listener) {
            super(text, listener);
        }
    }

    public ActionButton cancelBtn;
    public ActionButton confirmBtn;
    public int errorCode;
    public String message;
}
