// Stand-in for the DiFace face-verification SDK: switches the guide answer sets for the rest of a session.
package com.didichuxing.diface.core;

public final class CoreConfig {

    private static final CoreConfig INSTANCE = new CoreConfig();

    private volatile boolean buried;
    private volatile boolean secure;
    private volatile boolean syncOpenCamera;

    private CoreConfig() {
    }

    public static CoreConfig getInstance() {
        return INSTANCE;
    }

    public void setBuried(boolean buried) { this.buried = buried; }
    public boolean isBuried() { return buried; }
    public void setSecure(boolean secure) { this.secure = secure; }
    public boolean isSecure() { return secure; }
    public void setSyncOpenCamera(boolean sync) { this.syncOpenCamera = sync; }
    public boolean isSyncOpenCamera() { return syncOpenCamera; }
}
