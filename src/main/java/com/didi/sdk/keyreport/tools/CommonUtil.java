package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    /**
     * Icon of a report type in day or night colours (one icon for every type here).
     */
    public static int getReportIconRes(boolean nightMode, String type) {
        return nightMode ? R.drawable.driver_report_type_icon_night : R.drawable.driver_report_type_icon;
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
