package com.didi.sdk.view.richtextview;

/**
 * One piece of parsed rich text: the text and its range in the plain string.
 */
public class RichTextInfo {
    public String text;
    public int start;
    public int end;

    public RichTextInfo(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }
}
