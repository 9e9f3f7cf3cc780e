/*
 * Gson-mapped notice response: the result key yields one NoticeInfo holding message text, title,
 * link, course name and end time, all kept as raw strings with no parsing here.
 */
package com.garvidor.didi.nmodel;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * 新的信息通知提醒
 */

public class NBaiChuanResponse extends NBaseResponse {
    @SerializedName("result")
    public NoticeInfo mResult;

    public class NoticeInfo {
        @SerializedName("msgText")
        public String msgText;
        @SerializedName("link")
        public String link;
        @SerializedName("msgTitle")
        public String msgTitle;
        @SerializedName("courseName")
        public String courseName;
        @SerializedName("endTimeStr")
        public String endTimeStr;
    }
}
