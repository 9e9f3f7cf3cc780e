// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
// A language is a tag such as zh-HK (language, then region; "_" also parts them), read case-insensitively.
package com.didi.payment.base.utils;

public class LangUtils {
    /** Hong Kong's or Macao's English. */
    public static boolean isOtherRegionalLang(java.lang.String p0) { return is(p0, "en-hk", "en-mo"); }
    /** Hong Kong's or Macao's Chinese. */
    public static boolean isRegionalLang(java.lang.String p0) { return is(p0, "zh-hk", "zh-mo"); }
    /** Taiwan's Chinese, which has a policy of its own. */
    public static boolean isSpecialPolicyLang(java.lang.String p0) { return is(p0, "zh-tw"); }

    private static boolean is(String lang, String... tags) {
        if (lang == null) return false;
        String tag = lang.replace('_', '-').toLowerCase(java.util.Locale.ROOT);
        for (String t : tags) {
            if (tag.equals(t)) return true;
        }
        return false;
    }
}
