// Stand-in for the KOP gateway client SDK (com.didichuxing.kop): the result of one request.
package com.didichuxing.kop.callback;

public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String message);
}
