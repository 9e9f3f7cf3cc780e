// Stand-in for the unify-login SDK's texts of its next verify page (com.didi.unifylogin.api.LoginPrompt).
package com.didi.unifylogin.api;

public final class LoginPrompt {

    private static String title;
    private static String desc;
    private static String hint;

    private LoginPrompt() {
    }

    public static void showTitle(String text) {
        title = text;
    }

    public static void showDesc(String text) {
        desc = text;
    }

    public static void showHint(String text) {
        hint = text;
    }

    public static String getTitle() {
        return title;
    }

    public static String getDesc() {
        return desc;
    }

    public static String getHint() {
        return hint;
    }
}
