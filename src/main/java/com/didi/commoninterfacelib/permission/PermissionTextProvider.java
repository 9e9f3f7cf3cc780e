package com.didi.commoninterfacelib.permission;

/**
 * The app's texts for the "permission denied" dialog.
 */
public interface PermissionTextProvider {

    /** Text of the button that opens the app's system settings. */
    String getSettingText();

    /** Text of the button that closes the dialog. */
    String getCancelText();

    /** Why the app needs the given permission. */
    String getPermissionDescription(String permission);
}
