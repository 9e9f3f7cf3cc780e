// Stand-in for the maker's certificate-pinning helper of the map SDK: there are no pinned
// certificates here, so the client builder is handed back as it is.
package com.didi.map.certificateencryption;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

public final class CertificateEncryption {

    private CertificateEncryption() {
    }

    public static HttpRpcClient.Builder apply(HttpRpcClient.Builder builder) {
        return builder;
    }
}
