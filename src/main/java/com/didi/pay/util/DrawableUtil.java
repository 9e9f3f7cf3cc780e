/*
 * Turns a string id into a Drawable, either from an inline base64 data URI or from a drawable
 * resource looked up by name. It returns null when context is null, when the id is empty, when
 * decoding fails or when no resource matches.
 */
package com.didi.pay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.didi.didipay.pay.util.Base64;
import com.didi.payment.base.utils.PayLogUtils;
import com.didichuxing.security.safecollector.SafeCollector;

public class DrawableUtil {

    public static Drawable loadDrawable(Context context, String resourceId) {
        Drawable drawable = null;
        if (context != null && !TextUtils.isEmpty(resourceId)) {
            if (resourceId.startsWith("data:")) {
                try {
                    // The payload is whatever follows the first comma. A missing comma or bad
                    // base64 throws inside the try, is logged, and leaves the result null.
                    String[] parts = resourceId.split(",");
                    byte[] data = Base64.getDecoder().decode(parts[1]);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                } catch (Exception e) {
                    PayLogUtils.error("HummerPay", "DrawableUtil", "convert base64 data to drawable error.");
                }
            } else {
                // Dashes become underscores and letters become lowercase, e.g. "Close-Btn" becomes
                // "close_btn". If no resource is found, "hummer_pay_close_btn" is tried once,
                // unless the name already has that prefix.
                String resourceName = resourceId.replace("-", "_").toLowerCase();
                int resourceDrawable = context.getResources().getIdentifier(resourceName, "drawable", SafeCollector.getPackageName(context));
                if (resourceDrawable == 0 && !resourceName.startsWith("hummer_pay_")) {
                    resourceName = "hummer_pay_" + resourceName;
                    resourceDrawable = context.getResources().getIdentifier(resourceName, "drawable", SafeCollector.getPackageName(context));
                }
                if (resourceDrawable != 0) {
                    drawable = context.getResources().getDrawable(resourceDrawable);
                } else {
                    PayLogUtils.error("HummerPay", "DrawableUtil", "drawable[" + resourceName + "] not found.");
                }
            }
        }
        return drawable;
    }
}
