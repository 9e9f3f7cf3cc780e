// Stand-in for the maker's network diagnosis SDK (com.didi.one.netdiagnosis): request signer callback.
package com.didi.one.netdiagnosis.callback;

import java.util.Map;

public interface ParamsSigner {
    String sign(Map<String, String> extras);
}
