package com.didichuxing.driver.sdk;

public final class RegionUtils {

    public static final boolean isHongKong(final String region) {
        return "hongkong".equalsIgnoreCase(region);
    }

    public static final boolean isNotHongKong(final String region) {
        return !isHongKong(region);
    }
    
    public static final boolean isAnyHongKong(String... regions) {
        for (String r : regions) {
            if (isHongKong(r)) {
                return true;
            }
        }
        
        return false;
    }

}
