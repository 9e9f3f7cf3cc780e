// Stand-in for the third-party login SDK's channel base class (com.didi.thirdpartylogin.base). No
// third-party sign-in app is installed here, so a channel is never available and a started
// authorisation fails at once.
package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

public abstract class ThirdPartyLogin {

    protected final String channel;
    protected int iconRes;

    public ThirdPartyLogin(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getName() {
        return channel;
    }

    public String getTitle() {
        return channel;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** true for the carrier one-key channel. */
    public boolean isOneKey() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isHidden() {
        return true;
    }

    public void onLoginStart(Activity activity, ThirdPartyListener listener) {
        if (listener != null) {
            listener.onFailure(new IllegalStateException(getName() + " is not installed"));
        }
    }

    public void startAuth(Activity activity, ThirdPartyLoginListener listener) {
        if (listener != null) {
            listener.onFailure(new IllegalStateException(getName() + " is not installed"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
