/*
 * Region checks that all reduce to a case-insensitive match against "hongkong". The isRegion
 * family delegates to the Hong Kong checks.
 */
package com.didichuxing.driver.sdk;

public final class RegionUtils {

    public static final boolean isHongKong(final String region) {
        // Calling equalsIgnoreCase on the literal means a null region returns false rather than
        // throwing.
        return "hongkong".equalsIgnoreCase(region);
    }

    public static final boolean isNotHongKong(final String region) {
        return !isHongKong(region);
    }
    
    public static final boolean isAnyHongKong(String... regions) {
        // An empty argument list returns false, and null elements never match.
        for (String r : regions) {
            if (isHongKong(r)) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Same rule as isHongKong: this build is the Hong Kong one, so only "hongkong" is the current
     * region.
     */
    public static final boolean isRegion(final String region) {
        return isHongKong(region);
    }

    public static final boolean isNotRegion(final String region) {
        return !isRegion(region);
    }

    public static final boolean isInRegions(String... regions) {
        return isAnyHongKong(regions);
    }

}
