// Stand-in for the third-party login SDK's registry of channels (com.didi.thirdpartylogin.base).
// No channel SDK and no carrier one-key SDK ship with this app, so the lists are empty.
package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.onekey.OneKeyService;

import java.util.ArrayList;
import java.util.List;

public final class ThirdPartyManager {

    private static final List<ThirdPartyLogin> LOGINS = new ArrayList<>();
    private static OneKeyService oneKeyService;

    private ThirdPartyManager() {
    }

    public static void loadLogins() {
    }

    public static void refresh() {
    }

    public static List<ThirdPartyLogin> getThirdPartyLogins() {
        return LOGINS;
    }

    /** null: no carrier one-key service. */
    public static OneKeyService getOneKeyService() {
        return oneKeyService;
    }

    public static OneKeyService getOneKeyLogin() {
        return oneKeyService;
    }
}
