/*
 * Opens the system dialer with a tel: URI built from the country code and number. ACTION_DIAL only
 * fills in the number and does not place the call.
 */
package com.didi.sdk.numsecurity.dial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class DialPhoneCaller implements PhoneCaller {

    /**
     * 打开拨号界面
     */
    @Override
    public void dial(Context context, String cc, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse(buildTelUri(cc, phone));
        intent.setData(data);
        // NEW_TASK lets the dialer start even when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected String buildTelUri(String cc, String phone) {
        StringBuilder builder = new StringBuilder();
        // For example, cc "1" and phone "5550100" give "tel:+15550100". An empty or null cc gives
        // "tel:5550100". A null phone is appended as the text "null".
        builder.append("tel:");
        if (!TextUtils.isEmpty(cc)) {
            builder.append("+");
            builder.append(cc);
        }
        builder.append(phone);
        return builder.toString();
    }

}
