package com.didi.unifylogin.listener.event;

/**
 * Event Data class
 */
public class EventParams {
    private String channel;
    private String pageName;

    /**
     * The code has a setter but no getter, and it is not returned for chaining, unlike the other
     * setters.
     */
    private int code;

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @param channel login channel
     * @return params
     */
    public EventParams setChannel(String channel) {
        // This returns this so that calls can be chained, e.g. new
        // EventParams().setChannel(c).setPageName(p).
        this.channel = channel;
        return this;
    }

    /**
     * @param pageName page name
     * @return params
     */
    public EventParams setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }


}
