package com.didi.nav.sdk.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A one-button notice over the navigation page.
 */
public class NavAlertDialog {
    public static void show(Context context, int messageRes, int buttonRes) {
        new AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton(buttonRes, null).show();
    }
}
