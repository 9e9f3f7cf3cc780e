package com.garmetro.finance.dcep.net.response;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer of /prepay: how the pay must be secured (securityType 0 none, 1 SMS code) and the
 * values for it (info.mobile: the masked phone the code went to).
 */
public class DcepPrepayResponse implements Serializable {

    public SecurityInfo securityInfo;

    public static class SecurityInfo implements Serializable {
        public int securityType;
        public Map<String, String> info;
    }
}
