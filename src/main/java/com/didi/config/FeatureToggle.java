package com.didi.config;

import com.didichuxing.apollo.sdk.ApolloClient;

/**
 * Switches and numbers of the QR scanner, from the "dqr_config" toggle (its experiment's params), with
 * the scanner's defaults when the toggle is off.
 */
public class FeatureToggle {
    private static final String TOGGLE = "dqr_config";

    private static String param(String key, String def) {
        try {
            if (!ApolloClient.getToggle(TOGGLE).isAllow()) {
                return def;
            }
            return ApolloClient.getToggle(TOGGLE).getExperiment().getParam(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean flag(String key, boolean def) {
        return "1".equals(param(key, def ? "1" : "0")) || "true".equals(param(key, String.valueOf(def)));
    }

    private static float number(String key, float def) {
        try {
            return Float.parseFloat(param(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isAutoCompleteEnabled() {
        return flag("auto_complete", true);
    }

    public static boolean isPatternSwapEnabled() {
        return flag("pattern_swap", true);
    }

    public static boolean isRefineEnabled() {
        return flag("refine", false);
    }

    public static boolean isDebug() {
        return flag("debug", false);
    }

    /**
     * How far (as a share of the run length) a vertical cross check may differ from the horizontal one.
     */
    public static float getCenterTolerance() {
        return number("center_tolerance", 0.4f);
    }

    /**
     * Highest triangle score accepted for three finder patterns (a perfect one scores 1).
     */
    public static float getAcceptableScore() {
        return number("acceptable_score", 1.5f);
    }

    public static int getDebugSampleInterval() {
        return (int) number("debug_sample_interval", 0f);
    }
}
