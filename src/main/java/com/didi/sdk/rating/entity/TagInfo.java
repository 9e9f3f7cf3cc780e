/*
 * One selectable tag: its numeric id and the text shown for it.
 */
package com.didi.sdk.rating.entity;

import java.io.Serializable;

public class TagInfo implements Serializable {
    public long tagId;
    public String text;//标签的文案

    public TagInfo(long tagId, String text) {
        this.tagId = tagId;
        this.text = text;
    }
}
