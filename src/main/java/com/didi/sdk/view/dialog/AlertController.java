package com.didi.sdk.view.dialog;

/**
 * Shared pieces of the alert dialogs: the icon kinds a dialog can show above its message.
 */
public class AlertController {

    public enum IconType {
        INFO(android.R.drawable.ic_dialog_info),
        ALERT(android.R.drawable.ic_dialog_alert);

        private final int drawable;

        IconType(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }
    }
}
