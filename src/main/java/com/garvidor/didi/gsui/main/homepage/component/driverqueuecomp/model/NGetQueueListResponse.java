/*
 * Gson model for the driver-queue list reply. data holds a list-page URL and items, and each item
 * has title/value pairs and a reason. The nested toString methods combine, so printing the
 * response logs the whole tree.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.List;

public class NGetQueueListResponse extends NBaseResponse implements Serializable {

    @SerializedName("data")
    public QueueListData data;

    public static class QueueListData {
        @SerializedName("queue_list_url")
        public String url;

        @SerializedName("list")
        public List<QueueListItem> mListData;

        @Override
        public String toString() {
            return "QueueListData{" +
                    "mListData=" + mListData +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public static class QueueListItem {
        @SerializedName("queue_info")
        public List<QueueInfo> queueInfo;

        @SerializedName("show_reason")
        public String show_reason;

        @Override
        public String toString() {
            return "QueueListItem{" +
                    "queueInfo=" + queueInfo +
                    ", show_reason=" + show_reason +
                    '}';
        }

    }

    public static class QueueInfo {
        @SerializedName("title")
        public String title;

        @SerializedName("value")
        public String value;

        @Override
        public String toString() {
            return "QueueInfo{" +
                    "title='" + title + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

    }

    @Override
    public String toString() {
        return "NGetQueueListResponse{" +
                "data=" + data +
                '}';
    }
}
