package com.didi.sdk.keyreport.verify;

/**
 * The display text and the code for a dialog button; the code becomes the submitted result.
 */
public class ButtonInfo {
    public int style;
    public int code;
    public String text;
    public String subText;
}
