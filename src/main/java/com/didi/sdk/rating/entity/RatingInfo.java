/*
 * Holds a rating's state, score, chosen tag texts, the user's text and prompts.
 */
package com.didi.sdk.rating.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingInfo implements Serializable {
    public int isCommented; //  0:未评价   1:已评价
    public int score; //评价分数
    public ArrayList<String> tags; //选中的评价标签
    public String content; //用户输入的文字
    public String title; // 提示语
    public String text; //评分级别的描述

    /**
     * Only the value 1 counts as evaluated; 0 or any other value reads as not yet rated.
     */
    public boolean isEvaluated(){
        return isCommented == 1;
    }
}
