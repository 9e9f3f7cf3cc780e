/*
 * Shows plain, success-icon or custom-icon toasts for payment screens. showToast and
 * showSuccessToast reject a null context or empty text with a warning log. showToast hands plain
 * text to ToastUtils, while showSuccessToast goes through showToastWithIcon to makeToast.
 * makeToast inflates a custom layout and reuses one static Toast for every message.
 */
package com.didi.payment.hummer.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.payment.base.utils.LogUtils;
import com.didi.payment.base.view.ToastUtils;
import com.didi.payment.hummer.R;
import com.didi.sdk.view.dialog.DialogManager;
import com.didichuxing.security.safecollector.SafeCollector;

public class UPToast {
   
    /**
     * Created once from the application context and then reused, so each new message replaces the
     * view and duration of the previous one.
     */
    private static Toast toast;

    
    public static void showToast(
            final Context context,
            final Object toastText
    ) {
       if (context == null) {
            LogUtils.warn("HummerBase", "UPToast", "context is null");
            return;
        }
        // Text whose toString is empty, such as an empty StringBuilder, counts as missing just
        // like null.
        if (toastText == null || toastText.toString() == null || toastText.toString().length() == 0) {
            LogUtils.warn("HummerBase", "UPToast", "toastText is null");
            return;
        }
        ToastUtils.show(context, toastText.toString());
    }

    public static void showSuccessToast(
            final Context context,
            final Object toastText
    ) {
       if (context == null) {
            LogUtils.warn("HummerBase", "UPToast", "context is null");
            return;
        }
        if (toastText == null || toastText.toString() == null || toastText.toString().length() == 0) {
            LogUtils.warn("HummerBase", "UPToast", "toastText is null");
            return;
        }

        showToastWithIcon(context, toastText.toString(), R.drawable.success_progress_icon);
    }

    public static void showToastWithIcon(Context context, String msg, int iconRes) {
        // Icon toasts always use LENGTH_LONG.
        makeToast(context, msg, iconRes, Toast.LENGTH_LONG).show();
    }

    private static Toast makeToast(Context context, String msg, int iconRes, int duration) {
        if (context == null) {
            LogUtils.warn("", "UPToast", msg);
            return null;
        }
        LogUtils.warn(SafeCollector.getPackageName(context), "UPToast", msg);
        // Inflating with the application context keeps the view and the shared Toast from holding
        // the caller's Activity.
        Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.hummerpay_toast, null);
        // When the dialog config has a style set, the toast background switches to a fixed color
        // resource.
        if (DialogManager.getInstance().getConfig() != null && DialogManager.getInstance().getConfig().getStyle() != null) {
            view.setBackgroundColor(appContext.getResources().getColor(R.color.qr_code_color_25262D));
        }
        // An iconRes of -1 or lower hides the icon view; 0 or above is passed to setImageResource
        // as given.
        if (iconRes > -1) {
            ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
            iv.setImageResource(iconRes);
        } else {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        }

        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        tv.setText(msg);
        tv.setMaxLines(DialogManager.getInstance().getConfig().getToastMaxLines());
        tv.setContentDescription(msg); //语音
        if (toast == null) {
            toast = new Toast(appContext);
        }
        toast.setDuration(duration);
        toast.setView(view);
        // Centred horizontally with zero x and y offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        return toast;
    }

}
