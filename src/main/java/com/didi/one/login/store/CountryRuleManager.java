/*
 * Supplies the phone-number rule for the login screen: area name, dial prefix, code and format
 * mask, chosen by the configured app id. One lazily created instance is shared. getCountryRule
 * builds a new rule on every call from the context's string resources. Hong Kong, Taiwan and a
 * mainland default are the only cases. Listeners can be added and removed, but nothing here
 * notifies them.
 */
package com.didi.one.login.store;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.login.config.LoginConfig;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.publiclib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CountryRuleManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CountryRuleManager instance;

    private String countryCode = "";
    private List<CountryRuleListener> listeners;

    private AtomicBoolean pending = new AtomicBoolean(false);

    public interface CountryRuleListener {

    }

    /**
     * The unlocked check keeps later calls cheap; the second check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static CountryRuleManager getInstance() {
        if (instance == null) {
            synchronized (CountryRuleManager.class) {
                if (instance == null) {
                    instance = new CountryRuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new object each time, or null when the context is null, so callers must not rely
     * on identity or on cached changes.
     */
    public CountryRule getCountryRule(final Context context) {

        CountryRule rule = buildDefaultCountryRule(context);

        return rule;
    }

    private CountryRule buildDefaultCountryRule(Context context) {

        if (context == null) {
            return null;
        }

        CountryRule rule;
        int appId = LoginConfig.getAppId();
        // App id 810000 gives "+852" and 852, with the mask "xxxx xxxx", which has 8 x's to match
        // the 8 passed.
        if (appId == 810000) {  // 香港
            rule = new CountryRule(context.getString(R.string.one_login_str_idcard_area_xianggang), "+852", 852, null, 8, "xxxx xxxx", null);
        } else if (appId == 710000) { // 台湾
            rule = new CountryRule(context.getString(R.string.one_login_str_idcard_area_taiwan), "+886", 886, null, 10, "xxxx xxx xxx", null);
        } else { // 默认国内
            // Any other app id falls here: "+86" and 86, 11 matching the x's in "xxx xxxx xxxx",
            // and the only non-null array, {"1"}.
            rule = new CountryRule(context.getString(R.string.one_login_str_default_country), "+86", 86, null, 11, "xxx xxxx xxxx", new String[]{"1"});
        }
        return rule;
    }

    /**
     * The context must be non-null, since the rule from getCountryRule is dereferenced directly.
     * The rule is built twice, and "+86" is used only when its code is empty.
     */
    public String getCountryCode(Context context) {
        return TextUtils.isEmpty(getCountryRule(context).code) ? "+86" : getCountryRule(context).code;
    }

    /**
     * Creates the list on first use. A null listener is ignored, but the same listener can be
     * added more than once.
     */
    public void addListener(final CountryRuleListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public void removeListener(final CountryRuleListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

}
