package com.didi.commoninterfacelib.permission;

/**
 * Keeps the text provider the permission dialogs use.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionTextProvider textProvider;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void setTextProvider(PermissionTextProvider textProvider) {
        this.textProvider = textProvider;
    }

    public PermissionTextProvider getTextProvider() {
        return textProvider;
    }
}
