package com.didi.unifylogin.base.net.pojo.response;

import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to a phone change; a prompt when the server asks for a further check.
 */
public class SetCellResponse extends BaseResponse implements Serializable {
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("access_token")
    public String accessToken;
    public PromptPageData prompt;
    public String text;
}
