// Stand-in for the maker's safety base SDK (dfbasesdk): RPC callback unwrapping NewBaseResult into onSuccess(data, code, msg) for data.code 100000, else onFailed.
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class RpcCallback<R extends NewBaseResult<T>, T> implements RpcService.Callback<R> {

    @Override
    public void onSuccess(R r) {
        if (r == null || r.data == null) {
            onFailed(-1, "empty response");
        } else if (r.data.code == ResultCallback.CODE_OK) {
            onSuccess(r.data.result, r.data.code, r.data.message);
        } else {
            onFailed(r.data.code, r.data.message);
        }
    }

    @Override
    public void onFailure(IOException e) {
        onFailed(-1, e == null ? "network error" : e.getMessage());
    }

    protected abstract void onSuccess(T data, int code, String msg);

    protected abstract void onFailed(int code, String msg);
}
