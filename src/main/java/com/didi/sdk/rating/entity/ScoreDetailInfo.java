/*
 * Describes one score level with its positive and negative tags. Callers can merge both lists and
 * tell the two kinds apart by position.
 */
package com.didi.sdk.rating.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreDetailInfo implements Serializable {
    public int score; //评分值
    public ArrayList<TagInfo> goodTags; // 正向评价标签信息列表
    public ArrayList<TagInfo> badTags;  // 负向评价标签信息列表
    public String description; // 描述文案

    /**
     * 获取所有正负向标签列表
     */
    public ArrayList<TagInfo> getAllTags() {
        // Good tags come first. With 2 good and 3 bad tags, indices 0–1 are positive and 2–4
        // negative, which matches getPositiveSize.
        ArrayList<TagInfo> list = new ArrayList<>();
        if (goodTags != null) {
            list.addAll(goodTags);
        }
        if (badTags != null) {
            list.addAll(badTags);
        }
        return list;
    }

    /**
     * 获取正向标签列表的size
     */
    public int getPositiveSize() {
        // A null goodTags list counts as size 0.
        int size = 0;
        if (goodTags != null) {
            size = goodTags.size();
        }
        return size;
    }
}
