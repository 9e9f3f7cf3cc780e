/*
 * Sends requests through a KopClient, filling in the token, client info, user id and callback
 * decoration from an optional RequestConfig. send delegates to sendWithEncryption. When the body
 * is a Map and the config lists parameter names for the path, those values are encrypted in place
 * and the map goes out through sendEncrypted; otherwise the body goes out unchanged through send.
 * sendToUrl skips the token, client info and encryption, and upload passes a file along. Every
 * config access is null-guarded, so without a config requests go out with a null token and user id
 * and an undecorated callback.
 */
package com.didi.ph.foundation.net;

import android.text.TextUtils;

import com.didi.ph.foundation.config.RequestConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestSender {

    private com.didichuxing.kop.KopClient client;
    private RequestConfig config;

    public <B, N> void send(B body,
                     String path,
                     com.didichuxing.kop.callback.ResponseCallback<N> callback,
                     Type responseType,
                     String priority) {
        sendWithEncryption(body, path, callback, responseType, priority, null);
    }

    public <B, N> void sendWithEncryption(B body,
                                   String path,
                                   com.didichuxing.kop.callback.ResponseCallback<N> callback,
                                   Type responseType,
                                   String priority,
                                   String userId) {

        // Fetched on every send, so the provider is called once per request.
        String token = null;
        if (config != null && (config.getSignatureProvider() != null)) {
            token = config.getSignatureProvider().getSignature();
        }

        // Client info is written onto the client before every send rather than once.
        if (config != null && (config.getClientInfoProvider() != null)) {
            client.setClientInfo(config.getClientInfoProvider().getClientName(), config.getClientInfoProvider().getClientVersion());
        }

        // A non-empty userId passed in takes precedence; otherwise the provider's value is used,
        // or null when there is no provider. The same userId goes to both the decorator and the
        // client.
        if (TextUtils.isEmpty(userId)) {
            userId = getUserIdOrDefault();
        }

        List<String> keys = null;
        if (config != null && config.getEncryptedParams() != null) {
            // The lookup uses the exact path, so a path with no entry is sent unencrypted.
            keys = config.getEncryptedParams().get(path);
        }

        // A body that is not a Map is never encrypted, even when keys exist for the path.
        if (body instanceof Map && keys != null) {
            try {
                Map params = (Map)body;

                Set keySet = params.keySet();
                Iterator iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    if (keys.contains(key)) {
                        // Each listed value is turned into a string and encrypted together with
                        // the provider timestamp as text, which is "-1" when there is no
                        // SignatureProvider. For a timestamp of 1700, the first argument is
                        // "1700".
                        String value = com.didichuxing.kop.crypto.ParamEncryptor.encrypt(String.valueOf(getTokenTimestamp()), String.valueOf(params.get(key)));
                        // An empty result stops the whole send: nothing goes out and the callback
                        // is never called. Values already replaced stay encrypted in the caller's
                        // map.
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        // Only the value of an existing key changes, so the key set being iterated
                        // keeps its members; the caller's own map is modified.
                        params.put((String) key, value);
                    }
                }

                client.sendEncrypted(params, path, token, wrapWithDecorator(callback, path, userId), responseType, priority, userId, keys);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        client.send(body, path, token, wrapWithDecorator(callback, path, userId), responseType, priority, userId);
    }

    public <N> void sendToUrl(String fullUrl,
                              com.didichuxing.kop.callback.ResponseCallback<N> callback,
                              Type responseType,
                              String priority) {
        sendToUrl(fullUrl, callback, responseType, priority, null);
    }

    public <N> void sendToUrl(String fullUrl,
                              com.didichuxing.kop.callback.ResponseCallback<N> callback,
                              Type responseType,
                              String priority,
                              String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = getUserIdOrDefault();
        }
        // The full URL is both the target and the decorator's uri; body and token are null, and no
        // client info is set.
        client.send(null, fullUrl, null, wrapWithDecorator(callback, fullUrl, userId), responseType, priority, userId);
    }

    public <B, N> void upload(B body, String path, String key, File file, com.didichuxing.kop.callback.ResponseCallback<N> callback, Type type, String priority, String userId) {

        String token = null;
        if (config != null && (config.getSignatureProvider() != null)) {
            token = config.getSignatureProvider().getSignature();
        }

        if (config != null && (config.getClientInfoProvider() != null)) {
            client.setClientInfo(config.getClientInfoProvider().getClientName(), config.getClientInfoProvider().getClientVersion());
        }

        if (TextUtils.isEmpty(userId)) {
            userId = getUserIdOrDefault();
        }
        // Uses the same token, client info and user id steps as sendWithEncryption but skips
        // encryption; key and file are handed to the client as given.
        client.upload(body, path, token, wrapWithDecorator(callback, path, userId), type, priority, userId, key, file);
    }

    /**
     * Lets the config wrap the callback for each request using its uri and user id; without a
     * decorator the original callback is used.
     */
    private <N> com.didichuxing.kop.callback.ResponseCallback<N> wrapWithDecorator(com.didichuxing.kop.callback.ResponseCallback<N> callback, String uri, String userId) {
        return null != config && null != config.getRequestDecorator()
                ? config.getRequestDecorator().decorate(callback, uri, userId)
                : callback;
    }

    private String getUserIdOrDefault() {
        return null != config && null != config.getUserIdProvider()
                ? config.getUserIdProvider().getUserId()
                : null;
    }

    /**
     * Returns -1 when there is no config or no SignatureProvider.
     */
    private long getTokenTimestamp() {
        return null != config && null != config.getSignatureProvider()
                ? config.getSignatureProvider().getTimestamp() : -1L;
    }

}
