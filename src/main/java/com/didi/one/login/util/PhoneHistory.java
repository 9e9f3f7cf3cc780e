/*
 * Keeps up to three recently used phone numbers for each country code in a static map, newest
 * first. The map is saved to default SharedPreferences under "phone_list" as text such as
 * "code:p1,p2;code2:p3". loadPhoneHistory must run before savePhone, because it sets the
 * preferences field that savePhoneHistory writes through. The file also has helpers that format
 * and check numbers against the current country rule.
 */
package com.didi.one.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.didi.one.login.config.LoginConfig;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.store.CountryRuleManager;
import com.didi.sdk.util.StringHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PhoneHistory {

    /**
     * The map is keyed by the country code from CountryRuleManager. Its lists are mutated in
     * place, so the list returned by getPhoneList is the stored one.
     */
    private static Map<String, LinkedList<String>> phoneHistory = new HashMap<String, LinkedList<String>>();

    private static SharedPreferences preferences;

    private static String tag = "PhoneUtils";

    /**
     * An empty list is created and stored for an unseen country, so additions made through the
     * returned list end up in the map.
     */
    public static LinkedList<String> getPhoneList(Context context) {
        String key = getCountryKey(context);
        if(phoneHistory.containsKey(key)) {
            return phoneHistory.get(key);
        } else {
            LinkedList<String> list = new LinkedList<String>();
            phoneHistory.put(key, list);
            return list;
        }
    }

    private static void savePhoneHistory() {
        SharedPreferences.Editor editor = preferences.edit();
        String phoneString = toPhoneString(phoneHistory);
        Log.d(tag, "[savePhone] phoneList: " + phoneString);
        editor.putString("phone_list", phoneString);

        // apply writes asynchronously. The whole map is saved each time, not only the changed
        // country.
        editor.apply();
    }

    public static void loadPhoneHistory(Context context) {
        if(context == null) {
            return;
        }
        if(preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        String content = preferences.getString("phone_list", "");
        if(!TextUtils.isEmpty(content)) {
            Log.d(tag, "[updatePhoneFromSPF] phoneHistory: " + content);
            restorePhoneHistory(content);
        }
    }

    /**
     * Entries are joined with ";" and the numbers within an entry with ",". The trailing separator
     * is trimmed each time. For example, {"+86": ["123 4567 8901", "111"]} becomes "+86:123 4567
     * 8901,111".
     */
    private static String toPhoneString(Map<String, LinkedList<String>> phoneHistory) {
        Log.d(tag, "[toPhoneString] list len: " + phoneHistory.size());
        StringBuilder builder = new StringBuilder();
        for(Map.Entry<String, LinkedList<String>> entry: phoneHistory.entrySet()) {
            StringBuilder codeBuilder = new StringBuilder();
            for (String phone : entry.getValue()) {
                codeBuilder.append(phone);
                codeBuilder.append(",");
            }
            if(codeBuilder.length() > 0) {
                codeBuilder.deleteCharAt(codeBuilder.length() - 1);
            }
            builder.append(entry.getKey());
            builder.append(":");
            builder.append(codeBuilder.toString());
            builder.append(";");
        }

        if(builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        Log.d(tag, "[toPhoneString] list: " + builder.toString());
        return builder.toString();
    }

    private static void restorePhoneHistory(String content) {
        if(TextUtils.isEmpty(content))
            return;

        // The restore replaces the in-memory map completely. Any section that splits into more
        // than two parts on ":" is skipped.
        phoneHistory.clear();

        String[] codeSections = content.split(";");
        for(String codeSection: codeSections) {
            String[] section = codeSection.split(":");
            if(section.length == 1) { //兼容之前没有区号的电话列表
                phoneHistory.put("+86", parsePhoneList(section[0]));
            } else if(section.length == 2) {
                phoneHistory.put(section[0], parsePhoneList(section[1]));
            }
        }
    }

    private static LinkedList<String> parsePhoneList(String section) {
        LinkedList<String> list = new LinkedList<String>();
        if(TextUtils.isEmpty(section))
            return list;
        Collections.addAll(list, section.split(","));
        return list;
    }

    private static String phone;

    public static void setPhone(String phone) {
        PhoneHistory.phone = phone;
    }

    public static String getPhone() {
        return phone;
    }

    /**
     * The formatted number is put at the head of the list. When the list already holds three, the
     * oldest is dropped, so the list stays at three. Repeated numbers are not removed. A list
     * restored with more than three entries gets no new number.
     */
    public static void savePhone(String phone, Context context) {
        String formattedPhone = formatPhone(phone, context);
        if (TextUtils.isEmpty(formattedPhone)) {
            return;
        }
        Log.d(tag, "[savePhone] " + formattedPhone);
        LinkedList<String> countrySpecificPhs = getPhoneList(context);
        if (TextUtils.isEmpty(formattedPhone)) {
            return;
        }
        //往队列中插入电话号码
        if (countrySpecificPhs.size() == 3) {
            countrySpecificPhs.removeLast();
            countrySpecificPhs.addFirst(formattedPhone);
        } else if (countrySpecificPhs.size() < 3) {
            countrySpecificPhs.addFirst(formattedPhone);
        }
        Log.d(tag, "countrySpecificPhs len: " + countrySpecificPhs.size());
        for (String phoneItem : countrySpecificPhs) {
            Log.d(tag, "countrySpecificPhs: " + phoneItem);
        }

        //保存到sharedPreferences
        savePhoneHistory();
    }

    public static String stripSpaces(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll(" ", "");
    }

    /**
     * Walks the input with an index into the format pattern, which comes from the country rule or
     * defaults to "xxx xxxx xxxx". When the pattern has a space at the index, a space is added
     * before the digit and the index skips past it. For example, "12345678901" becomes "123 4567
     * 8901". Characters beyond the pattern are appended unchanged.
     */
    public static String formatPhone(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        CountryRule countryRule = CountryRuleManager.getInstance().getCountryRule(context);
        String format = "";
        if (countryRule != null && !TextUtils.isEmpty(countryRule.format)) {
            format = countryRule.format;
        } else {
            format = "xxx xxxx xxxx";
        }

        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (char c : phone.toCharArray()) {
            if (i < format.length() && format.charAt(i) == ' ') {
                sb.append(' ');
                sb.append(c);
                ++i;
            } else {
                sb.append(c);
            }
            ++i;
        }
        return sb.toString();
    }

    public static String getCountryKey(Context context) {
        return CountryRuleManager.getInstance().getCountryCode(context);
    }

    public static boolean isDigitsOnly(String txt) {
        if (StringHelper.isEmpty(txt)) {
            return false;
        }
        // matches() must cover the whole string, so any non-digit fails. An empty string was
        // already rejected above.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("[0-9]*");
        java.util.regex.Matcher m = p.matcher(txt);
        return m.matches();
    }

    public static boolean isValidPhone(String phone, Context context) {
        if (StringHelper.isEmpty(phone)) {
            return false;
        }
        if (!isDigitsOnly(phone)) {
            return false;
        }
        CountryRule countryRule = CountryRuleManager.getInstance().getCountryRule(context);
        if (countryRule != null) {
            if (countryRule.prefixes != null && countryRule.prefixes.length > 0) {
                boolean valid = false;
                for (String prefix : countryRule.prefixes) {
                    // A prefix match is accepted in either direction, so partial input that begins
                    // an allowed prefix passes. With prefixes {"13"}, "1" and "139" pass but "14"
                    // fails. There is no length check.
                    if (phone.startsWith(prefix) || prefix.startsWith(phone)) {
                        valid = true;
                    }
                }
                if (!valid) {
                    return false;
                }
            }
        } else { //默认中国区
            // When there is no country rule, only an app id of 86 adds a check that the number
            // starts with "1". Every other app id accepts any digits.
            if (86 == LoginConfig.getAppId()) {
                if (!phone.startsWith("1")) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean hasVariedDigits(String phone) {
        if (StringHelper.isEmpty(phone)) {
            return false;
        }
        if (!isDigitsOnly(phone)) {
            return false;
        }
        if (86 == LoginConfig.getAppId()) {
            if (!phone.startsWith("1")) {
                return false;
            }
        }
        char[] chars = phone.toCharArray();
        // The loop compares neighbouring characters from the second one onward, so the first digit
        // is never compared. For example, "12222" returns false and "12232" returns true.
        for (int i = 1; i < chars.length - 1; ++i) {
            if (chars[i] != chars[i + 1]) {
                return true;
            }
        }

        return false;
    }
}
