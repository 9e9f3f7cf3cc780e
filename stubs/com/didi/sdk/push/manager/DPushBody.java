// Stand-in for the maker's push SDK's DPushBody: one message handed to a DPushLisenter.
package com.didi.sdk.push.manager;

public class DPushBody {

    private byte[] data;
    private long activityId;
    private String topic;
    private long pid;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }
}
