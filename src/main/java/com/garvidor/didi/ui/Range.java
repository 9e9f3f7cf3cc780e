/*
 * Holds a start and end index into TextBuffer text, both -1 until set; only this package can
 * create one.
 */
package com.garvidor.didi.ui;

/**
 * buffer中定位start到end的一段内容
 *
 */
public class Range {

    private int start = -1;
    private int end = -1;

    Range() {
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
