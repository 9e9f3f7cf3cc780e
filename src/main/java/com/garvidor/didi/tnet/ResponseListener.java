/*
 * Callback that receives the request tag with either a decoded result or an error.
 */
package com.garvidor.didi.tnet;

public interface ResponseListener<T> {
    void onSuccess(String tag, T data);
    void onError(String tag, NBaseResponse error);
}
