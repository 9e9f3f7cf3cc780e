/*
 * Carries what the user submits; RatingModel.submitEvaluate sends the score, the content and the
 * tags as a JSON string.
 */
package com.didi.sdk.rating.entity;

import android.text.TextUtils;

import com.didi.sdk.rating.base.util.CollectionUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingSubmitInfo implements Serializable {
    public int score; // 评分
    public ArrayList<Long> tags; // 提交评价需要的标签id数组   由客户端组装成字符串然后提交到服务器
    public String content; // 用户输入的内容

    public RatingSubmitInfo(int score, ArrayList<Long> tags, String content) {
        this.score = score;
        this.tags = tags;
        this.content = content;
    }

    /**
     * Gson serializes the id list, so tag ids 3 and 7 become "[3,7]", and a null list becomes
     * "null".
     */
    public String getTags(){
        return new Gson().toJson(tags);
    }

    /**
     * Returns 1 when content is null or empty and CollectionUtil reports no tags, meaning only
     * stars were given; otherwise returns 0.
     */
    public int isOnlySelectStar() {
        return (TextUtils.isEmpty(content) && CollectionUtil.isEmpty(tags)) ? 1 : 0;
    }
    public int hasContent() {
        return TextUtils.isEmpty(content) ? 0 : 1;
    }
}
