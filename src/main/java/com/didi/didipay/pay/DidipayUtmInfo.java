/*
 * Serializable holder for four source-tracking strings (app, scene, channel, channel id), with
 * getters, setters, a readable toString and a Builder that fills the same fields.
 */
package com.didi.didipay.pay;

import java.io.Serializable;

public class DidipayUtmInfo implements Serializable {

    private String app;
    private String scene;
    private String channel;
    private String channelId;

    public String getApp() {
        return app;
    }

    public String getScene() {
        return scene;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * DidipayTask.pay overwrites this with "checkstand" whenever a DidipayUtmInfo is present in
     * the pay params.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", for example DidipayUtmInfo{app=null, scene=null,
        // channel=null, channelId=null} for a fresh object.
        return "DidipayUtmInfo{" +
                "app=" + app +
                ", scene=" + scene +
                ", channel=" + channel +
                ", channelId=" + channelId +
                '}';
    }

    public static final class Builder {
        /**
         * Every setter writes into this single object and build returns that same object. Calling
         * build twice gives the same instance, and builder calls made after build change the
         * object already handed out.
         */
        private DidipayUtmInfo instance = new DidipayUtmInfo();

        public Builder() {
        }

        public Builder sourceApp(String app) {
            instance.app = app;
            return this;
        }

        public Builder sourceScene(String scene) {
            instance.scene = scene;
            return this;
        }

        public Builder sourceChannel(String channel) {
            instance.channel = channel;
            return this;
        }

        public Builder sourceChannelId(String channelId) {
            instance.channelId = channelId;
            return this;
        }

        public DidipayUtmInfo build() {
            return instance;
        }
    }
}
