package com.didi.sdk.keyreport.verify;

/**
 * The display text and the code for a dialog button; the code becomes the submitted result.
 */
public class ButtonInfo {
    public int style;
    public int code;
    public String text;
    public String subText;
    /**
     * The navigation mission's names for the same button: title is the text, value the code, type the
     * style; picUrl its icon.
     */
    public String title;
    public int type;
    public String picUrl;
    public int value;
}
