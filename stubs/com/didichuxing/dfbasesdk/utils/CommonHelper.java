// Stand-in for the maker's safety base SDK (dfbasesdk): shared helper object of its screens.
package com.didichuxing.dfbasesdk.utils;

public final class CommonHelper {

    private static final CommonHelper INSTANCE = new CommonHelper();

    private CommonHelper() {
    }

    public static CommonHelper getInstance() {
        return INSTANCE;
    }
}
