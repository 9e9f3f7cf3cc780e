/*
 * Phone string helpers for the login pages: space removal, display formatting by a country rule, a
 * digits-only check, middle masking and opening the dialer.
 */
package com.didi.unifylogin.utils.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.util.StringHelper;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.utils.LoginLog;

import java.util.regex.Pattern;

/**
 * 电话号码处理 Utils
 */

public class PhoneNumberUtils {
    public static String trimSpaces(String fixedNumber) {
        if(TextUtils.isEmpty(fixedNumber)){
            return "";
        }
        // Only the plain space character is removed; tabs and other separators stay.
        return fixedNumber.replaceAll(" ","");
    }

    public static String formatForCurrentCountry(String number){
        return formatByRule(number,CountryManager.getInstance().getCurrentRule());
    }

    /**
     * Only the positions of spaces in rule.format matter. The input is stripped of spaces first,
     * so formatting an already formatted number gives the same result.
     */
    public static String formatByRule(String phoneNumber,CountryListResponse.CountryRule rule){
        if(TextUtils.isEmpty(phoneNumber)|| rule==null) return phoneNumber;
        String format = rule.format;
        if(StringHelper.isEmpty(format)){
            return phoneNumber;
        }
        String source = PhoneNumberUtils.trimSpaces(phoneNumber);
        StringBuffer sb = new StringBuffer();
        char[] formateChars = source.toCharArray();
        int i = 0;
        for(char c:formateChars){
            // i walks the format and moves two places when it meets a space. Trace: with spaces at
            // format positions 3 and 8, "13812345678" becomes "138 1234 5678". Digits past the end
            // of the format are appended without spaces.
            if(i < format.length() && format.charAt(i) == ' ' ){
                sb.append(' ');
                sb.append(c);
                i++;
            } else{
                sb.append(c);
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * 是否全部为数字
     *
     * @param number 对于空字符串和null  返回false
     * @return 是否全部为数字
     */
    public static boolean isDigits(String number) {
        if (StringHelper.isEmpty(number)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(number).matches();
    }

    public static String maskMiddle(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() >= 2) {

            // Keeps at most three characters at each end. Trace: "13812345678" (length 11) gives
            // firstLen 5, first "138", second "678" and 5 stars, so "138*****678". Strings of six
            // or fewer characters come back with no stars.
            int firstLen = phone.length() / 2;
            String first;
            if (firstLen > 3) {
                first = phone.substring(0, 3);
            } else {
                first = phone.substring(0, firstLen);
            }
            String second;
            if ((phone.length() - firstLen) > 3) {
                second = phone.substring(phone.length() - 3, phone.length());
            } else {
                second = phone.substring(firstLen, phone.length());
            }
            int stars = phone.length() - first.length() - second.length();
            StringBuffer midStr = new StringBuffer();
            midStr.append(first);
            for (int i = 0; i < stars; i++) {
                midStr.append("*");
            }

            return midStr.append(second).toString();

        }
        return phone;
    }

    public static void dial(Context ctx, String phone) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context.
        // ACTION_DIAL only opens the dialer with the number filled in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        try {
            ctx.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            // no activity could handle the dial intent
            LoginLog.write("actionCall is failure " + e.getMessage());
        }
    }
}
