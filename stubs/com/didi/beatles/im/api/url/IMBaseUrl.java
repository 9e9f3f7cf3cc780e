// Stand-in for the Beatles IM SDK: the hosts the IM engine talks to.
package com.didi.beatles.im.api.url;

public abstract class IMBaseUrl {

    public abstract String getCommonHost(int flag);

    public abstract String getProfileHost();
}
