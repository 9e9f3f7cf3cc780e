// Stand-in for the unify-login SDK's prompt page (com.didi.unifylogin.base.net.pojo.entity.PromptPageData):
// a title, its lines and, for a certification prompt, the certification info.
package com.didi.unifylogin.base.net.pojo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PromptPageData implements Serializable {

    private String title;
    @SerializedName("content")
    private List<PromptContent> contentList;
    @SerializedName("cert_info")
    private String certInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContentList(List<PromptContent> contentList) {
        this.contentList = contentList;
    }

    public List<PromptContent> getContentList() {
        return contentList;
    }

    public String getCertInfo() {
        return certInfo;
    }
}
