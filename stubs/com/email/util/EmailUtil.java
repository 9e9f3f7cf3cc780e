// Stand-in for the email helper library (com.email.util): opens the mail app with subject and text.
package com.email.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class EmailUtil {
    public static void sendEmail(Activity activity, String subject, String text) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
