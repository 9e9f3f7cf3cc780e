/*
 * Holds the pluggable parts that RequestSender consults: user id, callback decorator, signature
 * and client info providers, plus per-path lists of parameter names to encrypt. Any of them may be
 * null, and RequestSender checks each one before use.
 */
package com.didi.ph.foundation.config;

import com.didi.ph.foundation.spi.ClientInfoProvider;
import com.didi.ph.foundation.spi.RequestDecorator;
import com.didi.ph.foundation.spi.SignatureProvider;
import com.didi.ph.foundation.spi.UserIdProvider;

import java.util.List;
import java.util.Map;

public class RequestConfig {

    private UserIdProvider userIdProvider;
    private RequestDecorator requestDecorator;
    private SignatureProvider signatureProvider;
    private ClientInfoProvider clientInfoProvider;
    /**
     * Keys are request paths; each list names the body parameters whose values are encrypted for
     * that path.
     */
    private Map<String, List<String>> encryptedParams;


    public UserIdProvider getUserIdProvider() {
        return userIdProvider;
    }

    public RequestDecorator getRequestDecorator() {
        return requestDecorator;
    }

    public SignatureProvider getSignatureProvider() {
        return signatureProvider;
    }

    public ClientInfoProvider getClientInfoProvider() {
        return clientInfoProvider;
    }

    public Map<String, List<String>> getEncryptedParams() {
        return encryptedParams;
    }
}
