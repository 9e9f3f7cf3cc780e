package com.didi.sdk.keyreport.unity;

import android.content.Context;

import com.didi.sdk.keyreport.verify.ButtonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A road-event verification: the mission shown to the driver, its two buttons, who answers and what.
 */
public class VerificationEventParam {
    public String route_id;
    public String order_id;
    public String userId;
    public int userType;
    public double userLocLat;
    public double userLocLng;
    public int mid;
    public int mType;
    public String mDialogTitilValue;
    public String mDialogTitileIconUrl;
    public List<ButtonInfo> buttonList = new ArrayList<>();
    public String phone;
    public String productId;
    public String accKey;
    public String appVersion;
    public String requesterType;
    public String token;
    public String imei;
    public boolean isNightMode;
    /** Milliseconds from show to answer. */
    public int duration;
    /** A button code, 4 close, 5 countdown end, 6 timeout; -1 not answered. */
    public int result = -1;

    public ButtonInfo getLeftButton(Context context) {
        return button(0, "Yes", 1);
    }

    public ButtonInfo getRightButton(Context context) {
        return button(1, "No", 2);
    }

    /**
     * The mission's button at the index, its text and code filled from the mission names when unset;
     * a default one when the mission has fewer buttons.
     */
    private ButtonInfo button(int index, String defaultText, int defaultCode) {
        ButtonInfo info = buttonList != null && buttonList.size() > index ? buttonList.get(index) : null;
        if (info == null) {
            info = new ButtonInfo();
            info.text = defaultText;
            info.code = defaultCode;
            return info;
        }
        if (info.text == null) {
            info.text = info.title;
        }
        if (info.code == 0) {
            info.code = info.value;
        }
        return info;
    }
}
